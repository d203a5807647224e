/*
 * Generated data binding for the shariah_history layout. It maps the layout's tagged views into
 * slots, passes them to RecyclerBinding, and tracks a dirty flag that executeBindings clears. No
 * variables are bound, so rebinding only resets that flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.norraren.main.R;

/**
 * Binding for the shariah_history layout.
 */
public class ShariahHistoryBinding extends RecyclerBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ll_header, 2);
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.contentLayout, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.progressBar, 6);
    }

    /**
     * Starts at -1 so every bit reads dirty until the first executeBindings call.
     */
    public long mDirtyFlags = -1L;

    public ShariahHistoryBinding(DataBindingComponent bindingComponent, View root) {
        // 7 slots: the root plus the six ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public ShariahHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4, 6, 5, 3 and 1 are handed over in the order RecyclerBinding's constructor takes
        // them. Slot 2, the header, is mapped but not passed.
        super(bindingComponent, root, 0, (LinearLayout) bindings[4], (ProgressBar) bindings[6], (RecyclerView) bindings[5], (NestedScrollView) bindings[3], (View) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With no variables or expressions to bind, executeBindings only clears the flags.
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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and ignores the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so changes are never reported.
        return false;
    }
}
