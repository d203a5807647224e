/*
 * Data-binding base for a product or detail screen, exposing its text fields, button, layouts,
 * icon and list as public fields.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProductBinding extends ViewDataBinding {

    public final TextView titleView;

    public final Button submitButton;

    public final TextView labelView;

    public final TextView valueView;

    public final TextView dateView;

    public final TextView statusView;

    public final LinearLayout contentLayout;

    public final LinearLayout detailLayout;

    public final ImageView iconView;

    public final TextView amountView;

    public final RecyclerView listView;

    public final TextView emptyView;

    /**
     * Seventeen views arrive in positional order, and twelve are stored. The card, progress bar,
     * scroll view, divider and footer text are passed in but not kept, so code needing them must
     * add a field and assign it here. Because assignment is by position, reordering these
     * parameters without matching the caller would silently bind the wrong views.
     */
    public ProductBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView, Button submitButton, TextView labelView, TextView valueView, TextView dateView, TextView statusView, CardView cardView, LinearLayout contentLayout, LinearLayout detailLayout, ImageView iconView, TextView amountView, ProgressBar progressBar, RecyclerView listView, NestedScrollView scrollView, TextView emptyView, View divider, TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.submitButton = submitButton;
        this.labelView = labelView;
        this.valueView = valueView;
        this.dateView = dateView;
        this.statusView = statusView;
        this.contentLayout = contentLayout;
        this.detailLayout = detailLayout;
        this.iconView = iconView;
        this.amountView = amountView;
        this.listView = listView;
        this.emptyView = emptyView;
    }
}
