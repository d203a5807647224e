/*
 * Binds the inv_home layout: it maps the inflated views to fields and nests the inv_home_fmi_sub
 * binding as saSection. This binding's dirty state is linked to the child's: invalidateAll marks
 * both, hasPendingBindings checks both, and executeBindings clears its own flags before running
 * the child's bindings. No variables are bound, so a rebind only clears flags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.norraren.main.R;

/**
 * Binding for the inv_home layout.
 */
public class InvHomeBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The sub layout is included inside the view in slot 1, and its binding lands in slot 2,
        // which the constructor reads as saSection.
        sIncludes.setIncludes(1, new String[] {"inv_home_fmi_sub"}, new int[] {2}, new int[] {R.layout.inv_home_fmi_sub});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.buyFundLayout, 4);
        sViewsWithIds.put(R.id.buyButton, 5);
        sViewsWithIds.put(R.id.saButton, 6);
        sViewsWithIds.put(R.id.notesText, 7);
    }

    public final InvHomeFmiSubBinding saSection;
    public final LinearLayout buyFundLayout;
    public final Button buyButton;
    public final Button saButton;
    public final TextView notesText;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces it.
     */
    public long mDirtyFlags = -1L;

    public InvHomeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public InvHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.saSection = (InvHomeFmiSubBinding) bindings[2];
        // Makes saSection a child of this binding, so its rebind requests go through this one.
        setContainedBinding(this.saSection);
        this.buyFundLayout = (LinearLayout) bindings[4];
        this.buyButton = (Button) bindings[5];
        this.saButton = (Button) bindings[6];
        this.notesText = (TextView) bindings[7];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(saSection);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (saSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1, just above the single local field slot given to super.
            mDirtyFlags = 2L;
        }
        saSection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
