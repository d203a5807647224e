package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

/**
 * Provides the {@link SavedStateRegistry} associated with this owner.
 */
public interface SavedStateOwner extends LifecycleOwner {

    /**
     * Returns the {@link SavedStateRegistry} associated with this owner.
     *
     * @return SavedStateRegistry
     */
    SavedStateRegistry getSavedStateRegistry();
}
