package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.norraren.main.utils.common.TextViewIcon;

/**
 * Binding base of a contact row with an icon, a title and a description.
 */
public abstract class IconItemBinding extends ViewDataBinding {


    public IconItemBinding(Object bindingComponent, View root, int localFieldCount,
            TextViewIcon icon, View line, RelativeLayout itemLayout, TextView descriptionText,
            TextView titleText) {
        super(bindingComponent, root, localFieldCount);
    }
}
