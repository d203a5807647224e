/*
 * Data binding class for a layout with no binding variables. mapBindings walks the root view into
 * a 13-slot array. The constructor hands slots 2 to 12 to the superclass, keeps slots 0 and 1
 * itself, then marks the binding dirty. Because there are no expressions, executeBindings only
 * clears the dirty flags and setVariable accepts any id.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;

public class HistoryBinding extends BaseHistoryBinding  {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots 0 and 1 have no entry here
     * because they are not located by id.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.ll_history, 4);
        sViewsWithIds.put(R.id.tv_year, 5);
        sViewsWithIds.put(R.id.wv_contributedAmount, 6);
        sViewsWithIds.put(R.id.cv_updateDays, 7);
        sViewsWithIds.put(R.id.wv_creditedHyperlink, 8);
        sViewsWithIds.put(R.id.wv_lastHistory, 9);
        sViewsWithIds.put(R.id.rv_tranxHistory, 10);
        sViewsWithIds.put(R.id.tv_noRecordFound, 11);
        sViewsWithIds.put(R.id.contHistoryProgressBar, 12);
    }
    public final CoordinatorLayout rootView;
    public final RelativeLayout headerContainer;

    public HistoryBinding(DataBindingComponent bindingComponent, View root) {
        // 13 is the array size: slots 0 to 12, one per bound view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public HistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the superclass constructor's parameters, not slot order; for
        // example, the progress bar in slot 12 comes first. The 0 is the count of observed local
        // fields, consistent with onFieldChange never reporting a change.
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[12]
            , (CardView) bindings[7]
            , (LinearLayout) bindings[4]
            , (RecyclerView) bindings[10]
            , (NestedScrollView) bindings[3]
            , (View) bindings[2]
            , (TextView) bindings[11]
            , (TextView) bindings[5]
            , (WebView) bindings[6]
            , (WebView) bindings[8]
            , (WebView) bindings[9]
            );
        this.rootView = (CoordinatorLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.rootView.setTag(null);
        this.headerContainer = (RelativeLayout) bindings[1];
        this.headerContainer.setTag(null);
        // setRootTag stores this binding on the root view so it can be looked up from the view
        // later. invalidateAll then schedules the first executeBindings.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only dirty bit this binding uses. Setting it and then calling
                // requestRebind schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock as the writers, so a flag set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no binding expressions, so a rebind has nothing to apply beyond clearing
            // the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffff_ffff_ffff_ffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every variable id, so a caller is told any variable was accepted even
        // though nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
