package unnamed;

import androidx.savedstate.SavedStateRegistry;

/**
 * Provides the {@link SavedStateRegistry} associated with this owner.
 */
public interface SavedStateOwner extends EventSource {

    /**
     * Returns the {@link SavedStateRegistry} associated with this owner.
     *
     * @return SavedStateRegistry
     */
    SavedStateRegistry getSavedStateRegistry();
}
