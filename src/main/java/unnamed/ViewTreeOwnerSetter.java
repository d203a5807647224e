/*
 * Attaches a SavedStateOwner to a view as its view-tree saved-state registry owner by storing it
 * under the AndroidX tag id.
 */
package unnamed;

import android.view.View;

public final class ViewTreeOwnerSetter {
    public static void setSavedStateRegistryOwner(View view, SavedStateOwner savedStateOwner) {
        view.setTag(androidx.savedstate.R.id.view_tree_saved_state_registry_owner, savedStateOwner);
    }
}
