/*
 * Binds a list row made of a divider line, a start container, an icon and its text, and has no
 * variables. The one-argument constructor has mapBindings fill a five-slot array. The array
 * constructor passes the views to ItemListBinding, clears the root's tag, tags the root with this
 * binding and marks it dirty. executeBindings, hasPendingBindings and invalidateAll only move
 * mDirtyFlags between 0 and nonzero.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.norraren.main.R;

public class IconTextBinding extends ItemListBinding {

   public static final ViewDataBinding.IncludedLayouts sIncludes = null;
   public static final SparseIntArray sViewsWithIds;

   static {
      // Slots 1 to 4. Slot 0, the root LinearLayout, is left out of this map and cast from
      // bindings[0].
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.line, 1);
      sViewsWithIds.put(R.id.ll_start, 2);
      sViewsWithIds.put(R.id.icon, 3);
      sViewsWithIds.put(R.id.icon_text, 4);
   }

   /**
    * -1 keeps hasPendingBindings true from construction until the first executeBindings.
    */
   public long mDirtyFlags = -1L;

   public IconTextBinding(DataBindingComponent bindingComponent, View root) {
      // Five slots: the root plus the four mapped ids.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
   }

   @Override
   public void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // The flag is set before requestRebind, so a pending pass is visible at once to
         // hasPendingBindings.
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

   public IconTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Base order: icon (slot 3), text (4), line (1), root (0), start container (2). A slot
      // holding another view class fails the cast.
      super(bindingComponent, root, 0, (AppCompatImageView)bindings[3], (TextView)bindings[4], (View)bindings[1], (LinearLayout)bindings[0], (LinearLayout)bindings[2]);
      // rootLayout is the inherited field. Its tag is cleared here after the views are mapped.
      this.rootLayout.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so this never requests a rebind.
        return false;
    }
}
