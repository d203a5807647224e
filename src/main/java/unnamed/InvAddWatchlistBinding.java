/*
 * Binds the inv_add_watchlist layout to typed fields. The static table numbers each view id from 1
 * to 8, mapBindings fills a nine-slot array with the root at slot 0, and the second constructor
 * casts each slot to its field. No variable or observable field is bound, so mDirtyFlags is the
 * only changing state. invalidateAll sets it to 1 and asks for a rebind, executeBindings clears it
 * to 0, and hasPendingBindings reports any nonzero value.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.norraren.main.R;

/**
 * Binding for the inv_add_watchlist layout.
 */
public class InvAddWatchlistBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each slot number here must match the index cast in the constructor: floorInput is slot
        // 4, so bindings[4] must be an EditText.
        sViewsWithIds.put(R.id.fundNameText, 1);
        sViewsWithIds.put(R.id.navPriceText, 2);
        sViewsWithIds.put(R.id.floorLabel, 3);
        sViewsWithIds.put(R.id.floorInput, 4);
        sViewsWithIds.put(R.id.ceilingLabel, 5);
        sViewsWithIds.put(R.id.ceilingInput, 6);
        sViewsWithIds.put(R.id.notificationCheck, 7);
        sViewsWithIds.put(R.id.submitButton, 8);
    }

    public final TextView fundNameText;
    public final TextView navPriceText;
    public final TextView floorLabel;
    public final EditText floorInput;
    public final TextView ceilingLabel;
    public final EditText ceilingInput;
    public final CheckBox notificationCheck;
    public final Button submitButton;
    /**
     * Starts at -1 so the binding counts as pending from creation; the constructor's invalidateAll
     * then sets it to 1.
     */
    public long mDirtyFlags = -1L;

    public InvAddWatchlistBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: slot 0 for the root plus the eight mapped ids. Adding an id means raising
        // this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public InvAddWatchlistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.fundNameText = (TextView) bindings[1];
        this.navPriceText = (TextView) bindings[2];
        this.floorLabel = (TextView) bindings[3];
        this.floorInput = (EditText) bindings[4];
        this.ceilingLabel = (TextView) bindings[5];
        this.ceilingInput = (EditText) bindings[6];
        this.notificationCheck = (CheckBox) bindings[7];
        this.submitButton = (Button) bindings[8];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the new binding dirty and requests its first rebind.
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
