/*
 * Binds the inv_application_status layout, keeping only the note text and the recycler view as
 * fields. mapBindings fills a six-slot array, with the root at slot 0 and the five mapped ids at 1
 * to 5, and the constructor picks slots 2 and 3 from it. mDirtyFlags tracks pending work:
 * invalidateAll sets it to 1, executeBindings clears it, and hasPendingBindings tests for nonzero.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.norraren.main.R;

/**
 * Binding for the inv_application_status layout.
 */
public class InvApplicationStatusBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The toolbar, progress bar and scroll view get slots 1, 4 and 5 but no field, so their
        // views are collected yet not held here.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.noteText, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.scrollView, 5);
    }

    public final TextView noteText;
    public final RecyclerView recyclerView;
    public long mDirtyFlags = -1L;

    public InvApplicationStatusBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public InvApplicationStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.noteText = (TextView) bindings[2];
        this.recyclerView = (RecyclerView) bindings[3];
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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id by returning true; nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
