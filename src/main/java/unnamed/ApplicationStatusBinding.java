/*
 * Binds the application status row layout to its views: a static table maps five view ids to slots
 * in a six-entry array, the view tree is scanned into that array once, and the typed views are
 * handed to the base class. No variables or observable fields are bound, so a rebind only clears
 * the dirty flag.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norraren.main.R;

public class ApplicationStatusBinding extends BaseApplicationStatusBinding {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Slot 0 holds the root LinearLayout, which is found by its binding tag rather than by
        // this table, so the ids here fill slots 1 to 5.
        viewsWithIds.put(R.id.line, 1);
        viewsWithIds.put(R.id.tv_appType, 2);
        viewsWithIds.put(R.id.tv_appStatus, 3);
        viewsWithIds.put(R.id.tv_ref, 4);
        viewsWithIds.put(R.id.tv_appDate, 5);
    }

    public long dirtyFlags;

    public ApplicationStatusBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    public ApplicationStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[4]);
        // Starts with all bits set, then invalidateAll narrows it to the single bit 0x1 and
        // schedules a rebind.
        this.dirtyFlags = -1L;
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (ApplicationStatusBinding.this) {
            // Nothing is bound, so executing only marks the binding clean, and hasPendingBindings
            // reports false until the next invalidateAll.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (ApplicationStatusBinding.this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (ApplicationStatusBinding.this) {
            dirtyFlags = 0x1L;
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
