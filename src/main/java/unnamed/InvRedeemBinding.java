/*
 * Binds the inv_redeem layout: it maps the buttons, notice text and card view to fields and nests
 * two custom_title includes as search and holdingList. Invalidation and rebinds fan out from this
 * binding to both children. hasPendingBindings is true while this binding or either child is
 * dirty. No variables are bound.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.norraren.main.R;

/**
 * Binding for the inv_redeem layout.
 */
public class InvRedeemBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Both includes sit inside the view in slot 1: the first lands in slot 2 (search) and the
        // second in slot 3 (holdingList), in array order.
        sIncludes.setIncludes(1, new String[] {"custom_title", "custom_title"}, new int[] {2, 3}, new int[] {R.layout.custom_title, R.layout.custom_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.fmiSpinner, 5);
        sViewsWithIds.put(R.id.btnRedeem, 6);
        sViewsWithIds.put(R.id.btnSwitch, 7);
        sViewsWithIds.put(R.id.tvNotice, 8);
    }

    public final ItemBinding search;
    public final ItemBinding holdingList;
    public final CardView fmiSpinner;
    public final Button btnRedeem;
    public final Button btnSwitch;
    public final TextView tvNotice;
    public long mDirtyFlags = -1L;

    public InvRedeemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public InvRedeemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots, so invalidateAll's flag sits above them at bit 2, value 4.
        super(bindingComponent, root, 2);
        this.search = (ItemBinding) bindings[2];
        setContainedBinding(this.search);
        this.holdingList = (ItemBinding) bindings[3];
        setContainedBinding(this.holdingList);
        this.fmiSpinner = (CardView) bindings[5];
        this.btnRedeem = (Button) bindings[6];
        this.btnSwitch = (Button) bindings[7];
        this.tvNotice = (TextView) bindings[8];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Cleared before the children run, so a change flagged on this binding while they bind
            // is kept for the next pass.
            mDirtyFlags = 0L;
        }
        executeBindingsOn(search);
        executeBindingsOn(holdingList);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Checks this binding first, then search, then holdingList, and stops at the first one
        // with pending work.
        if (search.hasPendingBindings()) {
            return true;
        }
        if (holdingList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        // Each child is marked dirty too, so the next rebind also redoes the included layouts.
        search.invalidateAll();
        holdingList.invalidateAll();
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
