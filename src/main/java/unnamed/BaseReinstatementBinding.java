/*
 * Abstract binding base for a reinstatement history row. It holds an included date-header binding
 * plus the amount and company code texts.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of a reinstatement history row under its date header.
 */
public abstract class BaseReinstatementBinding extends ViewDataBinding {

    public final ItemBinding dateHeader;
    public final TextView amountText;
    public final TextView companyCodeText;

    public BaseReinstatementBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout fmiLayout, ItemBinding dateHeader, CardView itemCard, TextView amountText,
            TextView companyCodeText) {
        super(bindingComponent, root, localFieldCount);
        this.dateHeader = dateHeader;
        // Makes this binding the container of the included header's binding, so the header is
        // rebound along with this row.
        setContainedBinding(this.dateHeader);
        this.amountText = amountText;
        this.companyCodeText = companyCodeText;
    }
}
