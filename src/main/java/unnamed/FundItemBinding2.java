/*
 * Binds a card layout whose ten view slots are filled by mapBindings: slot 0 is cast to the root
 * card, and slots 1 to 9 come from the id table below. All ten are then handed to CardItemBinding.
 * The class has no variables and no observed fields, so binding state is a single dirty flag. The
 * constructor sets that flag through invalidateAll, which also requests a rebind, and
 * executeBindings clears it.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.norraren.main.R;
import com.norraren.main.utils.common.TitilliumTextView;

public class FundItemBinding2 extends CardItemBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the array that mapBindings fills; each index here must
     * match the cast used for that slot in the three-argument constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.flFundSub, 1);
        sViewsWithIds.put(R.id.llFMI, 2);
        sViewsWithIds.put(R.id.tvFundName, 3);
        sViewsWithIds.put(R.id.tvTotalReturns, 4);
        sViewsWithIds.put(R.id.ProfitLoss, 5);
        sViewsWithIds.put(R.id.tvMinNav, 6);
        sViewsWithIds.put(R.id.tvMaxNav, 7);
        sViewsWithIds.put(R.id.tvNavPerUnit, 8);
        sViewsWithIds.put(R.id.tvFundStatus, 9);
    }

    public FundItemBinding2(final DataBindingComponent dataBindingComponent, final View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 10, FundItemBinding2.sIncludes, FundItemBinding2.sViewsWithIds));
    }

    public FundItemBinding2(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        super(dataBindingComponent, view, 0, (RelativeLayout)array[5], (FrameLayout)array[1], (CardView)array[0], (LinearLayout)array[2], (TextView)array[3], (TextView)array[9], (TitilliumTextView)array[7], (TitilliumTextView)array[6], (TitilliumTextView)array[8], (TitilliumTextView)array[4]);
        super.card.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and stores nothing, so callers always see success.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change ever requests a rebind.
        return false;
    }
}
