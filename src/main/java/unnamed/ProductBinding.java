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

/**
 * Exposes the views of one layout as final fields. Each is set once in the constructor, so a
 * binding instance always refers to the same views.
 */
public abstract class ProductBinding extends ViewDataBinding {

    public final TextView headerText;

    public final Button actionButton;

    public final TextView labelText;

    public final TextView valueText;

    public final TextView dateText;

    public final TextView statusText;

    public final LinearLayout contentLayout;

    public final LinearLayout detailLayout;

    public final ImageView iconImage;

    public final TextView captionText;

    public final RecyclerView itemList;

    public final TextView emptyText;

    public ProductBinding(Object bindingComponent, View root, int localFieldCount, TextView headerText, Button actionButton, TextView labelText, TextView valueText, TextView dateText, TextView statusText, CardView cardView, LinearLayout contentLayout, LinearLayout detailLayout, ImageView iconImage, TextView captionText, ProgressBar progressBar, RecyclerView itemList, NestedScrollView scrollView, TextView emptyText, View divider, TextView footerText) {
        // localFieldCount goes to ViewDataBinding unchanged, which uses it to size its tracking of
        // observable fields.
        super(bindingComponent, root, localFieldCount);
        this.headerText = headerText;
        this.actionButton = actionButton;
        this.labelText = labelText;
        this.valueText = valueText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.contentLayout = contentLayout;
        this.detailLayout = detailLayout;
        this.iconImage = iconImage;
        this.captionText = captionText;
        this.itemList = itemList;
        this.emptyText = emptyText;
    }
}
