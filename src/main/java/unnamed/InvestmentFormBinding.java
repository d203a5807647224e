/*
 * Binds a form with a coordinator root, nested containers, toolbar and spinner slots typed as
 * plain View, two range sliders, buttons and twelve included sub-layouts, all placed by
 * mapBindings into 28 slots. The include table tells mapBindings which container slot hosts which
 * included layout, and the id table places the remaining views. Each binding method acts on this
 * object and then on every one of the twelve child bindings, so a rebind, a pending check or an
 * invalidation covers the whole form. The constructor ends with invalidateAll, which marks
 * everything dirty and requests the first rebind.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.norraren.main.R;
import com.google.android.material.slider.RangeSlider;

public class InvestmentFormBinding extends SliderFormBinding {
    /**
     * Include table for 28 slots: slot 2 hosts seven asterisk_text includes at slots 10 to 14, 16
     * and 18, and each is cast to DetailItemBinding in the constructor.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id table for views that are not includes; slots 1 to 5 have no entry and are kept as
     * container fields here or passed up to the superclass.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 so the binding reads as pending until invalidateAll sets it to 4096.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout mLinearLayout;
    public final RelativeLayout mRelativeLayoutA;
    public final RelativeLayout mRelativeLayoutB;
    public final RelativeLayout mRelativeLayoutC;
    public final CoordinatorLayout mRootCoordinator;

    static {
        (sIncludes = new ViewDataBinding.IncludedLayouts(28)).setIncludes(2, new String[]{"asterisk_text", "asterisk_text", "asterisk_text", "asterisk_text", "asterisk_text", "asterisk_text", "asterisk_text"}, new int[]{10, 11, 12, 13, 14, 16, 18}, new int[]{R.layout.asterisk_text, R.layout.asterisk_text, R.layout.asterisk_text, R.layout.asterisk_text, R.layout.asterisk_text, R.layout.asterisk_text, R.layout.asterisk_text});
        // Slot 3 hosts one slider_label include at slot 15, and the next line does the same for
        // slot 4 at slot 17; these are the two SliderLabelBinding children.
        InvestmentFormBinding.sIncludes.setIncludes(3, new String[]{"slider_label"}, new int[]{15}, new int[]{R.layout.slider_label});
        InvestmentFormBinding.sIncludes.setIncludes(4, new String[]{"slider_label"}, new int[]{17}, new int[]{R.layout.slider_label});
        // Slot 5, the LinearLayout passed up as the checkbox container, hosts three
        // inv_fund_tools_checkbox includes at slots 19 to 21, each cast to CheckBoxViewHolder.
        InvestmentFormBinding.sIncludes.setIncludes(5, new String[]{"inv_fund_tools_checkbox", "inv_fund_tools_checkbox", "inv_fund_tools_checkbox"}, new int[]{19, 20, 21}, new int[]{R.layout.inv_fund_tools_checkbox, R.layout.inv_fund_tools_checkbox, R.layout.inv_fund_tools_checkbox});
        (sViewsWithIds = new SparseIntArray()).put(R.id.toolbar, 6);
        InvestmentFormBinding.sViewsWithIds.put(R.id.fmiSpinner, 7);
        InvestmentFormBinding.sViewsWithIds.put(R.id.fundCatSpinner, 8);
        InvestmentFormBinding.sViewsWithIds.put(R.id.geoSpinner, 9);
        InvestmentFormBinding.sViewsWithIds.put(R.id.scrollView, 22);
        InvestmentFormBinding.sViewsWithIds.put(R.id.volatilitySlider, 23);
        InvestmentFormBinding.sViewsWithIds.put(R.id.ratingSlider, 24);
        InvestmentFormBinding.sViewsWithIds.put(R.id.btnRetake, 25);
        InvestmentFormBinding.sViewsWithIds.put(R.id.btnSave, 26);
        InvestmentFormBinding.sViewsWithIds.put(R.id.progressBar, 27);
    }

    public InvestmentFormBinding(final DataBindingComponent dataBindingComponent, final View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 28, InvestmentFormBinding.sIncludes, InvestmentFormBinding.sViewsWithIds));
    }

    public InvestmentFormBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // The 12 is the local field count given to ViewDataBinding; the casts pair each slot with
        // its superclass field, so changing a slot number in either table means changing the
        // matching cast here.
        super(dataBindingComponent, view, 12, (CheckBoxViewHolder)array[19], (Button)array[25], (Button)array[26], (LinearLayout)array[5], (CheckBoxViewHolder)array[21], (View)array[7], (DetailItemBinding)array[11], (View)array[8], (DetailItemBinding)array[12], (View)array[9], (DetailItemBinding)array[13], (DetailItemBinding)array[10], (ProgressBar)array[27], (SliderLabelBinding)array[17], (RangeSlider)array[24], (DetailItemBinding)array[16], (NestedScrollView)array[22], (CheckBoxViewHolder)array[20], (DetailItemBinding)array[18], (View)array[6], (SliderLabelBinding)array[15], (RangeSlider)array[23], (DetailItemBinding)array[14]);
        super.checkboxContainer.setTag(null);
        // Slots 0 to 4 are kept on this class, and each one's tag is cleared after mapping.
        this.mRootCoordinator = (CoordinatorLayout)array[0];
        this.mRootCoordinator.setTag(null);
        this.mRelativeLayoutA = (RelativeLayout)array[1];
        this.mRelativeLayoutA.setTag(null);
        this.mLinearLayout = (LinearLayout)array[2];
        this.mLinearLayout.setTag(null);
        this.mRelativeLayoutB = (RelativeLayout)array[3];
        this.mRelativeLayoutB.setTag(null);
        this.mRelativeLayoutC = (RelativeLayout)array[4];
        this.mRelativeLayoutC.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // The flag is cleared under the lock before the children run, so an invalidation that
        // arrives during their passes sets the flag again and is not lost.
        ViewDataBinding.executeBindingsOn(super.fourthField);
        ViewDataBinding.executeBindingsOn(super.firstField);
        ViewDataBinding.executeBindingsOn(super.secondField);
        ViewDataBinding.executeBindingsOn(super.thirdField);
        ViewDataBinding.executeBindingsOn(super.eighthField);
        ViewDataBinding.executeBindingsOn(super.secondRangeSlider);
        ViewDataBinding.executeBindingsOn(super.fifthField);
        ViewDataBinding.executeBindingsOn(super.firstRangeSlider);
        ViewDataBinding.executeBindingsOn(super.seventhField);
        ViewDataBinding.executeBindingsOn(super.headerBinding);
        ViewDataBinding.executeBindingsOn(super.sixthBinding);
        ViewDataBinding.executeBindingsOn(super.footerBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this object's own flag is read under the lock; the children are checked afterwards,
        // outside it, and the first pending child ends the check.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.fourthField.hasPendingBindings() || super.firstField.hasPendingBindings() || super.secondField.hasPendingBindings() || super.thirdField.hasPendingBindings() || super.eighthField.hasPendingBindings() || super.secondRangeSlider.hasPendingBindings() || super.fifthField.hasPendingBindings() || super.firstRangeSlider.hasPendingBindings() || super.seventhField.hasPendingBindings() || super.headerBinding.hasPendingBindings() || super.sixthBinding.hasPendingBindings() || super.footerBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4096 is 1 << 12; any nonzero value makes hasPendingBindings report true until
            // executeBindings resets it.
            this.mDirtyFlags = 4096L;
        }
        this.fourthField.invalidateAll();
        super.firstField.invalidateAll();
        super.secondField.invalidateAll();
        super.thirdField.invalidateAll();
        super.eighthField.invalidateAll();
        super.secondRangeSlider.invalidateAll();
        super.fifthField.invalidateAll();
        super.firstRangeSlider.invalidateAll();
        super.seventhField.invalidateAll();
        super.headerBinding.invalidateAll();
        super.sixthBinding.invalidateAll();
        super.footerBinding.invalidateAll();
        // One rebind request follows the twelve child invalidations.
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
