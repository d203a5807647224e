package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Only stores the five views passed in, each in the field of the same name, so every field is the
 * exact view given at construction.
 */
public abstract class DetailItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final TextView txtSubTotal;

  public DetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateText, LinearLayout rootLayout, TextView priceText, TextView sectionTitle,
      TextView txtSubTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateText = dateText;
    this.rootLayout = rootLayout;
    this.priceText = priceText;
    this.sectionTitle = sectionTitle;
    this.txtSubTotal = txtSubTotal;
  }
}
