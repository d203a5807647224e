/*
 * Stores a ViewModelStoreOwner on a view under the lifecycle library's view-tree owner tag id.
 */
package unnamed;

import android.view.View;

public class ViewTreeOwners {

    public static void setViewTreeViewModelStoreOwner(View view, androidx.lifecycle.ViewModelStoreOwner viewModelStoreOwner) {
        view.setTag(androidx.lifecycle.viewmodel.R.id.view_tree_view_model_store_owner, viewModelStoreOwner);
    }

}
