/*
 * Data binding for a profile screen that keeps typed references to its list, info button and
 * update button. The static table puts six id views in slots 1 to 6 of the seven-slot array that
 * mapBindings fills, with slot 0 as the root. The toolbar, collapsing toolbar and progress bar get
 * slots but no fields. No variables are bound, so the dirty flags only track whether a rebind is
 * pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.norraren.main.R;

/**
 * Binding for the new_profile layout.
 */
public class ProfileBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 2);
        sViewsWithIds.put(R.id.recylerview, 3);
        sViewsWithIds.put(R.id.infoButton, 4);
        sViewsWithIds.put(R.id.updateButton, 5);
        sViewsWithIds.put(R.id.progressBar, 6);
    }

    public final RecyclerView recyclerView;
    public final ImageView infoButton;
    public final Button updateButton;
    public long mDirtyFlags = -1L;

    public ProfileBinding(DataBindingComponent bindingComponent, View root) {
        // The 7 must be one more than the highest slot in the table, or slot 6 would not fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public ProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The casts depend on the layout's view types. A mismatch, such as a view other than a
        // Button at slot 5, throws ClassCastException during construction.
        this.recyclerView = (RecyclerView) bindings[3];
        this.infoButton = (ImageView) bindings[4];
        this.updateButton = (Button) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No expressions to evaluate, so clearing the flags marks the binding as current.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings runs, and again after each
            // invalidateAll.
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
        // Reports every variable as accepted while storing nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change asks for a rebind.
        return false;
    }
}
