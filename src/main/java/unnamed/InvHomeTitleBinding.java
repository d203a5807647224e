/*
 * Binds a layout rooted in a LinearLayout with three identified children, passing them from a
 * four-slot array to ContentBinding's constructor. No variables are bound, so the lifecycle
 * overrides only set, clear or test mDirtyFlags under the instance lock. The constructor ends by
 * invalidating, which schedules a first bind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;

public class InvHomeTitleBinding extends ContentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers 1 to 3 here must agree with the casts in the three-argument constructor;
        // slot 0 holds the root.
        InvHomeTitleBinding.sViewsWithIds.put(R.id.title, 1);
        InvHomeTitleBinding.sViewsWithIds.put(R.id.seemore, 2);
        InvHomeTitleBinding.sViewsWithIds.put(R.id.rv_tools, 3);
    }

    // dirty flag
    public long mDirtyFlags;

    public InvHomeTitleBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public InvHomeTitleBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Arguments follow ContentBinding's parameter order, which is why the slots are read as 0,
        // 3, 2, 1.
        super(bindingComponent, root, 0, (LinearLayout)bindings[0], (RecyclerView)bindings[3], (TextView)bindings[2], (TextView)bindings[1]);
        this.mDirtyFlags = -1L;
        // rootLayout is the superclass field filled from slot 0. Its tag is cleared before
        // setRootTag records the binding on the root view.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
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
