/*
 * Base class for the account tab's generated binding. The constructor passes the binding
 * component, root and local field count up to ViewDataBinding, and keeps the menu RecyclerView and
 * its enclosing NestedScrollView as public final fields.
 */
package unnamed;

import android.view.View;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding base of the account tab: the menu list in a scroll view.
 */
public abstract class ProfileLayoutBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final NestedScrollView scrollView;

    public ProfileLayoutBinding(Object bindingComponent, View root, int localFieldCount,
            View logoutButton, RecyclerView recyclerView, NestedScrollView scrollView,
            View investmentSwitch) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
    }
}
