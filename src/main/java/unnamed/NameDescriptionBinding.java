/*
 * Binds a two-line name and description layout. The root LinearLayout is held here, and both text
 * views are held by the base class. mapBindings produces three slots: the root from its binding
 * tag and the two text views by id. The binding has no variables, so each pass only clears
 * mDirtyFlags, which construction leaves pending.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norraren.main.R;

public class NameDescriptionBinding extends StatutoryItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    /**
     * The layout's root view, taken from slot 0.
     */
    public final LinearLayout rootLayout;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvName, 1);
        sViewsWithIds.put(R.id.tvDesc, 2);
    }

    public NameDescriptionBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 for the root, 1 for tvName and 2 for tvDesc.
        this(bindingComponent,
                root, mapBindings(bindingComponent,
                        root, 3, sIncludes, sViewsWithIds));
    }

    public NameDescriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor receives the description (slot 2) before the name (slot 1).
        // Swapping them puts the text views into the wrong fields.
        super(bindingComponent,
                root, 0, (TextView) bindings[2], (TextView) bindings[1]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tag that located the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flag; no view values are written.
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
        // Always reports success, whatever variable id and value are passed.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
