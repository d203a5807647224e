/*
 * Turns a layout id into a generated binding, but the static initializer leaves sViewIds empty.
 * While it stays empty, createBinding and createBindingArray return null after at most a tag
 * check, and no child mappers are reported.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends BindingMapper {

   public static final SparseIntArray sViewIds;

   @Override
   public List<BindingMapper> getChildMappers() {
      // A new empty list is returned on each call, so a caller that changes it does not affect
      // later calls.
      return new ArrayList<>(0);
   }

   @Override
   public ViewDataBinding createBinding(DataBindingComponent bindingComponent, View view, int layoutId) {
      // SparseIntArray.get yields 0 for an absent key, so an unknown layout returns null before
      // the view is looked at.
      if(sViewIds.get(layoutId) <= 0) {
         return null;
      } else if(view.getTag() == null) {
         throw new RuntimeException("view must have a tag");
      } else {
         return null;
      }
   }

   @Override
   public ViewDataBinding createBindingArray(DataBindingComponent bindingComponent, View[] views, int layoutId) {
      // Throws only when all four checks hold: a non-null array, at least one view, a known
      // layout, and an untagged first view.
      if (views != null && views.length != 0 && sViewIds.get(layoutId) > 0 && views[0].getTag() == null) {
         throw new RuntimeException("view must have a tag");
      }
      return null;
   }

   static {
      sViewIds = new SparseIntArray(0);
   }
}
