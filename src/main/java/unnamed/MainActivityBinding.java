/*
 * Binds the main screen layout: a CoordinatorLayout root, a LinearLayout, a toolbar, a search
 * view, a scroll view, a RecyclerView and a progress bar. Five of these go to the base binding's
 * fields and the two containers are kept here. Nothing is bound to data, so executing bindings
 * only clears the dirty flag.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;

public class MainActivityBinding extends ViewDataBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Only views with ids are listed, in slots 2 to 6. Slots 0 and 1 are the coordinator root
        // and the linear layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarMain, 2);
        sViewsWithIds.put(R.id.searchview, 3);
        sViewsWithIds.put(R.id.scrollViewLogin, 4);
        sViewsWithIds.put(R.id.recylerview, 5);
        sViewsWithIds.put(R.id.progressBar, 6);
    }

    /**
     * The root view, taken from slot 0.
     */
    public final CoordinatorLayout coordinatorLayout;

    public final LinearLayout rootLayout;

    public long dirtyFlags = -1L;

    public MainActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots are needed: the two containers plus the five views with ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public MainActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor gets slots 6 down to 2 in that order. The search view and toolbar
        // are passed as plain Views.
        super(bindingComponent, root, 0
                , (ProgressBar) bindings[6]
                , (RecyclerView) bindings[5]
                , (NestedScrollView) bindings[4]
                , (View) bindings[3]
                , (View) bindings[2]
        );
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        // Both container tags are cleared before the root is tagged with this binding.
        this.coordinatorLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Starts the binding dirty and requests a rebind, so the first frame runs executeBindings.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag, including the initial -1, means a rebind is still pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id without storing it, since the layout has nothing to bind.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
