/*
 * Binds an expandable card layout to fields that hold its views directly. The two-argument
 * constructor has mapBindings walk the root view into a 20-slot array. The three-argument
 * constructor then casts each slot into a field of the base class. No layout variables exist, so a
 * binding pass only clears mDirtyFlags: construction marks it dirty, invalidateAll sets it and
 * requests a rebind, and executeBindings resets it to zero.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.norraren.main.R;
import com.norraren.main.utils.common.TextViewIcon;
import com.norraren.main.utils.common.TitilliumTextView;

public class ExpandableItemBinding extends BuyExpandBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for slots 2 through 19. Slots 0 and 1 are not
     * listed, so mapBindings fills them from the views' binding tags instead of their ids.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero while a rebind is pending: -1 during construction, 1 after invalidateAll, and 0
     * after executeBindings.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line, 2);
        sViewsWithIds.put(R.id.expandHeader, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.arrow, 5);
        sViewsWithIds.put(R.id.expandSub, 6);
        sViewsWithIds.put(R.id.tv_AccType, 7);
        sViewsWithIds.put(R.id.tv_Utilisation, 8);
        sViewsWithIds.put(R.id.rlEligibleAmt, 9);
        sViewsWithIds.put(R.id.lblElgibileAmt, 10);
        sViewsWithIds.put(R.id.tv_EligibleAmt, 11);
        sViewsWithIds.put(R.id.rlTransferAmt, 12);
        sViewsWithIds.put(R.id.lblTransferAmt, 13);
        sViewsWithIds.put(R.id.tv_TransferAmt, 14);
        sViewsWithIds.put(R.id.lblAvailableAmt, 15);
        sViewsWithIds.put(R.id.tv_availableAmt, 16);
        sViewsWithIds.put(R.id.lblValidity, 17);
        sViewsWithIds.put(R.id.tvStartDate, 18);
        sViewsWithIds.put(R.id.tvEndDate, 19);
    }

    public ExpandableItemBinding(DataBindingComponent bindingComponent, View root) {
        // The array size of 20 covers slots 0 through 19, the highest slot registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    public ExpandableItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order; slot 5 comes
        // first and slot 0 second. A mismatch on either side hands a view to the wrong field or
        // fails a cast at run time.
        super(bindingComponent, root, 0, (TextViewIcon) bindings[5], (CardView) bindings[0],
                (RelativeLayout) bindings[3], (LinearLayout) bindings[6], (TextView) bindings[15],
                (TextView) bindings[10], (TextView) bindings[13], (TextView) bindings[17], (View) bindings[2],
                (LinearLayout) bindings[1], (RelativeLayout) bindings[9], (RelativeLayout) bindings[12],
                (TextView) bindings[7], (TitilliumTextView) bindings[16],  (TitilliumTextView) bindings[11], (TextView) bindings[19],
                (TextView) bindings[18], (TextView) bindings[4],  (TitilliumTextView) bindings[14], (TitilliumTextView) bindings[8]);
        this.mDirtyFlags = -1L;
        // Clears the binding tags that mapBindings used to locate these tagged views.
        this.cardView.setTag(null);
        this.expandSub.setTag(null);
        setRootTag(root);
        // Leaves one pending pass, so hasPendingBindings reports true until the first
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
        // Accepts any variable id and value without storing either, and always reports success.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks this binding dirty.
        return false;
    }
}
