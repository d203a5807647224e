/*
 * Data binding for a disclaimer screen: the constructor maps the inflated view tree into a 14-slot
 * array, hands the typed views to WebViewBinding and keeps the two outer layouts itself.
 * mDirtyFlags holds pending work: invalidateAll sets it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is nonzero. No variables are bound, so
 * setVariable stores nothing.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.norraren.main.R;

public class DisclaimerBinding extends WebViewBinding {
	public static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps each view id to its slot in the bindings array; slots 0 and 1 are not listed here and
	 * are read by the constructor as the root layouts.
	 */
	public static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.toolbar, 2);
		sViewsWithIds.put(R.id.scrollView, 3);
		sViewsWithIds.put(R.id.tvSACategory, 4);
		sViewsWithIds.put(R.id.profileImg, 5);
		sViewsWithIds.put(R.id.profileDesc, 6);
		sViewsWithIds.put(R.id.lipper, 7);
		sViewsWithIds.put(R.id.cvDisclaimer, 8);
		sViewsWithIds.put(R.id.wvDisclaimer, 9);
		sViewsWithIds.put(R.id.bottomButton, 10);
		sViewsWithIds.put(R.id.btnRetake, 11);
		sViewsWithIds.put(R.id.btnSave, 12);
		sViewsWithIds.put(R.id.progressBar, 13);
	}

	/**
	 * Starts with all bits set, so bindings count as pending until executeBindings runs.
	 */
	public long mDirtyFlags = -1L;
	public final CoordinatorLayout coordinatorLayout;
	public final RelativeLayout relativeLayout;

	public DisclaimerBinding(DataBindingComponent bindingComponent, View root) {
		// 14 is one more than the highest slot index, 13.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
	}
	public DisclaimerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Each cast must match its slot in sViewsWithIds, for example slot 10 is the bottomButton
		// view cast to LinearLayout.
		super(bindingComponent, root, 0 , (LinearLayout) bindings[10]
			, (Button) bindings[11]
			, (Button) bindings[12]
			, (CardView) bindings[8]
			, (TextView) bindings[7]
			, (TextView) bindings[6]
			, (ImageView) bindings[5]
			, (ProgressBar) bindings[13]
			, (NestedScrollView) bindings[3]
			, (View) bindings[2]
			, (TextView) bindings[4]
			, (WebView) bindings[9]
			);
		this.coordinatorLayout = (CoordinatorLayout) bindings[0];
		this.coordinatorLayout.setTag(null);
		this.relativeLayout = (RelativeLayout) bindings[1];
		this.relativeLayout.setTag(null);
		setRootTag(root);
		// Marks the binding dirty and schedules the first pass.
		invalidateAll();
	}
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}
	@Override
	public void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0;
		}
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable as handled without storing it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
