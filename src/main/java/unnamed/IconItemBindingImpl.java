/*
 * Data-binding class for an icon row with a title, a description and a divider; it only locates
 * views and tracks a dirty flag, and binds no variables. The two-argument constructor has
 * mapBindings collect six views by the ids in viewIdMap. The other constructor passes slots 1–5 to
 * the superclass and keeps slot 0 as the root LinearLayout. invalidateAll marks the binding dirty
 * and requests a rebind, and executeBindings only clears the flag.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norraren.main.R;
import com.norraren.main.utils.common.TextViewIcon;

public class IconItemBindingImpl extends IconItemBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slot 0 is absent because it holds the root layout, which is not looked up by id.
     */
    public static final SparseIntArray viewIdMap;
    public final LinearLayout rootLayout;
    /**
     * A nonzero value means a rebind is pending: -1 after construction, 1 after invalidateAll, 0
     * after executeBindings.
     */
    public long dirtyFlags_1;

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags_1 = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags_1 != 0L) {
                return true;
            }
        }
        return false;
    }

    // Maps view ids to their slots in the bindings array.
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.line, 1);
        viewIdMap.put(R.id.main, 2);
        viewIdMap.put(R.id.icon, 3);
        viewIdMap.put(R.id.tv_title, 4);
        viewIdMap.put(R.id.tv_description, 5);
    }

    public IconItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The six slots are indices 0–5, one more than the highest index in viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    public IconItemBindingImpl(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // Each cast must match the view type at that slot; the icon slot must hold a TextViewIcon.
        super(bindingComponent, root, 0, (TextViewIcon) bindings[3], (View) bindings[1], (RelativeLayout) bindings[2], (TextView) bindings[5], (TextView) bindings[4]);
        this.dirtyFlags_1 = -1;

        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared first, and setRootTag then tags the root with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags_1 = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as accepted, although nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change is never reported.
        return false;
    }
}
