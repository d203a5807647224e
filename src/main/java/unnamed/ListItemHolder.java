package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of a home card row in the card settings list.
 */
public abstract class ListItemHolder extends ViewDataBinding {

    public final LinearLayout container;
    public final TextView titleText;

    public ListItemHolder(Object bindingComponent, View root, int localFieldCount,
            LinearLayout container, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.titleText = titleText;
    }
}
