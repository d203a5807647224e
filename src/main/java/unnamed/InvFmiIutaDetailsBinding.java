/*
 * Binds the inv_fmi_iuta_details layout by passing its views to the ProductBinding constructor.
 * The id table gives eighteen ids slots 1 to 18, and mapBindings adds the root at slot 0. The
 * constructor hands seventeen of the slots to the superclass in that constructor's parameter
 * order, which does not follow slot numbers. Pending work is tracked only by mDirtyFlags:
 * invalidateAll sets it to 1 and executeBindings resets it to 0.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.norraren.main.R;

/**
 * Binding for the inv_fmi_iuta_details layout.
 */
public class InvFmiIutaDetailsBinding extends ProductBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The toolbar takes slot 1 but is not passed on, and the root at slot 0 only has its tag
        // cleared.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.contentLayout, 3);
        sViewsWithIds.put(R.id.cardView, 4);
        sViewsWithIds.put(R.id.iconView, 5);
        sViewsWithIds.put(R.id.titleView, 6);
        sViewsWithIds.put(R.id.labelView, 7);
        sViewsWithIds.put(R.id.valueView, 8);
        sViewsWithIds.put(R.id.amountView, 9);
        sViewsWithIds.put(R.id.dateView, 10);
        sViewsWithIds.put(R.id.statusView, 11);
        sViewsWithIds.put(R.id.detailLayout, 12);
        sViewsWithIds.put(R.id.listView, 13);
        sViewsWithIds.put(R.id.emptyView, 14);
        sViewsWithIds.put(R.id.divider, 15);
        sViewsWithIds.put(R.id.footerText, 16);
        // submitButton is slot 17 yet the second view argument, after the title at slot 6. Each
        // slot's cast must match the superclass parameter at that position.
        sViewsWithIds.put(R.id.submitButton, 17);
        sViewsWithIds.put(R.id.progressBar, 18);
    }

    public long mDirtyFlags = -1L;

    public InvFmiIutaDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // Nineteen slots: the root plus eighteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    public InvFmiIutaDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A layout edit that changes a view's type makes the matching cast throw
        // ClassCastException when the binding is built.
        super(bindingComponent, root, 0, (TextView) bindings[6], (Button) bindings[17], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[10], (TextView) bindings[11], (CardView) bindings[4], (LinearLayout) bindings[3], (LinearLayout) bindings[12], (ImageView) bindings[5], (TextView) bindings[9], (ProgressBar) bindings[18], (RecyclerView) bindings[13], (NestedScrollView) bindings[2], (TextView) bindings[14], (View) bindings[15], (TextView) bindings[16]);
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
        // Returns true for any variable id without storing it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
