/*
 * Abstract binding base for a fund comparison table row. It exposes the check box and four text
 * cells: fund name, rating, year and volatility.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of a comparison table row: check box, fund name, year, volatility and rating cells.
 */
public abstract class CheckCellBinding extends ViewDataBinding {

    public final CheckBox checkBox;
    public final TextView fundNameText;
    public final TextView ratingText;
    public final TextView yearText;
    public final TextView volatilityText;

    public CheckCellBinding(Object bindingComponent, View root, int localFieldCount,
            CheckBox checkBox, TextView fundNameText, TextView ratingText, TextView yearText,
            TextView volatilityText, View cellBorder) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.fundNameText = fundNameText;
        this.ratingText = ratingText;
        this.yearText = yearText;
        this.volatilityText = volatilityText;
    }
}
