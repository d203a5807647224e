/*
 * Binds a fund row layout that has a bullet image, a title and a remove icon. The views are handed
 * to the base binding's fields and the root view is tagged with this binding. There are no
 * variables or observable fields, so a rebind only clears the dirty flag.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norraren.main.R;

public class FundBulletItemBinding extends BaseFundItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root RelativeLayout,
        // which has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bullet, 1);
        sViewsWithIds.put(R.id.fund_title, 2);
        sViewsWithIds.put(R.id.remove, 3);
    }

    /**
     * Starts as -1 with every bit set, so the binding reports pending work before invalidateAll
     * first runs. Any nonzero value counts as pending.
     */
    public long dirtyFlags = -1L;

    public FundBulletItemBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is the array size: the root plus the three views with ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public FundBulletItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is passed as the count of observable local fields. Each slot is cast in the order
        // the base constructor takes its views.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[2]
                , (ImageView) bindings[3]
        );
        this.itemLayout.setTag(null);

        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so a freshly built binding always goes
        // through executeBindings once.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is accepted and ignored, because this layout declares nothing to bind.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
