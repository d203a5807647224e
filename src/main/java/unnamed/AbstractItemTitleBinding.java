/*
 * Base of a data-binding class that exposes a title row's layout and text view as final fields.
 * The constructor sets them once, after ViewDataBinding's own setup.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of a check box title row.
 */
public abstract class AbstractItemTitleBinding extends ViewDataBinding {

    public final LinearLayout titleLayout;
    public final TextView titleText;

    /**
     * A subclass passes the views found for the row; localFieldCount goes to ViewDataBinding
     * unchanged.
     */
    public AbstractItemTitleBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout titleLayout, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.titleLayout = titleLayout;
        this.titleText = titleText;
    }
}
