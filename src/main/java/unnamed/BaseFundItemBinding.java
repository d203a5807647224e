/*
 * Abstract binding base for a chart fund row. It holds the colour bullet, the row layout and the
 * fund name for the concrete binding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of a chart fund row: colour bullet and fund name.
 */
public abstract class BaseFundItemBinding extends ViewDataBinding {

    public final ImageView colorIcon;
    public final RelativeLayout itemLayout;
    public final TextView nameText;

    /**
     * The remove icon is taken as a parameter but is not kept in a field.
     */
    public BaseFundItemBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView colorIcon, RelativeLayout itemLayout, TextView nameText, ImageView removeIcon) {
        super(bindingComponent, root, localFieldCount);
        this.colorIcon = colorIcon;
        this.itemLayout = itemLayout;
        this.nameText = nameText;
    }
}
