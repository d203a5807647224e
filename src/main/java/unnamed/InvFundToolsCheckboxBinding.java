/*
 * Binds the inv_fund_tools_checkbox layout, whose single mapped id puts the checkbox at slot 1 and
 * the root at slot 0. The constructor hands the checkbox to the CheckBoxViewHolder constructor,
 * clears the root's tag and marks itself dirty. mDirtyFlags then moves between 1 after
 * invalidateAll and 0 after executeBindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.norraren.main.R;

/**
 * Binding for the inv_fund_tools_checkbox layout.
 */
public class InvFundToolsCheckboxBinding extends CheckBoxViewHolder {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkbox, 1);
    }

    /**
     * Starting at -1 keeps the binding pending until the constructor's invalidateAll sets 1.
     */
    public long mDirtyFlags = -1L;

    public InvFundToolsCheckboxBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root and the checkbox.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public InvFundToolsCheckboxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 must be a CheckBox in the layout, or this cast throws ClassCastException.
        super(bindingComponent, root, 0, (CheckBox) bindings[1]);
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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id without binding it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
