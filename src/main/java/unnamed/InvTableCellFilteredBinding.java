/*
 * Binds the inv_table_cell_filtered layout as a CheckRowBinding, passing the mapped checkbox,
 * three text views and border view to that parent's constructor. It binds no variables. Its own
 * state is a dirty flag that invalidateAll sets and executeBindings clears.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.norraren.main.R;

/**
 * Binding for the inv_table_cell_filtered layout.
 */
public class InvTableCellFilteredBinding extends CheckRowBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 hold the cell views, so with the root in slot 0, mapBindings fills 6 slots.
        sViewsWithIds.put(R.id.cbFirstCell, 1);
        sViewsWithIds.put(R.id.tvFirstCell, 2);
        sViewsWithIds.put(R.id.vFirstCellBorder, 3);
        sViewsWithIds.put(R.id.tvSecondCell, 4);
        sViewsWithIds.put(R.id.tvThirdCell, 5);
    }

    public long mDirtyFlags = -1L;

    public InvTableCellFilteredBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public InvTableCellFilteredBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's order, not the slot order: the border view
        // from slot 3 comes last, after the text views from slots 4 and 5.
        super(bindingComponent, root, 0, (CheckBox) bindings[1], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[5], (View) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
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
        synchronized (this) {
            // Bit 0, since the local field count passed to super is zero.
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
