/*
 * Binds a list row layout to NetworkImageItemBinding. mapBindings fills eight view slots: slots 0
 * and 1 are views with no id entry, and slots 2 to 7 come from the id table. With no variables or
 * observed fields, binding state is a single dirty flag, which the constructor sets through
 * invalidateAll and executeBindings clears.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.android.volley.toolbox.NetworkImageView;
import com.norraren.main.R;
import com.norraren.main.utils.common.TextViewIcon;

public class WithdrawalItemBinding extends NetworkImageItemBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1 so the binding counts as pending before the constructor's invalidateAll
     * replaces it with 1.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout mRootLayout;

    static {
        sViewsWithIds.put(R.id.line, 2);
        sViewsWithIds.put(R.id.textIcon, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_details, 5);
        sViewsWithIds.put(R.id.tv_time, 6);
        sViewsWithIds.put(R.id.img, 7);
    }

    public WithdrawalItemBinding(final DataBindingComponent dataBindingComponent, final View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, WithdrawalItemBinding.sIncludes, WithdrawalItemBinding.sViewsWithIds));
    }

    public WithdrawalItemBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        super(dataBindingComponent, view, 0, (NetworkImageView)array[7], (View)array[2], (LinearLayout)array[0], (TextViewIcon)array[3], (TextView)array[5], (TextView)array[6], (TextView)array[4]);
        // Slot 1 is kept in this class instead of being passed to the superclass; once mapping is
        // done, its tag and the container's tag are both cleared.
        this.mRootLayout = (LinearLayout)array[1];
        this.mRootLayout.setTag(null);
        this.container.setTag(null);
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
        // Reports pending work until executeBindings has reset the flag to 0.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
