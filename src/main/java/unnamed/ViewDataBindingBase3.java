/*
 * Abstract data-binding base for a card layout. The subclass constructor hands in the views from
 * its layout, and this class stores the description, card, image and title as public final fields
 * for callers to fill.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of a learn-more card: image, title and description.
 */
public abstract class ViewDataBindingBase3 extends ViewDataBinding {

    public final TextView description;
    public final CardView cardView;
    public final ImageView image;
    public final TextView title;

    public ViewDataBindingBase3(Object bindingComponent, View root, int localFieldCount,
            RelativeLayout fmiLayout, TextView description, CardView cardView, ImageView image,
            TextView title) {
        // localFieldCount goes to ViewDataBinding, and the fields are assigned only after this
        // call.
        super(bindingComponent, root, localFieldCount);
        this.description = description;
        this.cardView = cardView;
        this.image = image;
        this.title = title;
    }
}
