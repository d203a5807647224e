/*
 * Binds a note block with a heading text and a message text inside a root LinearLayout, and has no
 * variables. The one-argument constructor has mapBindings fill a three-slot array. The array
 * constructor gives the three views to ContentLayoutBinding, clears the root's tag, tags the root
 * and calls invalidateAll. The remaining methods only set, clear or test mDirtyFlags.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norraren.main.R;

public class NoteBinding
   extends ContentLayoutBinding
{

   public static final ViewDataBinding.IncludedLayouts sIncludes = null;
   public static final SparseIntArray sViewsWithIds;

   static {
      // Slots 1 and 2. The root in slot 0 is not listed here.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.tvNote, 1);
      sViewsWithIds.put(R.id.tvNoteMsg, 2);
   }

   /**
    * -1 has every bit set, so a new binding counts as pending.
    */
   public long mDirtyFlags = -1L;

   public NoteBinding(DataBindingComponent bindingComponent, View root) {
      // Three slots: root, heading and message.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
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
         // A nonzero flag followed by requestRebind keeps hasPendingBindings true until
         // executeBindings runs.
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

   public NoteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Here the arguments follow slot order: 0, 1, 2.
      super(bindingComponent, root, 0, (LinearLayout)bindings[0], (TextView)bindings[1], (TextView)bindings[2]);
      // The inherited rootLayout has its tag cleared once mapping is done.
      this.rootLayout.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id, and the value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so the result is always false.
        return false;
    }
}
