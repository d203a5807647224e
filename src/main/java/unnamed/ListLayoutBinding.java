package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListLayoutBinding
        extends ViewDataBinding {

    public final LinearLayout topContainer;
    public final LinearLayout bottomContainer;
    public final RecyclerView firstList;
    public final RecyclerView secondList;


    /**
     * Only the two containers and two lists are stored. The progress bar, scroll view, divider and
     * text views are accepted but not kept. The third argument goes to the superclass unchanged.
     */
    public ListLayoutBinding(
            Object component,
            View rootView,
            int layoutId,
            LinearLayout topContainer,
            LinearLayout bottomContainer,
            ProgressBar progressBar,
            RecyclerView firstList,
            RecyclerView secondList,
            NestedScrollView scrollView,
            View divider,
            TextView titleView,
            TextView subtitleView
    ) {
        super(component, rootView, layoutId);
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        this.firstList = firstList;
        this.secondList = secondList;
    }
}
