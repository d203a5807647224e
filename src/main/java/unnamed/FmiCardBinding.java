/*
 * Binds a card layout of five views to fields in the base class. mapBindings fills slot 0 from its
 * binding tag and slots 1 to 4 by id. The constructor then marks the binding dirty and requests a
 * first pass. That pass only resets mDirtyFlags, because the layout declares no variables to push
 * into views.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.norraren.main.R;

public class FmiCardBinding extends ViewDataBindingBase3 {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 are found by id; slot 0, the CardView, is found by its binding tag.
        sViewsWithIds.put(R.id.FMI, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.infoImg, 4);
    }

    public FmiCardBinding(DataBindingComponent dataBindingComponent, View root) {
        // Five slots, indices 0 through 4, matching the highest id slot above.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 5,
                sIncludes, sViewsWithIds));
    }

    public FmiCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes slots in the order 1, 3, 0, 4, 2. Each cast must match the
        // view type at that slot, or construction fails.
        super(bindingComponent, root, 0,  (RelativeLayout) bindings[1], (TextView) bindings[3],
                (CardView) bindings[0], (ImageView) bindings[4], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        // Drops the binding tag from the root card once it has been mapped.
        this.cardView.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1, so hasPendingBindings stays true until executeBindings runs.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
