/*
 * Binds a web redirection screen layout. The root RelativeLayout is held here, and a title, a
 * list, a container and a web view are held by the base class. mapBindings produces five slots:
 * the root from its binding tag and the other four by id. Construction marks the binding dirty,
 * and executeBindings only clears the flag because there are no variables.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;

public class WebRedirectBinding extends StatementItemHolder {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    /**
     * The layout's root view, taken from slot 0.
     */
    public final RelativeLayout rootLayout;
    static {
        // Slot 3 is registered for mainWebview, and the constructor casts it to LinearLayout. Slot
        // 4 is registered for wv_RedirectionNote, and the constructor casts it to WebView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_hdrTitle, 1);
        sViewsWithIds.put(R.id.rv_list, 2);
        sViewsWithIds.put(R.id.mainWebview, 3);
        sViewsWithIds.put(R.id.wv_RedirectionNote, 4);
    }

    public WebRedirectBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 for the root and 1 to 4 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public WebRedirectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slots 3, 2, 1, 4 in that order. A layout change that alters a view's type at one
        // of these slots makes the matching cast fail.
        super(bindingComponent, root, 0, (LinearLayout) bindings[3], (RecyclerView) bindings[2], (TextView) bindings[1], (WebView) bindings[4]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the binding tag that placed the root in slot 0.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable as set without keeping it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
