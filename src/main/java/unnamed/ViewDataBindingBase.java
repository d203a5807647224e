package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding base of the general list layout (toolbar, search view, list and progress bar).
 */
public abstract class ViewDataBindingBase extends ViewDataBinding {

    public final RecyclerView recyclerView;

    public ViewDataBindingBase(Object bindingComponent, View root, int localFieldCount,
            ProgressBar progressBar, RecyclerView recyclerView, NestedScrollView scrollView,
            View searchview, View toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
