/*
 * Data binding for a transaction status screen. It holds a status image with a title and subtitle,
 * a pending container, an error text, a receipt container of detail texts, two buttons and a
 * progress bar. The static id table assigns slots 1 to 20, mapBindings fills a 21-slot array, and
 * the constructor casts slots 2 to 20 into public fields. The layout has no variables, so the
 * dirty flag only tracks whether a rebind was requested, and executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.norraren.main.R;

/**
 * Binding for the vol_cont_tranx_status layout.
 */
public class VolContTranxStatusBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must stay in step with the bindings indexes in the constructor.
        // Renumbering one side alone hands a field the wrong view or throws a ClassCastException.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.statusImage, 2);
        sViewsWithIds.put(R.id.statusTitle, 3);
        sViewsWithIds.put(R.id.statusSubtitle, 4);
        sViewsWithIds.put(R.id.pendingContainer, 5);
        sViewsWithIds.put(R.id.pendingInfoText, 6);
        sViewsWithIds.put(R.id.errorDescText, 7);
        sViewsWithIds.put(R.id.receiptContainer, 8);
        sViewsWithIds.put(R.id.dateText, 9);
        sViewsWithIds.put(R.id.nameText, 10);
        sViewsWithIds.put(R.id.epfNoText, 11);
        sViewsWithIds.put(R.id.paymentTypeText, 12);
        sViewsWithIds.put(R.id.paymentMethodText, 13);
        sViewsWithIds.put(R.id.bankNameText, 14);
        sViewsWithIds.put(R.id.txnIdText, 15);
        sViewsWithIds.put(R.id.sellerOrderIdText, 16);
        sViewsWithIds.put(R.id.amountText, 17);
        sViewsWithIds.put(R.id.receiptButton, 18);
        sViewsWithIds.put(R.id.closeButton, 19);
        sViewsWithIds.put(R.id.progressBar, 20);
    }

    /**
     * Each field is assigned once from the bindings array. Callers set the texts and visibilities
     * themselves, because the binding evaluates no expressions.
     */
    public final ImageView statusImage;
    public final TextView statusTitle;
    public final TextView statusSubtitle;
    public final LinearLayout pendingContainer;
    public final TextView pendingInfoText;
    public final TextView errorDescText;
    public final LinearLayout receiptContainer;
    public final TextView dateText;
    public final TextView nameText;
    public final TextView epfNoText;
    public final TextView paymentTypeText;
    public final TextView paymentMethodText;
    public final TextView bankNameText;
    public final TextView txnIdText;
    public final TextView sellerOrderIdText;
    public final TextView amountText;
    public final Button receiptButton;
    public final Button closeButton;
    public final ProgressBar progressBar;
    public long mDirtyFlags = -1L;

    public VolContTranxStatusBinding(DataBindingComponent bindingComponent, View root) {
        // 21 is root slot 0 plus the twenty mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    public VolContTranxStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields: nothing in this layout is tracked for changes.
        super(bindingComponent, root, 0);
        this.statusImage = (ImageView) bindings[2];
        this.statusTitle = (TextView) bindings[3];
        this.statusSubtitle = (TextView) bindings[4];
        this.pendingContainer = (LinearLayout) bindings[5];
        this.pendingInfoText = (TextView) bindings[6];
        this.errorDescText = (TextView) bindings[7];
        this.receiptContainer = (LinearLayout) bindings[8];
        this.dateText = (TextView) bindings[9];
        this.nameText = (TextView) bindings[10];
        this.epfNoText = (TextView) bindings[11];
        this.paymentTypeText = (TextView) bindings[12];
        this.paymentMethodText = (TextView) bindings[13];
        this.bankNameText = (TextView) bindings[14];
        this.txnIdText = (TextView) bindings[15];
        this.sellerOrderIdText = (TextView) bindings[16];
        this.amountText = (TextView) bindings[17];
        this.receiptButton = (Button) bindings[18];
        this.closeButton = (Button) bindings[19];
        this.progressBar = (ProgressBar) bindings[20];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // This call comes after every field is set, so a scheduled rebind never sees an unassigned
        // view.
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
            // The initial -1 is nonzero, so a new binding reports pending work until its first
            // executeBindings.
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
        // Returns true for any id without storing a value, since the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this returns false and no change triggers a rebind.
        return false;
    }
}
