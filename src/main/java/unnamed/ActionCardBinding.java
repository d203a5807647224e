/*
 * Binds a layout made of a header container and three text views, all found in one pass in the
 * constructor. It holds no variables or observed fields, so executeBindings only clears
 * dirtyFlags. The constructor invalidates right away, so one rebind pass is scheduled before the
 * first frame.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norraren.main.R;

public class ActionCardBinding extends ItemBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null; public static final SparseIntArray viewsWithIds = new SparseIntArray(); static {viewsWithIds.put(R.id.llLeft, 1);viewsWithIds.put(R.id.tv_title, 2);viewsWithIds.put(R.id.tv_desc, 3);viewsWithIds.put(R.id.tv_action, 4); }
    /**
     * Starts at -1 with every bit set, and invalidateAll then stores 1. Any nonzero value makes
     * hasPendingBindings return true.
     */
    public long dirtyFlags = -1L;
    public ActionCardBinding(DataBindingComponent bindingComponent, View root) {this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds)); }
    /**
     * The casts rely on the slot numbers in viewsWithIds: slot 4 (tv_action) is passed before
     * slots 3 and 2. Renumbering either side hands a different TextView to each ItemBinding field.
     */
    public ActionCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {super(bindingComponent, root, 0 ,(LinearLayout) bindings[0], (LinearLayout) bindings[1], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[2]); this.headerLayout.setTag(null);this.setRootTag(root);this.invalidateAll(); }
    @Override
    public void executeBindings() {synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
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
