/*
 * Binds a header layout whose root LinearLayout is held here and whose other three views are held
 * by the base class. mapBindings builds a four-slot array: the root comes from its binding tag and
 * the card, logo and title come by id. Construction marks the binding dirty, and each
 * executeBindings only clears that flag.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.norraren.main.R;

public class FmiHeaderBinding extends InvFmiIutaListItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    /**
     * The layout's root view, taken from slot 0 and kept here because the base class receives only
     * slots 1 to 3.
     */
    public final LinearLayout rootLayout;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fmiHeader, 1);
        sViewsWithIds.put(R.id.logo, 2);
        sViewsWithIds.put(R.id.title, 3);
    }

    public FmiHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: slot 0 for the root and slots 1 to 3 for the ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public FmiHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the card (slot 1), logo (slot 2) and title (slot 3) in that order to the base
        // constructor.
        super(bindingComponent, root, 0, (CardView) bindings[1], (ImageView) bindings[2], (TextView) bindings[3]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the binding tag mapBindings read to place the root in slot 0.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the dirty flag at 1 and queues a rebind, which executeBindings completes by
        // resetting the flag.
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
        // Ignores every variable and still reports it as set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
