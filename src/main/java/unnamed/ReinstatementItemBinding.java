/*
 * Binds a reinstatement item layout that includes a nested custom_title layout: the static setup
 * registers that include and maps four view ids to slots 2 to 5, and the constructor passes the
 * mapped views, the nested binding among them, to the base class. Pending checks, invalidation and
 * execution are also forwarded to the dateHeader binding, so the item and that binding move
 * together.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.norraren.main.R;

public class ReinstatementItemBinding extends BaseReinstatementBinding {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;

    static {
        includes = new ViewDataBinding.IncludedLayouts(6);
        int[] indexes = {1};
        int[] layoutIds = {R.layout.custom_title};
        // The include belongs to slot 0, the root LinearLayout, and its binding is placed at index
        // 1 of the six-entry array.
        includes.setIncludes(0, new String[]{"custom_title"}, indexes, layoutIds);
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.reinstatementItem, 2);
        viewsWithIds.put(R.id.FMI, 3);
        viewsWithIds.put(R.id.tvCompany, 4);
        viewsWithIds.put(R.id.tvAmount, 5);
    }

    public long dirtyFlags;
    // views
    public final LinearLayout rootLayout;

    public ReinstatementItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    public ReinstatementItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[3]
                , (ItemBinding) bindings[1]
                , (CardView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[4]);
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (ReinstatementItemBinding.this) {
            dirtyFlags = 0L;
        }

        // Runs after this binding's flags are cleared and outside the lock, executing any pending
        // work in dateHeader.
        ViewDataBinding.executeBindingsOn(dateHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (ReinstatementItemBinding.this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Checked outside this binding's lock, so a clean item still reports pending while
        // dateHeader has work.
        if (dateHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (ReinstatementItemBinding.this) {
            // This binding's own flag is bit 0x2; dateHeader is invalidated before the rebind
            // request so both refresh in the same pass.
            dirtyFlags = 0x2L;
        }
        dateHeader.invalidateAll();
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
