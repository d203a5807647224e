/*
 * Binds a layout of three nested containers holding four included layouts (two title rows and two
 * learn-more cards) plus a scroll view, list, toolbar and progress bar. The constructor maps 11
 * slots, casts the included bindings and views for PairListBinding, clears the tags on the
 * containers and invalidates. invalidateAll, executeBindings and hasPendingBindings cover this
 * binding's own flag and then headerBinding, inclLayoutMonthBOY, inclLayoutMonthEOY and
 * footerBinding in that order.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;

public class LearnMoreBinding extends PairListBinding {

    /**
     * Only the LinearLayout in slot 2 has includes: slots 4 and 7 use the title layout and slots 5
     * and 6 the card layout. The id table fills slots 3 and 8 to 10, and slots 0 and 1 hold the
     * outer containers.
     */
    public static final ViewDataBinding.IncludedLayouts includes; public static final SparseIntArray viewsWithIds; static {includes = new ViewDataBinding.IncludedLayouts(11); includes.setIncludes(2, new String[]{"custom_title", "inv_info_learnmore_card", "inv_info_learnmore_card", "custom_title"}, new int[]{4, 5, 6, 7}, new int[]{R.layout.custom_title, R.layout.inv_info_learnmore_card, R.layout.inv_info_learnmore_card, R.layout.custom_title});viewsWithIds = new SparseIntArray(); viewsWithIds.put(R.id.toolbar, 3);viewsWithIds.put(R.id.scrollView, 8);viewsWithIds.put(R.id.recyclerview, 9);viewsWithIds.put(R.id.progressBar, 10); }
    public long dirtyFlags = -1L;
    public final CoordinatorLayout mboundView0;
    public final RelativeLayout mboundView1;
    public final LinearLayout mboundView2;
    public LearnMoreBinding(DataBindingComponent bindingComponent, View root) {this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsWithIds)); }
    /**
     * Slot 6 is passed before slot 5, and slot 4 before slot 7. The order of these casts, not the
     * slot numbers, decides which PairListBinding field gets each include, so an edit to the
     * include table must be mirrored here.
     */
    public LearnMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {super(bindingComponent, root, 4 ,(ViewDataBindingBase3) bindings[6], (ViewDataBindingBase3) bindings[5], (ItemBinding) bindings[4], (ItemBinding) bindings[7], (ProgressBar) bindings[10], (RecyclerView) bindings[9], (NestedScrollView) bindings[8], (View) bindings[3]); this.mboundView0 = (CoordinatorLayout) bindings[0]; this.mboundView0.setTag(null);this.mboundView1 = (RelativeLayout) bindings[1]; this.mboundView1.setTag(null);this.mboundView2 = (LinearLayout) bindings[2]; this.mboundView2.setTag(null);this.setRootTag(root);this.invalidateAll(); }
    @Override
    public void executeBindings() {synchronized(this) {
            this.dirtyFlags = 0L;
        }

        // Only the four included layouts have work to run; this binding has no expressions of its
        // own.
        ViewDataBinding.executeBindingsOn(this.headerBinding);

        ViewDataBinding.executeBindingsOn(this.inclLayoutMonthBOY);

        ViewDataBinding.executeBindingsOn(this.inclLayoutMonthEOY);

        ViewDataBinding.executeBindingsOn(this.footerBinding);

    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Returns true at the first child with pending work; the remaining children are not asked.
        if (this.headerBinding.hasPendingBindings()) {
            return true;
        } else if (this.inclLayoutMonthBOY.hasPendingBindings()) {
            return true;
        } else if (this.inclLayoutMonthEOY.hasPendingBindings()) {
            return true;
        } else if (this.footerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A nonzero value marks this binding dirty; the four children are then invalidated so
            // each reports pending work on its own.
            this.dirtyFlags = 16L;
        }

        this.headerBinding.invalidateAll();

        this.inclLayoutMonthBOY.invalidateAll();

        this.inclLayoutMonthEOY.invalidateAll();

        this.footerBinding.invalidateAll();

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
