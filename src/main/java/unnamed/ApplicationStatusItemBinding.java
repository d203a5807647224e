/*
 * Base of a data-binding class for an application status row. It exposes the date header, the
 * amount text and five status and detail text views as public final fields, set once in the
 * constructor.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import com.norraren.main.utils.common.TitilliumTextView;

/**
 * Binding base of an investment application row.
 */
public abstract class ApplicationStatusItemBinding extends ViewDataBinding {

    public final LinearLayout dateHeader;
    /**
     * amountText is a TitilliumTextView, so a subclass must pass that type in its slot rather than
     * a plain TextView.
     */
    public final TitilliumTextView amountText;
    public final TextView applicationStatusText;
    public final TextView dateText;
    public final TextView descriptionText;
    public final TextView paymentStatusText;
    public final TextView refNoText;

    public ApplicationStatusItemBinding(Object bindingComponent, View root, int localFieldCount,
            CardView cardView, LinearLayout expandSub, View line, LinearLayout dateHeader,
            LinearLayout itemLayout, TitilliumTextView amountText, TextView applicationStatusText,
            TextView dateText, TextView descriptionText, TextView paymentStatusText,
            TextView refNoText) {
        // bindingComponent, root and localFieldCount go to ViewDataBinding unchanged.
        super(bindingComponent, root, localFieldCount);
        this.dateHeader = dateHeader;
        this.amountText = amountText;
        this.applicationStatusText = applicationStatusText;
        this.dateText = dateText;
        this.descriptionText = descriptionText;
        this.paymentStatusText = paymentStatusText;
        this.refNoText = refNoText;
    }
}
