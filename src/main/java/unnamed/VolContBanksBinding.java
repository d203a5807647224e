/*
 * Data binding for the bank-list screen layout. A static table maps nine view ids to slots 1 to 9
 * of the bindings array, and the constructor casts six of those slots into public fields. The
 * layout has no variables or expressions, so the dirty flag only records whether a rebind has been
 * requested.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.norraren.main.R;

/**
 * Binding for the vol_cont_banks layout.
 */
public class VolContBanksBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each number is a slot in the array that mapBindings returns. It must match the index
        // cast in the constructor, or the field gets the wrong view or a ClassCastException is
        // thrown.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.amountText, 2);
        sViewsWithIds.put(R.id.filterLayout, 3);
        sViewsWithIds.put(R.id.searchInput, 4);
        sViewsWithIds.put(R.id.searchIcon, 5);
        sViewsWithIds.put(R.id.rvBankList, 6);
        sViewsWithIds.put(R.id.rvSearchBank, 7);
        sViewsWithIds.put(R.id.submitButton, 8);
        sViewsWithIds.put(R.id.progressBar, 9);
    }

    public final TextView amountText;
    public final LinearLayout filterLayout;
    public final EditText searchInput;
    public final ImageView searchIcon;
    public final Button submitButton;
    public final ProgressBar progressBar;
    public long mDirtyFlags = -1L;

    public VolContBanksBinding(DataBindingComponent bindingComponent, View root) {
        // 10 is root slot 0 plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public VolContBanksBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast assumes the view with that id in vol_cont_banks has the declared type.
        this.amountText = (TextView) bindings[2];
        this.filterLayout = (LinearLayout) bindings[3];
        this.searchInput = (EditText) bindings[4];
        this.searchIcon = (ImageView) bindings[5];
        this.submitButton = (Button) bindings[8];
        this.progressBar = (ProgressBar) bindings[9];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // invalidateAll runs last, after every field is assigned. It sets the flag and requests a
        // rebind, so hasPendingBindings stays true until executeBindings runs.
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
            // Any nonzero value counts as pending, including the initial -1 set before the
            // constructor's invalidateAll.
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
        // Returns true for every id without storing anything, since no variables exist to bind.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (localFieldCount is 0), so a field change never triggers a
        // rebind.
        return false;
    }
}
