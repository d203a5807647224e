/*
 * Data-binding holder for a list item showing an image and text inside a LinearLayout; the
 * constructor forwards setup to ViewDataBinding and stores the three views for direct access.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Item Binding
 */
public abstract class ImageTextItemBinding extends ViewDataBinding {

    /**
     * Image View
     */
    public final ImageView imageView;

    /**
     * Text
     */
    public final TextView textView;

    /**
     * LinearLayout of the item
     */
    public final LinearLayout layout;

    public ImageTextItemBinding(Object _bindingComponent,
                                   View _root, int _localFieldCount, ImageView imageView,
                                   View watchfaceAnalogLayout,
                                   LinearLayout layout, TextView watchfaceImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout = layout;

        this.imageView = imageView;
        // The TextView parameter watchfaceImage becomes textView, and the watchfaceAnalogLayout
        // view is not kept.
        this.textView = watchfaceImage;

    }
}
