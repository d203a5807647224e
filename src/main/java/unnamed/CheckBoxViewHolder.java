package unnamed;

import android.view.View;
import android.widget.CheckBox;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of a fund tools check box row.
 */
public abstract class CheckBoxViewHolder extends ViewDataBinding {

    public final CheckBox checkBox;

    public CheckBoxViewHolder(Object bindingComponent, View root, int localFieldCount,
            CheckBox checkBox) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
    }
}
