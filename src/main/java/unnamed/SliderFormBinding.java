/*
 * Abstract data-binding holder for a form with checkbox rows, eight detail rows, two labelled
 * range sliders, a progress bar and cancel and confirm buttons. Each nested layout binding is
 * stored and then registered as a contained binding of this one, while plain views are only
 * stored. Callers reach every part through these final fields once construction is done.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.RangeSlider;

public abstract class SliderFormBinding extends ViewDataBinding {

	@NonNull
	public final CheckBoxViewHolder headerBinding;
	@NonNull
	public final Button cancelButton;
	@NonNull
	public final Button confirmButton;
	@NonNull
	public final LinearLayout checkboxContainer;
	@NonNull
	public final CheckBoxViewHolder footerBinding;
	@NonNull
	public final DetailItemBinding firstField;
	@NonNull
	public final DetailItemBinding secondField;
	@NonNull
	public final DetailItemBinding thirdField;
	@NonNull
	public final DetailItemBinding fourthField;
	@NonNull
	public final ProgressBar progressBar;
	@NonNull
	public final SliderLabelBinding firstRangeSlider;
	@NonNull
	public final DetailItemBinding fifthField;
	@NonNull
	public final CheckBoxViewHolder sixthBinding;
	@NonNull
	public final DetailItemBinding seventhField;
	@NonNull
	public final SliderLabelBinding secondRangeSlider;
	@NonNull
	public final DetailItemBinding eighthField;

	/**
	 * Arguments arrive in a fixed positional order. The line, the three separators, the scroll
	 * view and both RangeSlider widgets are accepted but not kept, so only the declared fields are
	 * reachable through this binding.
	 */
	public SliderFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
		CheckBoxViewHolder headerBinding, Button cancelButton,
		Button confirmButton, LinearLayout checkboxContainer, CheckBoxViewHolder footerBinding,
		View line, DetailItemBinding firstField,
		View firstSeperator, DetailItemBinding secondField, View secondSeperator, DetailItemBinding thirdField,
																					 DetailItemBinding fourthField, ProgressBar progressBar,
		SliderLabelBinding firstRangeSliderBinding, RangeSlider firstRangeSlider, DetailItemBinding fifthField,
		NestedScrollView scrollView, CheckBoxViewHolder sixthBinding,
		DetailItemBinding seventhField, View thirdSeperator,
		SliderLabelBinding secondRangeSliderBinding, RangeSlider secondRangeSlider, DetailItemBinding eighthField) {
		super(_bindingComponent, _root, _localFieldCount);
		this.headerBinding = headerBinding;
		// Each contained-binding call comes right after its field is assigned, because it
		// registers the value just stored. Every nested binding field follows this same pattern.
		setContainedBinding(this.headerBinding);
		this.cancelButton = cancelButton;
		this.confirmButton = confirmButton;
		this.checkboxContainer = checkboxContainer;
		this.footerBinding = footerBinding;
		setContainedBinding(this.footerBinding);
		this.firstField = firstField;
		setContainedBinding(this.firstField);
		this.secondField = secondField;
		setContainedBinding(this.secondField);
		this.thirdField = thirdField;
		setContainedBinding(this.thirdField);
		this.fourthField = fourthField;
		setContainedBinding(this.fourthField);
		this.progressBar = progressBar;
		// The firstRangeSlider field holds the SliderLabelBinding argument, not the RangeSlider
		// widget passed next to it, which is why its type is a nested binding.
		this.firstRangeSlider = firstRangeSliderBinding;
		setContainedBinding(this.firstRangeSlider);
		this.fifthField = fifthField;
		setContainedBinding(this.fifthField);
		this.sixthBinding = sixthBinding;
		setContainedBinding(this.sixthBinding);
		this.seventhField = seventhField;
		setContainedBinding(this.seventhField);
		// Likewise, secondRangeSlider holds the SliderLabelBinding, and the RangeSlider widget
		// beside it is not stored.
		this.secondRangeSlider = secondRangeSliderBinding;
		setContainedBinding(this.secondRangeSlider);
		this.eighthField = eighthField;
		setContainedBinding(this.eighthField);
	}
}
