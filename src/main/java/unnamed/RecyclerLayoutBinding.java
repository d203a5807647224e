/*
 * Binds a layout with two LinearLayout containers, two lists, a scroll view, a toolbar, a progress
 * bar and two text views, with no included layouts. The constructor maps 11 slots, clears the tags
 * on the four containers and invalidates. The binding has no variables or observed fields, so
 * executeBindings only resets dirtyFlags and hasPendingBindings just tests it for nonzero.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;

public class RecyclerLayoutBinding extends ListLayoutBinding {

    /**
     * Slots 4 to 10 come from ids. Slots 0 to 3 (the root, the relative layout and the two
     * LinearLayouts) carry binding tags instead, which is why the constructor clears those tags.
     */
    public static final ViewDataBinding.IncludedLayouts includes = null; public static final SparseIntArray viewsWithIds = new SparseIntArray(); static {viewsWithIds.put(R.id.toolbar, 4);viewsWithIds.put(R.id.scrollView, 5);viewsWithIds.put(R.id.tv_title, 6);viewsWithIds.put(R.id.rvIUTA, 7);viewsWithIds.put(R.id.rvFMI, 8);viewsWithIds.put(R.id.tv_note, 9);viewsWithIds.put(R.id.progressBar, 10); }
    public long dirtyFlags = -1L;
    public final CoordinatorLayout mboundView0;
    public final RelativeLayout mboundView1;
    public RecyclerLayoutBinding(DataBindingComponent bindingComponent, View root) {this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsWithIds)); }
    /**
     * laymFund and laymIUTA are set by the super constructor from slots 3 and 2, so their tags can
     * only be cleared after it returns.
     */
    public RecyclerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {super(bindingComponent, root, 0 ,(LinearLayout) bindings[3], (LinearLayout) bindings[2], (ProgressBar) bindings[10], (RecyclerView) bindings[8], (RecyclerView) bindings[7], (NestedScrollView) bindings[5], (View) bindings[4], (TextView) bindings[9], (TextView) bindings[6]); this.laymFund.setTag(null);this.laymIUTA.setTag(null);this.mboundView0 = (CoordinatorLayout) bindings[0]; this.mboundView0.setTag(null);this.mboundView1 = (RelativeLayout) bindings[1]; this.mboundView1.setTag(null);this.setRootTag(root);this.invalidateAll(); }
    @Override
    public void executeBindings() {synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value makes hasPendingBindings return true until executeBindings stores
            // 0.
            this.dirtyFlags = 1L;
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
