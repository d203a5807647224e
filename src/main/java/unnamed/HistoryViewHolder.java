/*
 * Holds typed references to a contribution history card: the card, the receipt icon and the texts
 * for amount, bank, date, order id, status and transaction id. The constructor passes the binding
 * arguments to ViewDataBinding and keeps these views. It takes the divider and the title labels as
 * parameters but stores neither.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of a contribution history card.
 */
public abstract class HistoryViewHolder extends ViewDataBinding {

    public final CardView cardView;
    public final ImageView receiptButton;
    public final TextView amountText;
    public final TextView bankText;
    public final TextView dateText;
    public final TextView orderIdText;
    public final TextView statusText;
    public final TextView transactionIdText;

    /**
     * Parameter order must match the subclass call; most parameters are TextViews, so a swap still
     * compiles but fills the wrong texts.
     */
    public HistoryViewHolder(Object bindingComponent, View root, int localFieldCount,
            CardView cardView, ImageView receiptButton, View line, TextView amountText,
            TextView bankText, TextView bankTitle, TextView dateText, TextView orderIdText,
            TextView orderIdTitle, TextView statusText, TextView transactionIdText,
            TextView transactionIdTitle) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.receiptButton = receiptButton;
        this.amountText = amountText;
        this.bankText = bankText;
        this.dateText = dateText;
        this.orderIdText = orderIdText;
        this.statusText = statusText;
        this.transactionIdText = transactionIdText;
    }
}
