/*
 * Data binding for a row with a container, a title and a divider. The static table maps layout ids
 * to slots in the array that mapBindings fills, and the constructor takes typed views from those
 * slots. No variables are declared, so the dirty flags only record that a rebind was asked for,
 * and executeBindings has nothing to update.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.norraren.main.R;

/**
 * Binding for the more_list_item layout.
 */
public class MoreListItemBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root and the ids take slots 1 to 3, which is why mapBindings gets a size
        // of 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_item, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.line, 3);
    }

    public final LinearLayout itemRow;
    public final TextView titleText;
    public final View divider;
    /**
     * Starts with all bits set, and the constructor's invalidateAll then sets it to 1, so a new
     * binding reports pending work until its first executeBindings.
     */
    public long mDirtyFlags = -1L;

    public MoreListItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public MoreListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.itemRow = (LinearLayout) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.divider = (View) bindings[3];
        ((View) bindings[0]).setTag(null);
        // Ties this binding to the root view so it can be fetched from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With no bound expressions there is no view work, and clearing the flags marks the
            // binding as current.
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
        synchronized (this) {
            // A single bit meaning "everything". requestRebind schedules executeBindings rather
            // than running it now.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id while storing nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
