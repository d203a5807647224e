/*
 * Data binding for the fund filter screen, built from 25 view slots, eleven of which are bindings
 * of included layouts. mapBindings fills the slots from the static include and id tables. The
 * constructor passes views and child bindings to the base class and keeps five container layouts
 * in its own fields. executeBindings, hasPendingBindings and invalidateAll each handle this
 * binding's own dirty flag first and then forward to the same eleven child bindings in a fixed
 * order.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norraren.main.R;

public class FundFilterBinding  extends FundFilterBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // 25 is the total slot count also passed to mapBindings; setIncludes(parentSlot, layout
        // names, child slots, layout ids) records the includes inside each container, e.g. slot 2
        // holds six asterisk_text includes bound into slots 9, 10, 11, 12, 14 and 16.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(2
                , new String[] {"asterisk_text", "asterisk_text", "asterisk_text", "asterisk_text", "asterisk_text", "asterisk_text"}
                , new int[] {9, 10, 11, 12, 14, 16}
                , new int[] {R.layout.asterisk_text, R.layout.asterisk_text, R.layout.asterisk_text, R.layout.asterisk_text, R.layout.asterisk_text, R.layout.asterisk_text});
        // Slot 3 holds one slider_label include bound into slot 13.
        sIncludes.setIncludes(3
                , new String[] {"slider_label"}
                , new int[] {13}
                , new int[] {R.layout.slider_label});
        // Slot 4 holds one slider_label include bound into slot 15.
        sIncludes.setIncludes(4
                , new String[] {"slider_label"}
                , new int[] {15}
                , new int[] {R.layout.slider_label});
        // Slot 5 holds three inv_fund_tools_checkbox includes bound into slots 17, 18 and 19.
        sIncludes.setIncludes(5
                , new String[] {"inv_fund_tools_checkbox", "inv_fund_tools_checkbox", "inv_fund_tools_checkbox"}
                , new int[] {17, 18, 19}
                , new int[] {R.layout.inv_fund_tools_checkbox, R.layout.inv_fund_tools_checkbox, R.layout.inv_fund_tools_checkbox});
        // Views found by id, with their slots; slots 0 to 5 are not listed here because those
        // containers are reached through their binding tags, which the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.fundCatSpinner, 7);
        sViewsWithIds.put(R.id.geoSpinner, 8);
        sViewsWithIds.put(R.id.scrollView, 20);
        sViewsWithIds.put(R.id.volatilitySlider, 21);
        sViewsWithIds.put(R.id.ratingSlider, 22);
        sViewsWithIds.put(R.id.btnRetake, 23);
        sViewsWithIds.put(R.id.btnSave, 24);
    }
    /**
     * Containers from slots 0 to 4 held by this class itself; slot 5 goes to the base class as
     * checkboxContainer.
     */
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    public final android.widget.RelativeLayout relativeContainer;
    public final android.widget.LinearLayout linearContainer;
    public final android.widget.RelativeLayout relativeSecond;
    public final android.widget.RelativeLayout relativeThird;

    public FundFilterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    public FundFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 matches the number of included child bindings in the list below, the same eleven
        // refreshed by executeBindings.
        super(bindingComponent, root, 11
                , (InvFundToolsCheckboxBinding) bindings[17]
                , (android.widget.Button) bindings[23]
                , (android.widget.Button) bindings[24]
                , (android.widget.LinearLayout) bindings[5]
                , (InvFundToolsCheckboxBinding) bindings[19]
                , (android.view.View) bindings[7]
                , (DetailItemBinding) bindings[10]
                , (android.view.View) bindings[8]
                , (DetailItemBinding) bindings[11]
                , (DetailItemBinding) bindings[9]
                , (SliderLabelBinding) bindings[15]
                , (com.google.android.material.slider.RangeSlider) bindings[22]
                , (DetailItemBinding) bindings[14]
                , (androidx.core.widget.NestedScrollView) bindings[20]
                , (InvFundToolsCheckboxBinding) bindings[18]
                , (DetailItemBinding) bindings[16]
                , (android.view.View) bindings[6]
                , (SliderLabelBinding) bindings[13]
                , (com.google.android.material.slider.RangeSlider) bindings[21]
                , (DetailItemBinding) bindings[12]
        );
        // Each mapped container's binding tag is cleared so it is not read again as an unbound
        // layout tag.
        this.checkboxContainer.setTag(null);
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.relativeContainer = (android.widget.RelativeLayout) bindings[1];
        this.relativeContainer.setTag(null);
        this.linearContainer = (android.widget.LinearLayout) bindings[2];
        this.linearContainer.setTag(null);
        this.relativeSecond = (android.widget.RelativeLayout) bindings[3];
        this.relativeSecond.setTag(null);
        this.relativeThird = (android.widget.RelativeLayout) bindings[4];
        this.relativeThird.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, because invalidateAll calls invalidateAll on
        // each child binding.
        invalidateAll();
    }
    /**
     * Holds -1 only until the constructor's invalidateAll sets it to 2048 (1 << 11);
     * executeBindings resets it to 0.
     */
    public long mDirtyFlags = -1;
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(indicatorHeader);
        ViewDataBinding.executeBindingsOn(fundCatHeader);
        ViewDataBinding.executeBindingsOn(geoHeader);
        ViewDataBinding.executeBindingsOn(volatilityHeader);
        ViewDataBinding.executeBindingsOn(volatilityRange);
        ViewDataBinding.executeBindingsOn(ratingHeader);
        ViewDataBinding.executeBindingsOn(ratingRange);
        ViewDataBinding.executeBindingsOn(shariahConvHeader);
        ViewDataBinding.executeBindingsOn(checkboxFirst);
        ViewDataBinding.executeBindingsOn(checkboxSecond);
        ViewDataBinding.executeBindingsOn(checkboxThird);
    }
    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own flag first, then each child in turn, returning true at the
        // first one with pending work; false only when none has any.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (indicatorHeader.hasPendingBindings()) {
            return true;
        }
        if (fundCatHeader.hasPendingBindings()) {
            return true;
        }
        if (geoHeader.hasPendingBindings()) {
            return true;
        }
        if (volatilityHeader.hasPendingBindings()) {
            return true;
        }
        if (volatilityRange.hasPendingBindings()) {
            return true;
        }
        if (ratingHeader.hasPendingBindings()) {
            return true;
        }
        if (ratingRange.hasPendingBindings()) {
            return true;
        }
        if (shariahConvHeader.hasPendingBindings()) {
            return true;
        }
        if (checkboxFirst.hasPendingBindings()) {
            return true;
        }
        if (checkboxSecond.hasPendingBindings()) {
            return true;
        }
        if (checkboxThird.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        // Marks this binding dirty, invalidates all eleven children, then schedules a single
        // rebind through requestRebind.
        synchronized(this) {
            mDirtyFlags = 2048;
        }
        indicatorHeader.invalidateAll();
        fundCatHeader.invalidateAll();
        geoHeader.invalidateAll();
        volatilityHeader.invalidateAll();
        volatilityRange.invalidateAll();
        ratingHeader.invalidateAll();
        ratingRange.invalidateAll();
        shariahConvHeader.invalidateAll();
        checkboxFirst.invalidateAll();
        checkboxSecond.invalidateAll();
        checkboxThird.invalidateAll();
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
