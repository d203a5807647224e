/*
 * Abstract base for a fund manager row binding; it keeps the logo and name views from its
 * constructor for callers to fill.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of a fund manager row: logo and name.
 */
public abstract class InvFmiIutaListItemBinding extends ViewDataBinding {

    public final ImageView logoView;
    public final TextView nameView;

    /**
     * Subclasses pass the views they find; only logoView and nameView are kept as fields.
     */
    public InvFmiIutaListItemBinding(Object bindingComponent, View root, int localFieldCount,
            CardView cardView, ImageView logoView, TextView nameView) {
        super(bindingComponent, root, localFieldCount);
        this.logoView = logoView;
        this.nameView = nameView;
    }
}
