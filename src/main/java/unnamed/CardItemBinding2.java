/*
 * Data-binding holder for a card item: the constructor passes the binding component, root and
 * local field count to ViewDataBinding and keeps only the CardView as a field, while the image,
 * layout and text views it receives are not stored.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardItemBinding2 extends ViewDataBinding {
    public final CardView cardView;

    public CardItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                               ImageView avatarImage
            , CardView cardView, LinearLayout cardItemLayout,
                               TextView headerText, TextView subHeaderText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
    }
}
