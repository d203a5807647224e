/*
 * Abstract binding base for a row that holds a single fund name text.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of a one-line fund name row.
 */
public abstract class BaseSingleTextBinding extends ViewDataBinding {

    public final TextView fundNameText;

    public BaseSingleTextBinding(Object bindingComponent, View root, int localFieldCount,
            TextView fundNameText) {
        super(bindingComponent, root, localFieldCount);
        this.fundNameText = fundNameText;
    }
}
