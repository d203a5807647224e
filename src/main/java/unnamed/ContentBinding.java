/*
 * Data-binding base that exposes the layout's root LinearLayout as rootLayout and passes the
 * object, view and int on to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContentBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;

    public ContentBinding(Object obj, View view, int i, LinearLayout rootLayout, RecyclerView recyclerView, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.rootLayout = rootLayout;
    }
}
