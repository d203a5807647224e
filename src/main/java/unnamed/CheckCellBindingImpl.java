/*
 * Data-binding class for a row with a checkbox cell and four text cells; it only locates views and
 * tracks a dirty flag, and binds no variables. The two-argument constructor has mapBindings
 * collect seven views by the ids in viewIdMap. The other constructor passes slots 1–6 to the
 * superclass and keeps slot 0 as the root LinearLayout. invalidateAll marks the binding dirty and
 * requests a rebind, and executeBindings only clears the flag.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norraren.main.R;

public class CheckCellBindingImpl extends CheckCellBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slot 0 is absent because it holds the root layout, which mapBindings places without an id
     * lookup.
     */
    public static final SparseIntArray viewIdMap;
    public final LinearLayout rootLayout;
    /**
     * A nonzero value means a rebind is pending: -1 after construction, 1 after invalidateAll, 0
     * after executeBindings.
     */
    public long dirtyFlags_1;

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags_1 = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags_1 != 0L) {
                return true;
            }
        }
        return false;
    }

    // Maps view ids to their slots in the bindings array.
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tvFirstCell, 1);
        viewIdMap.put(R.id.cbFirstCell, 2);
        viewIdMap.put(R.id.vFirstCellBorder, 3);
        viewIdMap.put(R.id.tvSecondCell, 4);
        viewIdMap.put(R.id.tvThirdCell, 5);
        viewIdMap.put(R.id.tvFourthCell, 6);
    }

    public CheckCellBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The seven slots are indices 0–6, one more than the highest index in viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }

    public CheckCellBindingImpl(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // Each cast must match the view type in the layout at that slot, or construction fails
        // with ClassCastException.
        super(bindingComponent, root, 0, (CheckBox) bindings[2], (TextView) bindings[1], (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[5], (View) bindings[3]);
        this.dirtyFlags_1 = -1;

        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared first, and setRootTag then tags the root with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags_1 = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as accepted, although nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change is never reported.
        return false;
    }
}
