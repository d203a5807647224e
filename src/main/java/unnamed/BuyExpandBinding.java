/*
 * Abstract binding base for the expandable account details card on the buy screen. The constructor
 * takes every view in the card but keeps only those the screen code reads or updates: the card,
 * the collapsible sub-layout, four labels, two optional amount rows, the amount and rate values,
 * and the validity dates. The concrete binding supplies all of them.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import com.norraren.main.utils.common.TextViewIcon;
import com.norraren.main.utils.common.TitilliumTextView;

/**
 * Binding base of the expandable account details card on the buy screen.
 */
public abstract class BuyExpandBinding extends ViewDataBinding {

    public final CardView cardView;
    /**
     * This is the part of the card that expands and collapses.
     */
    public final LinearLayout expandSub;
    /**
     * The four label views, one for each value shown below them.
     */
    public final TextView availableAmtLabel;
    public final TextView eligibleAmtLabel;
    public final TextView transferAmtLabel;
    public final TextView validPeriodLabel;
    /**
     * The eligible and transfer amounts each sit in their own row layout, so a whole row can be
     * handled as one view.
     */
    public final RelativeLayout eligibleAmtLayout;
    public final RelativeLayout transferAmtLayout;
    /**
     * The amount and rate values use the app's TitilliumTextView rather than a plain TextView.
     */
    public final TitilliumTextView availableAmt;
    public final TitilliumTextView eligibleAmt;
    /**
     * The validity period is shown as two separate texts, one for the start date and one for the
     * end date.
     */
    public final TextView validEndDate;
    public final TextView validStartDate;
    public final TitilliumTextView transferAmt;
    public final TitilliumTextView utilisationRate;

    public BuyExpandBinding(Object bindingComponent, View root, int localFieldCount,
            TextViewIcon arrow, CardView cardView, RelativeLayout expandHeader,
            LinearLayout expandSub, TextView availableAmtLabel, TextView eligibleAmtLabel,
            TextView transferAmtLabel, TextView validPeriodLabel, View line,
            LinearLayout contentLayout, RelativeLayout eligibleAmtLayout,
            RelativeLayout transferAmtLayout, TextView accountTypeText,
            TitilliumTextView availableAmt, TitilliumTextView eligibleAmt, TextView validEndDate,
            TextView validStartDate, TextView titleText, TitilliumTextView transferAmt,
            TitilliumTextView utilisationRate) {
        // localFieldCount comes from the concrete binding and gives the number of observable
        // fields it tracks.
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.expandSub = expandSub;
        this.availableAmtLabel = availableAmtLabel;
        this.eligibleAmtLabel = eligibleAmtLabel;
        this.transferAmtLabel = transferAmtLabel;
        this.validPeriodLabel = validPeriodLabel;
        this.eligibleAmtLayout = eligibleAmtLayout;
        this.transferAmtLayout = transferAmtLayout;
        this.availableAmt = availableAmt;
        this.eligibleAmt = eligibleAmt;
        this.validEndDate = validEndDate;
        this.validStartDate = validStartDate;
        this.transferAmt = transferAmt;
        this.utilisationRate = utilisationRate;
    }
}
