/*
 * Binds a watchlist card with delete and update actions behind it, a fund title, holding and
 * notification icons, price and date texts and a buy button, and has no variables. The
 * one-argument constructor has mapBindings fill an 18-slot array. The array constructor passes 17
 * views to ReviewItemBinding in that class's parameter order and keeps the root RelativeLayout
 * from slot 0 in its own field. It then clears that root's tag, tags the root view and calls
 * invalidateAll. The dirty-flag methods only record whether a rebind is pending.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.norraren.main.R;

public class WatchlistItemBinding extends ReviewItemBinding
{

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Slot 0, the root. It is held here rather than passed to the base class.
     */
    public final RelativeLayout rootLayout;
    /**
     * -1 sets every bit, so a new binding reports pending work until executeBindings.
     */
    public long mDirtyFlags = -1L;

    static {
        // Slots 1 to 17. Slot 0 is the root and is read from the array directly.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cvWatchlistCartBackground, 1);
        sViewsWithIds.put(R.id.rlDeleteWatchlist, 2);
        sViewsWithIds.put(R.id.deleteIcon, 3);
        sViewsWithIds.put(R.id.rlUpdate, 4);
        sViewsWithIds.put(R.id.updateIcon, 5);
        sViewsWithIds.put(R.id.cvWatchlistCart, 6);
        sViewsWithIds.put(R.id.ll_item, 7);
        sViewsWithIds.put(R.id.expandSub, 8);
        sViewsWithIds.put(R.id.llHoldingAndNoti, 9);
        sViewsWithIds.put(R.id.tvFundTitle, 10);
        sViewsWithIds.put(R.id.imgHolding, 11);
        sViewsWithIds.put(R.id.imgNoti, 12);
        sViewsWithIds.put(R.id.tvNAV, 13);
        sViewsWithIds.put(R.id.tvFloorPrice, 14);
        sViewsWithIds.put(R.id.tvCeilingPrice, 15);
        sViewsWithIds.put(R.id.tvTrackingDate, 16);
        sViewsWithIds.put(R.id.btnBuy, 17);
    }

    public WatchlistItemBinding(DataBindingComponent bindingComponent, View root) {
        // 18 is one more than the highest slot, 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only the flag is cleared. No view is updated, since no variable is bound.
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
            // Any nonzero value makes hasPendingBindings true, and requestRebind then schedules
            // executeBindings.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public WatchlistItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order: the buy button (slot 17) comes first, then the
        // two cards (6 and 1), and the last argument is the update icon (5). A slot holding
        // another view class makes its cast throw ClassCastException.
        super(bindingComponent, root, 0, (Button)bindings[17], (CardView)bindings[6], (CardView)bindings[1], (AppCompatImageView)bindings[3], (LinearLayout)bindings[8], (AppCompatImageView)bindings[11], (AppCompatImageView)bindings[12], (RelativeLayout)bindings[9], (LinearLayout)bindings[7], (RelativeLayout)bindings[2], (RelativeLayout)bindings[4], (TextView)bindings[15], (TextView)bindings[14], (TextView)bindings[10], (TextView)bindings[13], (TextView)bindings[16], (AppCompatImageView)bindings[5]);
        this.rootLayout = (RelativeLayout)bindings[0];
        // The root's tag is cleared after it is read from slot 0.
        this.rootLayout.setTag(null);
        // Tagging the root after every cast means the root is tagged only when construction
        // succeeded. invalidateAll comes last so the first pass sees all fields.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id and value is accepted and discarded.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change requests a rebind.
        return false;
    }
}
