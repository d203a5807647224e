/*
 * Data binding class with no variables that binds five views. mapBindings fills slots 0 to 4: slot
 * 0 is the NestedScrollView root handed to the superclass, slot 1 is the LinearLayout kept here,
 * and slots 2 to 4 are found by id. Dirty-flag handling is reduced to setting and clearing a
 * single bit.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;

public class InvestmentListBinding extends ProfileLayoutBinding  {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids for slots 2 to 4; slots 0 and 1 are not found by id.
        sViewsWithIds.put(R.id.sw_investment, 2);
        sViewsWithIds.put(R.id.logout, 3);
        sViewsWithIds.put(R.id.rv_list, 4);
    }
    public final LinearLayout rootLayout;

    public InvestmentListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public InvestmentListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so the slots are passed as 3, 4, 0 and
        // then 2.
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (RecyclerView) bindings[4]
            , (NestedScrollView) bindings[0]
            , (View) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        // Clears the tag on the scrollView the superclass exposes; the slot-0 view is the only
        // NestedScrollView passed to it.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit and schedules executeBindings through requestRebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so executing only clears the flag that hasPendingBindings
            // checks.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffff_ffff_ffff_ffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
