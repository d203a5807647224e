/*
 * Holds references to the views of a card showing an icon, a title and a scrolling list; a
 * data-binding subclass for the layout supplies the inflated views through the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.utils.common.TextViewIcon;

public abstract class CardListBinding extends ViewDataBinding {
  
  public final TextViewIcon iconView;
  
  public final CardView cardView;
  
  public final RelativeLayout container;
  
  public final RecyclerView recyclerView;
  
  public final TextView titleView;
  
  public CardListBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final TextViewIcon iconView,
      final CardView cardView, final RelativeLayout container,
      final LinearLayout layout, final RecyclerView recyclerView,
      final TextView titleView) {
    // The ViewDataBinding constructor runs first with the root view and the count of local
    // observable fields; the child views are then stored as final fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.cardView = cardView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }
}
