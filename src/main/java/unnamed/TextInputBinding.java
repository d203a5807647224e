/*
 * Binds a text input row: a hint layout, an edit text, a counter text and an icon view inside a
 * root RelativeLayout, with no variables. The one-argument constructor has mapBindings fill a
 * five-slot array. The array constructor passes the views to TextInputBindingBase, clears the
 * root's tag, tags the root and calls invalidateAll. mDirtyFlags is then only set, cleared and
 * tested.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.norraren.main.R;
import com.norraren.main.utils.common.TextViewIcon;
import com.google.android.material.textfield.TextInputLayout;

public class TextInputBinding extends TextInputBindingBase {

   public static final ViewDataBinding.IncludedLayouts sIncludes = null;
   public static final SparseIntArray sViewsWithIds;

   static {
      // Slots 1 to 4. The root RelativeLayout takes slot 0 and is not in this map.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.tv_hint, 1);
      sViewsWithIds.put(R.id.tv_text, 2);
      sViewsWithIds.put(R.id.tv_count, 3);
      sViewsWithIds.put(R.id.textIcon, 4);
   }

   /**
    * Begins at -1, so a pending pass is reported until executeBindings zeroes it.
    */
   public long mDirtyFlags = -1L;

   public TextInputBinding(DataBindingComponent bindingComponent, View root) {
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
         // Set before requestRebind, so the pending state is visible as soon as this returns.
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

   public TextInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Base order is root (slot 0), icon (4), counter (3), input layout (1), edit text (2). For
      // example, slot 4 must be a TextViewIcon or the cast throws.
      super(bindingComponent, root, 0, (RelativeLayout)bindings[0], (TextViewIcon)bindings[4], (TextView)bindings[3], (TextInputLayout)bindings[1], (AppCompatEditText)bindings[2]);
      // Clears the tag on the inherited rootLayout after mapping.
      this.rootLayout.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is reported as handled, and nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so no rebind is triggered here.
        return false;
    }
}
