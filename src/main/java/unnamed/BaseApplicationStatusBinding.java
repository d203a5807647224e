/*
 * Abstract binding base for an application history row. It keeps the row layout and four text
 * views: type, status, reference and date. The layout's concrete binding fills them in.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of an application history row: type, status, reference and date.
 */
public abstract class BaseApplicationStatusBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;
    public final TextView tvDate;
    public final TextView tvStatus;
    public final TextView tvApplication;
    public final TextView tvReference;

    public BaseApplicationStatusBinding(Object bindingComponent, View root, int localFieldCount,
            View line, LinearLayout rootLayout, TextView tvDate, TextView tvStatus,
            TextView tvApplication, TextView tvReference) {
        // localFieldCount is the number of observable fields the concrete binding tracks.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.tvDate = tvDate;
        this.tvStatus = tvStatus;
        this.tvApplication = tvApplication;
        this.tvReference = tvReference;
    }
}
