/*
 * Base binding of a row with two text views: subclasses pass the remark and name views in that
 * order, and the data-binding base receives the component, the root and the local field count.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of a statutory designation row: name and remark.
 */
public abstract class StatutoryItemBinding extends ViewDataBinding {

    public final TextView remarkView;
    public final TextView nameView;

    public StatutoryItemBinding(Object bindingComponent, View root, int localFieldCount,
            TextView remarkView, TextView nameView) {
        super(bindingComponent, root, localFieldCount);
        this.remarkView = remarkView;
        this.nameView = nameView;
    }
}
