package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Keeps the checkbox and the three text views. The view argument is accepted but not stored.
 */
public abstract class CheckRowBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkrow;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtcompany;

  @NonNull
  public final TextView txtdate;

  public CheckRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkrow, TextView txtName, TextView txtcompany, TextView txtdate, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkrow = checkrow;
    this.txtName = txtName;
    this.txtcompany = txtcompany;
    this.txtdate = txtdate;
  }
}
