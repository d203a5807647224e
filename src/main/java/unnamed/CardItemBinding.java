/*
 * Abstract data-binding holder that keeps final references to a frame, a card and six text views
 * of a card item layout, all assigned once in the constructor. It adds no behaviour of its own, so
 * subclasses and callers read these fields directly.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.norraren.main.utils.common.TitilliumTextView;

public abstract class CardItemBinding extends ViewDataBinding {
	@NonNull
	public final FrameLayout frame;
	@NonNull
	public final CardView card;
	@NonNull
	public final TextView labelView;
	@NonNull
	public final TextView captionView;
	@NonNull
	public final TitilliumTextView titleText;
	@NonNull
	public final TitilliumTextView valueText;
	@NonNull
	public final TitilliumTextView footerText;
	@NonNull
	public final TitilliumTextView extraText;

	/**
	 * The three leading arguments go unchanged to ViewDataBinding, which must run first. The
	 * container and content layouts are accepted in argument order but are not kept in a field, so
	 * only the eight listed views are exposed.
	 */
	public CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
		RelativeLayout container, FrameLayout frame, CardView card,
		LinearLayout content, TextView labelView,
		TextView captionView, TitilliumTextView titleText,
		TitilliumTextView valueText, TitilliumTextView
											   footerText, TitilliumTextView extraText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.frame = frame;
		this.card = card;
		this.labelView = labelView;
		this.captionView = captionView;
		this.titleText = titleText;
		this.valueText = valueText;
		this.footerText = footerText;
		this.extraText = extraText;
	}
}
