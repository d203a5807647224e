package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ScrollContentBinding extends ViewDataBinding {
    public final RecyclerView primaryList;
    public final RecyclerView secondaryList;
    public final NestedScrollView scrollView;
    public final TextView titleView;

    /**
     * recyclerView2 is accepted but not stored. primaryList takes the first recycler and secondaryList
     * the third, so callers must pass them in that order.
     */
    public ScrollContentBinding(Object obj, View view, int i, RecyclerView recyclerView, RecyclerView recyclerView2, RecyclerView recyclerView3, NestedScrollView nestedScrollView, TextView textView) {
        super(obj, view, i);
        this.primaryList = recyclerView;
        this.secondaryList = recyclerView3;
        this.scrollView = nestedScrollView;
        this.titleView = textView;
    }
}
