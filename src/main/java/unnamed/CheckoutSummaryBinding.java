/*
 * Binds a layout whose root is a LinearLayout. Nine child views are looked up by resource id into
 * slots of a ten-element array, cast, and passed to the FmiCardBinding2 constructor. The binding
 * then marks itself dirty so the framework schedules a first bind. No variables are bound, so the
 * lifecycle overrides only set, clear or test mDirtyFlags, always inside synchronized(this).
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.utils.common.TextViewIcon;

public class CheckoutSummaryBinding extends FmiCardBinding2 {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id maps to the array slot its view lands in. Slot 0 is left for the root, which is
        // why mapBindings below is asked for 10 slots.
        sViewsWithIds = new SparseIntArray();
        CheckoutSummaryBinding.sViewsWithIds.put(R.id.fmiHeader, 1);
        CheckoutSummaryBinding.sViewsWithIds.put(R.id.header, 2);
        CheckoutSummaryBinding.sViewsWithIds.put(R.id.imgFMI, 3);
        CheckoutSummaryBinding.sViewsWithIds.put(R.id.arrow, 4);
        CheckoutSummaryBinding.sViewsWithIds.put(R.id.llTotal, 5);
        CheckoutSummaryBinding.sViewsWithIds.put(R.id.ttlFunds, 6);
        CheckoutSummaryBinding.sViewsWithIds.put(R.id.ttlAmount, 7);
        CheckoutSummaryBinding.sViewsWithIds.put(R.id.btnBuy, 8);
        CheckoutSummaryBinding.sViewsWithIds.put(R.id.rvSubCheckout, 9);
    }


    // views
    @NonNull
    public final LinearLayout root;

    // dirty flag
    public long mDirtyFlags;

    public CheckoutSummaryBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public CheckoutSummaryBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order: slot 4 comes first and slot
        // 7 comes before slot 6. Renumbering a slot in the static block therefore means changing
        // the matching cast here.
        super(bindingComponent, root, 0, (TextViewIcon) bindings[4], (Button) bindings[8], (CardView) bindings[1], (RelativeLayout) bindings[2], (ImageView) bindings[3], (LinearLayout) bindings[5], (RecyclerView) bindings[9], (TextView) bindings[7], (TextView) bindings[6]);
        // Starts with every bit set, but invalidateAll at the end of this constructor replaces it
        // with 1.
        this.mDirtyFlags = -1;
        (this.root = (LinearLayout) bindings[0]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1;
        }
        // The flag is set before requestRebind, so hasPendingBindings reports true until the
        // scheduled executeBindings clears it.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id by returning true, although nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
