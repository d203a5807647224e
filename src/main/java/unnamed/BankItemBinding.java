/*
 * Data binding for a layout whose root is a FrameLayout, with the views tv_bankName and
 * iv_bankSelected handed up to ImageTextBinding. It has no bindable variables, so its dirty flag
 * only drives rebind scheduling. The constructor marks it dirty and requests a rebind, and
 * executeBindings just clears the flag. Every flag read and write synchronizes on this, so they
 * stay consistent across threads.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norraren.main.R;

public class BankItemBinding extends ImageTextBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public final FrameLayout mRootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The value is the slot in the array that mapBindings fills: 1 for the name text and 2 for
        // the selected image. Slot 0 is the root.
        sparseIntArray.put(R.id.tv_bankName, 1);
        sparseIntArray.put(R.id.iv_bankSelected, 2);
    }

    public BankItemBinding(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings collects the root and the two id-tagged views into a three-slot array, which
        // the other constructor unpacks.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, sIncludes,
                sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public BankItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] obj) {
        // Passes 0 observable fields to the superclass, along with the image from slot 2 and the
        // text from slot 1.
        super(dataBindingComponent, view, 0, (ImageView) obj[2], (TextView) obj[1]);
        this.mDirtyFlags = -1;
        this.mRootLayout = (FrameLayout) obj[0];
        // Clears the root's tag, then setRootTag attaches this binding to the inflated view so the
        // binding can be found from it later.
        this.mRootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id without storing anything, because this layout has no variables
        // to bind.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
