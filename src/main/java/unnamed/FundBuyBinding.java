/*
 * Binds a screen whose root and an expandable column contain seven included sub-layouts, and keeps
 * those child bindings in step with itself. The static tables tell mapBindings which of the 15
 * slots hold included layouts and which hold plain views found by id. The constructor hands the
 * results to ScrollableLayoutBinding. invalidateAll, executeBindings and hasPendingBindings each
 * act on this binding's own flag first and then on all seven children, so one rebind of the screen
 * also covers every included layout.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.utils.common.CustomNestedScrollView;

public class FundBuyBinding extends ScrollableLayoutBinding {

    /**
     * The root (slot 0) includes the checkout button in slot 11. The expand layout (slot 1)
     * includes six layouts in slots 5 to 10, four of them custom_title. The id table fills slots 2
     * to 4 and 12 to 14, and these numbers must agree with the indices cast in the constructor.
     */
    public static final ViewDataBinding.IncludedLayouts includes; public static final SparseIntArray viewsWithIds; static {includes = new ViewDataBinding.IncludedLayouts(15); includes.setIncludes(0, new String[]{"inv_checkout_btn"}, new int[]{11}, new int[]{R.layout.inv_checkout_btn}); includes.setIncludes(1, new String[]{"inv_note", "custom_title", "inv_buy_expand", "custom_title", "custom_title", "custom_title"}, new int[]{5, 6, 7, 8, 9, 10}, new int[]{R.layout.inv_note, R.layout.custom_title, R.layout.inv_buy_expand, R.layout.custom_title, R.layout.custom_title, R.layout.custom_title});viewsWithIds = new SparseIntArray(); viewsWithIds.put(R.id.toolbar, 2);viewsWithIds.put(R.id.fmiSpinner, 3);viewsWithIds.put(R.id.fundSpinner, 4);viewsWithIds.put(R.id.scrollView, 12);viewsWithIds.put(R.id.buyRecyclerview, 13);viewsWithIds.put(R.id.progressBar, 14); }
    public long dirtyFlags = -1L;
    public final RelativeLayout rootLayout;
    public final LinearLayout expandLayout;
    public FundBuyBinding(DataBindingComponent bindingComponent, View root) {this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, viewsWithIds)); }
    /**
     * Included layouts arrive as child binding objects rather than views, so slot 7 is cast to
     * BuyExpandBinding and slot 11 to ButtonRowBinding. Clearing the tags on the two containers
     * removes the layout tags that mapBindings read.
     */
    public FundBuyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {super(bindingComponent, root, 7, (RecyclerView) bindings[13], (ButtonRowBinding) bindings[11], (View) bindings[3], (View) bindings[4], (BuyExpandBinding) bindings[7], (ContentLayoutBinding) bindings[5], (ProgressBar) bindings[14], (CustomNestedScrollView) bindings[12], (ItemBinding) bindings[6], (ItemBinding) bindings[10], (ItemBinding) bindings[8], (ItemBinding) bindings[9], (View) bindings[2]); this.rootLayout = (RelativeLayout) bindings[0]; this.rootLayout.setTag(null);this.expandLayout = (LinearLayout) bindings[1]; this.expandLayout.setTag(null);this.setRootTag(root);this.invalidateAll(); }
    @Override
    public void executeBindings() {synchronized(this) {
            this.dirtyFlags = 0L;
        }

        // With no expressions of its own, this method only forwards to the seven included layouts.
        ViewDataBinding.executeBindingsOn(this.footerBinding);

        ViewDataBinding.executeBindingsOn(this.contentOne);

        ViewDataBinding.executeBindingsOn(this.accDetails);

        ViewDataBinding.executeBindingsOn(this.contentThree);

        ViewDataBinding.executeBindingsOn(this.contentFour);

        ViewDataBinding.executeBindingsOn(this.contentTwo);

        ViewDataBinding.executeBindingsOn(this.checkout);

    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Children are checked only once this binding's own flag is zero. The first child with
        // pending work returns true and the rest are not asked.
        if (this.footerBinding.hasPendingBindings()) {
            return true;
        } else if (this.contentOne.hasPendingBindings()) {
            return true;
        } else if (this.accDetails.hasPendingBindings()) {
            return true;
        } else if (this.contentThree.hasPendingBindings()) {
            return true;
        } else if (this.contentFour.hasPendingBindings()) {
            return true;
        } else if (this.contentTwo.hasPendingBindings()) {
            return true;
        } else if (this.checkout.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value marks this binding dirty; each child is then invalidated so it
            // reports pending work on its own.
            this.dirtyFlags = 128L;
        }

        this.footerBinding.invalidateAll();

        this.contentOne.invalidateAll();

        this.accDetails.invalidateAll();

        this.contentThree.invalidateAll();

        this.contentFour.invalidateAll();

        this.contentTwo.invalidateAll();

        this.checkout.invalidateAll();

        this.requestRebind();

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
