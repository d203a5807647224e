/*
 * Binds the inv_checkout_item layout by handing its views to the DetailCardBinding constructor
 * instead of holding fields itself. The id table gives fifteen ids slots 1 to 15, and mapBindings
 * adds the root at slot 0. The constructor casts all sixteen slots in the order that constructor's
 * parameters take. Pending state is held only in mDirtyFlags, which invalidateAll sets to 1 and
 * executeBindings clears.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.norraren.main.R;
import com.norraren.main.utils.common.TitilliumTextView;

/**
 * Binding for the inv_checkout_item layout.
 */
public class InvCheckoutItemBinding extends DetailCardBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.card, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.icon, 4);
        // tvFundTitle holds slot 5 but is passed as the fourteenth view, after slot 13, so slot
        // order and argument order differ.
        sViewsWithIds.put(R.id.tvFundTitle, 5);
        sViewsWithIds.put(R.id.initialLabel, 6);
        sViewsWithIds.put(R.id.tv_initialAmount, 7);
        sViewsWithIds.put(R.id.subsequentLabel, 8);
        sViewsWithIds.put(R.id.tv_subsequentAmount, 9);
        sViewsWithIds.put(R.id.volatilityLabel, 10);
        sViewsWithIds.put(R.id.tv_volatality, 11);
        sViewsWithIds.put(R.id.ratingLabel, 12);
        sViewsWithIds.put(R.id.tv_returnRating, 13);
        sViewsWithIds.put(R.id.chkAmount, 14);
        sViewsWithIds.put(R.id.chkSalesCharge, 15);
    }

    public long mDirtyFlags = -1L;

    public InvCheckoutItemBinding(DataBindingComponent bindingComponent, View root) {
        // Sixteen slots: the root plus fifteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    public InvCheckoutItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is cast to LinearLayout, so the layout's root must be one. Each cast
        // throws ClassCastException if a view's type in the layout changes.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (RelativeLayout) bindings[1], (CardView) bindings[2], (LinearLayout) bindings[3], (ImageView) bindings[4], (TextView) bindings[6], (TitilliumTextView) bindings[7], (TextView) bindings[8], (TitilliumTextView) bindings[9], (TextView) bindings[10], (TitilliumTextView) bindings[11], (TextView) bindings[12], (TitilliumTextView) bindings[13], (TitilliumTextView) bindings[5], (TitilliumTextView) bindings[14], (TitilliumTextView) bindings[15]);
        ((View) bindings[0]).setTag(null);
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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted by returning true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
