/*
 * Data-binding holder for a row with a check box and fund name, year and volatility rating texts,
 * each kept in a final field.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CheckRowBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView fundNameText;

  @NonNull
  public final TextView yearText;

  @NonNull
  public final TextView volatilityRatingText;

  /**
   * The trailing View argument is accepted but not stored; the three TextViews bind by position,
   * so swapping two of them still compiles but shows text in the wrong view.
   */
  public CheckRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, TextView fundNameText, TextView yearText, TextView volatilityRatingText, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.fundNameText = fundNameText;
    this.yearText = yearText;
    this.volatilityRatingText = volatilityRatingText;
  }
}
