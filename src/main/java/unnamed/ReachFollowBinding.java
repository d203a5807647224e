/*
 * Binds a layout rooted in a NestedScrollView with three RecyclerViews and a header text, passing
 * them from a five-slot array to ScrollContentBinding's constructor. No variables are bound.
 * executeBindings only clears mDirtyFlags, hasPendingBindings tests it, and invalidateAll sets it
 * to 1 and requests a rebind, all under the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;

public class ReachFollowBinding extends ScrollContentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        ReachFollowBinding.sViewsWithIds.put(R.id.rv_reachUs, 1);
        ReachFollowBinding.sViewsWithIds.put(R.id.rv_followUs, 2);
        ReachFollowBinding.sViewsWithIds.put(R.id.tvRelatedLinkHeader, 3);
        ReachFollowBinding.sViewsWithIds.put(R.id.rv_tools, 4);
    }

    // dirty flag
    public long mDirtyFlags;

    public ReachFollowBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Five slots: 0 for the root plus the four ids registered in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ReachFollowBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Casts follow ScrollContentBinding's parameter order, so slot 2 goes first and slot 0,
        // the scroll view, fourth. Changing an id's slot number means updating its cast here.
        super(bindingComponent, root, 0, (RecyclerView)bindings[2], (RecyclerView)bindings[1], (RecyclerView)bindings[4], (NestedScrollView)bindings[0], (TextView)bindings[3]);
        this.mDirtyFlags = -1L;
        this.scrollView.setTag(null);
        this.setRootTag(root);
        // Leaves mDirtyFlags at 1 and schedules the first executeBindings, which only clears it.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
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
