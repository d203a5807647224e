/*
 * Binds a timeline step layout whose nine views, root included, are all held by the base class.
 * mapBindings fills slot 0 from the root's binding tag and slots 1 to 8 by id. The constructor
 * then clears that tag, marks the binding dirty and requests a first pass. Because the layout
 * declares no variables, executeBindings only resets mDirtyFlags, and setVariable and
 * onFieldChange change nothing.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.norraren.main.R;
import com.norraren.main.utils.common.TextViewIcon;

public class TimelineStepBinding extends ListItemWithImageBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Slots 1 to 8 by id; slot 0, the root LinearLayout, comes from its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line, 1);
        sViewsWithIds.put(R.id.ll_start, 2);
        sViewsWithIds.put(R.id.imgStart, 3);
        sViewsWithIds.put(R.id.numberLayout, 4);
        sViewsWithIds.put(R.id.numberCircle, 5);
        sViewsWithIds.put(R.id.numberText, 6);
        sViewsWithIds.put(R.id.txtName, 7);
        sViewsWithIds.put(R.id.imgEnd, 8);
    }

    public TimelineStepBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots, 0 through 8.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public TimelineStepBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order in this call is 8, 3, 1, 0, 2, 5, 4, 6, 7, which must match the base
        // constructor's parameters. Each cast must match the view type at that slot.
        super(bindingComponent, root, 0, (ImageView) bindings[8], (TextViewIcon) bindings[3],
                (View) bindings[1], (LinearLayout) bindings[0], (LinearLayout) bindings[2],
                (AppCompatImageView) bindings[5], (RelativeLayout) bindings[4], (TextView) bindings[6],
                (TextView) bindings[7]);
        this.mDirtyFlags = -1L;
        // rootLayout is the slot 0 view passed to the base constructor above; its binding tag is
        // cleared here.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and queues a rebind, so hasPendingBindings is true until
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the -1 set during construction.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and discards the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never requests a rebind.
        return false;
    }
}
