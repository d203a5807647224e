package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemBinding extends ViewDataBinding {

    public final LinearLayout headerLayout;

    public final TextView titleText;

    /**
     * Only the root layout and the title text are kept; the other views are accepted but not stored.
     */
    public ItemBinding(Object bindingComponent, View root, int localFieldCount,
                       LinearLayout container,
                       LinearLayout layoutTwo,
                       TextView str,
                       TextView strDes,
                       TextView strVal) {
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = container;
        this.titleText = strVal;
    }

}
