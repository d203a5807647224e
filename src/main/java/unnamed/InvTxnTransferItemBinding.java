/*
 * Binds the inv_txn_transfer_item layout: six text views become fields, and a custom_title include
 * placed directly in the root becomes dateHeader. This binding forwards invalidation and rebinds
 * to dateHeader and counts as pending while either one is dirty. No variables are bound, so a
 * rebind clears flags and runs the child.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.norraren.main.R;

/**
 * Binding for the inv_txn_transfer_item layout.
 */
public class InvTxnTransferItemBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Parent index 0 means the include sits directly in the root. Its binding takes slot 1,
        // which leaves slots 2 to 7 for the text views, 8 slots in all.
        sIncludes.setIncludes(0, new String[] {"custom_title"}, new int[] {1}, new int[] {R.layout.custom_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fmiNameView, 2);
        sViewsWithIds.put(R.id.dateView, 3);
        sViewsWithIds.put(R.id.fundsCountView, 4);
        sViewsWithIds.put(R.id.fundsView, 5);
        sViewsWithIds.put(R.id.amountView, 6);
        sViewsWithIds.put(R.id.statusView, 7);
    }

    public final ItemBinding dateHeader;
    public final TextView fmiNameView;
    public final TextView dateView;
    public final TextView fundsCountView;
    public final TextView fundsView;
    public final TextView amountView;
    public final TextView statusView;
    public long mDirtyFlags = -1L;

    public InvTxnTransferItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public InvTxnTransferItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.dateHeader = (ItemBinding) bindings[1];
        // Makes dateHeader a child of this binding, so rebind requests from dateHeader go through
        // this one.
        setContainedBinding(this.dateHeader);
        this.fmiNameView = (TextView) bindings[2];
        this.dateView = (TextView) bindings[3];
        this.fundsCountView = (TextView) bindings[4];
        this.fundsView = (TextView) bindings[5];
        this.amountView = (TextView) bindings[6];
        this.statusView = (TextView) bindings[7];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(dateHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending if either this binding or the header has work; the header's own flags are
        // cleared only when it is rebound.
        if (dateHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1, above the one local field slot passed to super.
            mDirtyFlags = 2L;
        }
        // Marks the header dirty as well, so one full rebind covers both layouts.
        dateHeader.invalidateAll();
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
