/*
 * Data-binding class for a transaction history card; it only locates views and tracks a dirty
 * flag, and binds no variables. The two-argument constructor has mapBindings collect thirteen
 * views by the ids in viewIdMap. The other constructor passes the card in slot 0 and the mapped
 * views to the superclass, and keeps slot 1 as the inner LinearLayout. invalidateAll marks the
 * binding dirty and requests a rebind, and executeBindings only clears the flag.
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

public class HistoryItemBindingImpl extends HistoryViewHolder {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Mapped slots start at 2, because slot 0 is the card and slot 1 the inner layout, and neither
     * is looked up by id here.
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
        viewIdMap.put(R.id.line, 2);
        viewIdMap.put(R.id.tv_historyAmount, 3);
        viewIdMap.put(R.id.tv_historyDateTime, 4);
        viewIdMap.put(R.id.tv_historyStatus, 5);
        viewIdMap.put(R.id.iv_historyDownload, 6);
        viewIdMap.put(R.id.tv_historyBankTitle, 7);
        viewIdMap.put(R.id.tv_historyBank, 8);
        viewIdMap.put(R.id.tv_historyTranxIdTitle, 9);
        viewIdMap.put(R.id.tv_historyTranxId, 10);
        viewIdMap.put(R.id.tv_historySellerOrderIdTitle, 11);
        viewIdMap.put(R.id.tv_historySellerOrderId, 12);
    }

    public HistoryItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The thirteen slots are indices 0–12, one more than the highest index in viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includedLayouts, viewIdMap));
    }

    public HistoryItemBindingImpl(DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        // The arguments follow the superclass constructor's order, not slot order, and each cast
        // must match the view type at that slot.
        super(bindingComponent, root, 0, (CardView) bindings[0], (ImageView) bindings[6], (View) bindings[2], (TextView) bindings[3], (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[4], (TextView) bindings[12], (TextView) bindings[11], (TextView) bindings[5], (TextView) bindings[10], (TextView) bindings[9]);
        this.dirtyFlags_1 = -1;

        // Both the card and the inner layout have their tags cleared, and setRootTag then tags the
        // root with this binding.
        this.cardView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[1];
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
