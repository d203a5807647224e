/*
 * Abstract data-binding base for a layout with a LinearLayout root and two text views. Of the
 * views passed to the constructor, this class keeps only rootLayout.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ContentLayoutBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;

    public ContentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout rootLayout, TextView titleView,
            TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
}
