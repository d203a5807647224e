package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemBinding extends ViewDataBinding {

    public final LinearLayout container;

    public final TextView str;

    public final TextView strVal;

    /**
     * Only container, str and strVal are kept. layoutTwo and strDes are accepted but not stored.
     */
    public ItemBinding(Object bindingComponent, View root, int localFieldCount,
                       LinearLayout container,
                       LinearLayout layoutTwo,
                       TextView str,
                       TextView strDes,
                       TextView strVal) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.str = str;
        this.strVal = strVal;
    }

}
