/*
 * Maps the item's container, image, text and divider views by id into the ImageTextItemBinding
 * fields. Apart from that it only tracks a dirty flag, as the layout has no variables.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.norraren.main.R;

/**
 * Binding for the general_list_item layout.
 */
public class GeneralListItemBinding extends ImageTextItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each id gets a slot in the bindings array that mapBindings fills. Slot 0 is the root, so
        // these views take slots 1 to 4 and the array size passed is 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout, 1);
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.textView, 3);
        sViewsWithIds.put(R.id.line, 4);
    }

    public long mDirtyFlags = -1L;

    public GeneralListItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public GeneralListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order differs from the map: image (slot 2), divider (4), container (1),
        // then text (3), which is the base constructor's parameter order. A wrong index would cast
        // the wrong view.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (View) bindings[4], (LinearLayout) bindings[1], (TextView) bindings[3]);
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
