/*
 * Binds a row layout that has no variables: it only finds the row's views and keeps a dirty flag.
 * The root-only constructor fills twelve slots with ViewDataBinding.mapBindings, and the array
 * constructor passes eleven of them to the superclass and keeps slot 0 as rootLayout.
 * executeBindings only clears mDirtyFlags, which invalidateAll sets and hasPendingBindings reads.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.norraren.main.R;

public class FundItemBinding extends ApplicationStatusItemBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the bindings array; slots 0 and 1 have no id entry here.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.line, 2);
    sViewsWithIds.put(R.id.tv_date, 3);
    sViewsWithIds.put(R.id.cvBuyCart, 4);
    sViewsWithIds.put(R.id.ll_item, 5);
    sViewsWithIds.put(R.id.tvFundTitle, 6);
    sViewsWithIds.put(R.id.expandSub, 7);
    sViewsWithIds.put(R.id.tv_RefNo, 8);
    sViewsWithIds.put(R.id.tv_AppAmt, 9);
    sViewsWithIds.put(R.id.tv_AppStatus, 10);
    sViewsWithIds.put(R.id.tv_paymentStatus, 11);
  }
  // views
  public final LinearLayout rootLayout;
  /**
   * -1 sets every bit, so hasPendingBindings is true even before the first invalidateAll.
   */
  public long mDirtyFlags = -1L;
  public FundItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  public FundItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slot order fixes the argument order: tv_AppAmt maps to 9, so bindings[9] becomes the
    // sixth view argument, cast to TitilliumTextView.
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[4]
        , (android.widget.LinearLayout) bindings[7]
        , (android.view.View) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[5]
        , (com.norraren.main.utils.common.TitilliumTextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[8]
        );
    this.dateHeader.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Flag reads and writes in these methods lock this binding, so callers on different threads
    // see a consistent value.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

    /**
     * Returns true for any id and stores nothing, since executeBindings has nothing to apply.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
