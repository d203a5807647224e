/*
 * Abstract binding base for a selected-fund row. It holds the row layout, the fund name text and
 * the remove button, which the concrete binding supplies.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of a selected fund row with a remove button.
 */
public abstract class BaseFundRemoveBinding extends ViewDataBinding {

    public final RelativeLayout rowLayout;
    public final TextView fundNameText;
    public final ImageView removeButton;

    public BaseFundRemoveBinding(Object bindingComponent, View root, int localFieldCount,
            RelativeLayout rowLayout, TextView fundNameText, ImageView removeButton) {
        super(bindingComponent, root, localFieldCount);
        this.rowLayout = rowLayout;
        this.fundNameText = fundNameText;
        this.removeButton = removeButton;
    }
}
