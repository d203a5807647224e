/*
 * Data-binding holder for a checkout row with a checkout button, an amount text and a
 * minimum-amount note; the constructor hands the binding component, root and field count to
 * ViewDataBinding and keeps the three views exactly as given.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonRowBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCheckout;

  @NonNull
  public final TextView checkoutAmount;

  @NonNull
  public final TextView minFmiAmtNote;

  public ButtonRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCheckout, TextView checkoutAmount, TextView minFmiAmtNote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCheckout = btnCheckout;
    this.checkoutAmount = checkoutAmount;
    this.minFmiAmtNote = minFmiAmtNote;
  }
}
