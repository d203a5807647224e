/*
 * Data-binding holder for a detail item: title, hint, tooltip icon and arrow texts inside a
 * container layout.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Only stores the five views passed in, so every field is the exact view given at construction.
 */
public abstract class DetailItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView arrow;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView tooltipIcon;

  @NonNull
  public final TextView title;

  /**
   * The four TextViews bind by position, so two swapped arguments still compile but put the wrong
   * view into a field.
   */
  public DetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView arrow, LinearLayout container, TextView hint, TextView tooltipIcon,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.container = container;
    this.hint = hint;
    this.tooltipIcon = tooltipIcon;
    this.title = title;
  }
}
