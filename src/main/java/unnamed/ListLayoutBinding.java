/*
 * Data-binding holder for a layout with two LinearLayout sections and two RecyclerViews. The
 * constructor hands component, root view and the int to ViewDataBinding and keeps only those four
 * views.
 */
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

    public final LinearLayout laymFund;
    public final LinearLayout laymIUTA;
    public final RecyclerView firstList;
    public final RecyclerView secondList;


    /**
     * The progress bar, scroll view, divider and both text views are accepted but not stored, so
     * they cannot be reached through this binding.
     */
    public ListLayoutBinding(
            Object component,
            View rootView,
            int layoutId,
            LinearLayout laymFund,
            LinearLayout laymIUTA,
            ProgressBar progressBar,
            RecyclerView firstList,
            RecyclerView secondList,
            NestedScrollView scrollView,
            View divider,
            TextView titleView,
            TextView subtitleView
    ) {
        super(component, rootView, layoutId);
        this.laymFund = laymFund;
        this.laymIUTA = laymIUTA;
        this.firstList = firstList;
        this.secondList = secondList;
    }
}
