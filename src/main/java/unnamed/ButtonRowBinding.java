package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Keeps the button and the two text views exactly as passed to the constructor; it adds no other
 * state.
 */
public abstract class ButtonRowBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonrow;

  @NonNull
  public final TextView txtprdname;

  @NonNull
  public final TextView txtprice;

  public ButtonRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonrow, TextView txtprdname, TextView txtprice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonrow = buttonrow;
    this.txtprdname = txtprdname;
    this.txtprice = txtprice;
  }
}
