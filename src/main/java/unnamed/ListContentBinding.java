/*
 * Data-binding base for a scrollable list screen, exposing its layout, list, scroll container and
 * two text views as public fields.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListContentBinding extends ViewDataBinding {

    public final LinearLayout contentLayout;

    public final RecyclerView itemList;

    public final NestedScrollView scrollView;

    public final TextView headerText;

    public final TextView messageText;

    /**
     * Arguments are matched by position. The third TextView argument is not stored, so the two
     * text fields map to the first two TextViews.
     */
    public ListContentBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout linearLayout, RecyclerView recyclerView, NestedScrollView nestedScrollView, TextView textView, TextView textView2, TextView textView3) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = linearLayout;
        this.itemList = recyclerView;
        this.scrollView = nestedScrollView;
        this.headerText = textView;
        this.messageText = textView2;
    }
}
