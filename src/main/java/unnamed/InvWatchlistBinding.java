/*
 * Binds the inv_watchlist layout as a PanelBinding: mapBindings collects the views and four
 * includes into twelve slots, and the constructor hands them to the parent's constructor. The
 * binding itself binds no variables and observes nothing. Its own state is the dirty flag that
 * invalidateAll sets and executeBindings clears.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.norraren.main.R;
import com.norraren.main.utils.common.CustomNestedScrollView;

/**
 * Binding for the inv_watchlist layout.
 */
public class InvWatchlistBinding extends PanelBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // All four includes sit inside the view in slot 1: inv_add_watchlist lands in slot 2, and
        // the three custom_title includes land in slots 3, 4 and 5.
        sIncludes.setIncludes(1, new String[] {"inv_add_watchlist", "custom_title", "custom_title", "custom_title"}, new int[] {2, 3, 4, 5}, new int[] {R.layout.inv_add_watchlist, R.layout.custom_title, R.layout.custom_title, R.layout.custom_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.scrollView, 7);
        sViewsWithIds.put(R.id.buyRecyclerview, 8);
        sViewsWithIds.put(R.id.footerPanel, 9);
        sViewsWithIds.put(R.id.progressBar, 10);
        sViewsWithIds.put(R.id.bottomDivider, 11);
    }

    public long mDirtyFlags = -1L;

    public InvWatchlistBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public InvWatchlistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's order, not the slot order. For example,
        // slot 8, the recycler view, comes third, and the custom_title bindings from slots 3, 4
        // and 5 are spread across the list.
        super(bindingComponent, root, 4, (InvAddWatchlistBinding) bindings[2], (ItemBinding) bindings[3], (RecyclerView) bindings[8], (View) bindings[9], (ItemBinding) bindings[4], (ProgressBar) bindings[10], (CustomNestedScrollView) bindings[7], (View) bindings[11], (ItemBinding) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4, just above the four local field slots given to super.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
