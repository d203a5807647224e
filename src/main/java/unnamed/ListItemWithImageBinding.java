/*
 * An abstract data binding base that keeps typed references to the views of a row showing either
 * an icon or a number before a title.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import com.norraren.main.utils.common.TextViewIcon;

/**
 * Binding base of a list row with an icon or a number and a title.
 */
public abstract class ListItemWithImageBinding extends ViewDataBinding {

    public final TextViewIcon iconText;
    public final View topDivider;
    public final LinearLayout rootLayout;
    public final RelativeLayout numberLayout;
    public final TextView numberText;
    public final TextView titleText;

    /**
     * Takes nine views but stores six. endImage, startLayout and numberCircle are passed in but
     * cannot be reached through this class.
     */
    public ListItemWithImageBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView endImage, TextViewIcon iconText, View topDivider, LinearLayout rootLayout,
            LinearLayout startLayout, AppCompatImageView numberCircle, RelativeLayout numberLayout,
            TextView numberText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.iconText = iconText;
        this.topDivider = topDivider;
        this.rootLayout = rootLayout;
        this.numberLayout = numberLayout;
        this.numberText = numberText;
        this.titleText = titleText;
    }
}
