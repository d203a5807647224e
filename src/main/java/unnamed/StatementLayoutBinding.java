/*
 * Binds the statement_layout views by id and carries no data variables. The one-argument
 * constructor has mapBindings collect seven views, and the second hands six of them to
 * ListContentBinding. The dirty flag only records whether the initial, empty bind has run.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.norraren.main.R;

/**
 * Binding for the statement_layout layout.
 */
public class StatementLayoutBinding extends ListContentBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the array mapBindings fills, and slot 0 is left for the
        // root. Because tv_title sits at 6, the array needs seven slots, the count the first
        // constructor passes.
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.rv_list, 2);
        sViewsWithIds.put(R.id.ll_message, 3);
        sViewsWithIds.put(R.id.tv_msg, 4);
        sViewsWithIds.put(R.id.tv_moreInfo, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
    }

    /**
     * Starts with all bits set. invalidateAll in the constructor narrows it to 1, executeBindings
     * clears it to 0, and hasPendingBindings reports whether it is non-zero.
     */
    public long mDirtyFlags = -1L;

    public StatementLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public StatementLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go in the base constructor's parameter order, not by slot: slot 3 (ll_message)
        // comes first, and slot 0, the root, is not passed.
        super(bindingComponent, root, 0, (LinearLayout) bindings[3], (RecyclerView) bindings[2], (NestedScrollView) bindings[1], (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[5]);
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
