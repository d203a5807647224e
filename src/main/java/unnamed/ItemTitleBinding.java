package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norraren.main.R;

public class ItemTitleBinding extends AbstractItemTitleBinding {
  public static final ViewDataBinding.d sIncludes = null;
  public static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root and tv_title is slot 1, so u() is given 2 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 1);
  }
  /**
   * Starts with every bit set. r() then marks one pending flag, q() reports whether any flag is
   * pending, and g() clears them. All three hold this binding's lock.
   */
  public long mDirtyFlags = -1L;
  public ItemTitleBinding(ef bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.u(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  public ItemTitleBinding(ef bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        );
    this.titleLayout.setTag(null);
    A(root);
    r();
  }

  @Override
  public void r() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    y();
  }

  @Override
  public boolean q() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void g() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
