/*
 * Binds the inv_txn_reinstatement layout and exposes its history list and its no-transaction text
 * as fields. It binds no variables, so any content in these views is set by code outside the
 * binding. Its only state is the dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.norraren.main.R;

/**
 * Binding for the inv_txn_reinstatement layout.
 */
public class InvTxnReinstatementBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.historyRecyclerView, 1);
        // Slots 1 and 2, plus the root in slot 0, make up the 3 slots mapBindings is asked for.
        sViewsWithIds.put(R.id.noTransactionText, 2);
    }

    public final RecyclerView historyRecyclerView;
    public final TextView noTransactionText;
    public long mDirtyFlags = -1L;

    public InvTxnReinstatementBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public InvTxnReinstatementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.historyRecyclerView = (RecyclerView) bindings[1];
        this.noTransactionText = (TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        // Puts this binding on the root view so it can be retrieved from the view later.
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
            // Bit 0, just above the zero local fields; hasPendingBindings stays true until
            // executeBindings runs.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
