/*
 * Abstract data-binding holder for a list item with a Volley NetworkImageView, a divider, a
 * container and title, amount and subtitle text views, all assigned once in the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.android.volley.toolbox.NetworkImageView;
import com.norraren.main.utils.common.TextViewIcon;

public abstract class NetworkImageItemBinding extends ViewDataBinding {
	@NonNull
	public final NetworkImageView networkImage;
	@NonNull
	public final View divider;
	@NonNull
	public final LinearLayout container;
	@NonNull
	public final TextView titleView;
	@NonNull
	public final TextView amountView;
	@NonNull
	public final TextView subtitleView;

	/**
	 * The TextViewIcon argument is taken in argument order but not kept in any field, so this
	 * binding exposes six views. The first three arguments go to ViewDataBinding.
	 */
	public NetworkImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
		NetworkImageView networkImage, View divider,
		LinearLayout container, TextViewIcon
																		   icon, TextView titleView,
		TextView amountView, TextView subtitleView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.networkImage = networkImage;
		this.divider = divider;
		this.container = container;
		this.titleView = titleView;
		this.amountView = amountView;
		this.subtitleView = subtitleView;
	}
}
