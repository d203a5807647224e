/*
 * Holds typed references to the chart centre filter screen: nested bindings for the included
 * headers, range labels and check boxes, plus the clear and generate buttons and the check box
 * container. The constructor stores each kept view and registers every nested binding as contained
 * in this one. It receives the spinners, sliders, scroll view and toolbar but keeps none of them.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.slider.RangeSlider;

/**
 * Binding base of the chart centre filter screen: six titled sections, two range labels and three check boxes.
 */
public abstract class FundFilterBindingBase extends ViewDataBinding {

    /**
     * These are nested bindings of included layouts, so their own views are reachable through
     * them; the three check boxes share one binding type.
     */
    public final InvFundToolsCheckboxBinding checkboxFirst;
    public final Button btnClear;
    public final Button btnGenerate;
    public final LinearLayout checkboxContainer;
    public final InvFundToolsCheckboxBinding checkboxThird;
    public final DetailItemBinding fundCatHeader;
    public final DetailItemBinding geoHeader;
    public final DetailItemBinding indicatorHeader;
    public final SliderLabelBinding ratingRange;
    public final DetailItemBinding ratingHeader;
    public final InvFundToolsCheckboxBinding checkboxSecond;
    public final DetailItemBinding shariahConvHeader;
    public final SliderLabelBinding volatilityRange;
    public final DetailItemBinding volatilityHeader;

    /**
     * Parameter order must match the subclass call; several parameters share a type, so a swap
     * still compiles but mixes up the sections.
     */
    public FundFilterBindingBase(Object bindingComponent, View root, int localFieldCount,
            InvFundToolsCheckboxBinding checkboxFirst, Button btnClear, Button btnGenerate,
            LinearLayout checkboxContainer, InvFundToolsCheckboxBinding checkboxThird,
            View fundCatSpinner, DetailItemBinding fundCatHeader, View geoSpinner,
            DetailItemBinding geoHeader, DetailItemBinding indicatorHeader,
            SliderLabelBinding ratingRange, RangeSlider ratingSlider, DetailItemBinding ratingHeader,
            NestedScrollView scrollView, InvFundToolsCheckboxBinding checkboxSecond,
            DetailItemBinding shariahConvHeader, View toolbar, SliderLabelBinding volatilityRange,
            RangeSlider volatilitySlider, DetailItemBinding volatilityHeader) {
        super(bindingComponent, root, localFieldCount);
        this.checkboxFirst = checkboxFirst;
        // Marks the included binding as contained in this one, so its rebind requests go through
        // this binding; each nested binding field gets this call right after it is assigned.
        setContainedBinding(this.checkboxFirst);
        this.btnClear = btnClear;
        this.btnGenerate = btnGenerate;
        this.checkboxContainer = checkboxContainer;
        this.checkboxThird = checkboxThird;
        setContainedBinding(this.checkboxThird);
        this.fundCatHeader = fundCatHeader;
        setContainedBinding(this.fundCatHeader);
        this.geoHeader = geoHeader;
        setContainedBinding(this.geoHeader);
        this.indicatorHeader = indicatorHeader;
        setContainedBinding(this.indicatorHeader);
        this.ratingRange = ratingRange;
        setContainedBinding(this.ratingRange);
        this.ratingHeader = ratingHeader;
        setContainedBinding(this.ratingHeader);
        this.checkboxSecond = checkboxSecond;
        setContainedBinding(this.checkboxSecond);
        this.shariahConvHeader = shariahConvHeader;
        setContainedBinding(this.shariahConvHeader);
        this.volatilityRange = volatilityRange;
        setContainedBinding(this.volatilityRange);
        this.volatilityHeader = volatilityHeader;
        setContainedBinding(this.volatilityHeader);
    }
}
