/*
 * Binds the statutory_card views by id and holds no data variables. mapBindings collects six
 * views, the root card at slot 0 and five by id. The second constructor passes them to
 * CardListBinding in its parameter order, and the dirty flag only tracks the initial, empty bind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.norraren.main.R;
import com.norraren.main.utils.common.TextViewIcon;

/**
 * Binding for the statutory_card layout.
 */
public class StatutoryCardBinding extends CardListBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.title, 5);
    }

    public long mDirtyFlags = -1L;

    public StatutoryCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public StatutoryCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the root from slot 0 is passed on as the CardView, the second argument. Its tag is
        // cleared afterwards, and this binding is set as the root's tag.
        super(bindingComponent, root, 0, (TextViewIcon) bindings[1], (CardView) bindings[0], (RelativeLayout) bindings[2], (LinearLayout) bindings[3], (RecyclerView) bindings[4], (TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Nothing is bound, so running only clears the flag and hasPendingBindings turns false.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Setting 1 and then calling requestRebind marks a bind as pending and asks the library to
        // schedule executeBindings.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
