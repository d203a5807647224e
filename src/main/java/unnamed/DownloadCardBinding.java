/*
 * Binds a card layout with a title text and a download button, and has no variables to bind. The
 * one-argument constructor has mapBindings collect the views into a three-slot array. The array
 * constructor hands that array to the base class, clears the card's tag, tags the root and marks
 * the binding dirty. The dirty-flag methods then only record whether a rebind is pending.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.norraren.main.R;

public class DownloadCardBinding extends ItemCardBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Ids map to slots 1 and 2. Slot 0, the card itself, is not in this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.btnDownload, 2);
    }

    /**
     * -1 sets every bit, so a new binding reports pending work until executeBindings zeroes it.
     */
    public long mDirtyFlags = -1L;

    public DownloadCardBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the card plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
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
            // A nonzero flag is set before requestRebind, so hasPendingBindings stays true until
            // the scheduled pass clears it.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public DownloadCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: button slot 2, card slot
        // 0, title slot 1.
        super(bindingComponent, root, 0, (Button)bindings[2], (CardView)bindings[0], (TextView)bindings[1]);
        this.cardView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and value, and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change asks for a rebind.
        return false;
    }
}
