/*
 * Abstract data-binding base for a card item layout. Of the button, card and text view passed to
 * the constructor, this class keeps only cardView.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemCardBinding extends ViewDataBinding {
    
    public final CardView cardView;
    
    public ItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnOpenReview, CardView cardView, TextView txtInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
    }
}
