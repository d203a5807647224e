/*
 * Keeps one process-wide map from string keys to Resolver callbacks; register replaces any
 * resolver already under the same key, and getHandlers returns that live map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ResolverRegistry {
    
    public static final Map<String, Resolver> handlers = new HashMap<>();
    
    public static Map<String, Resolver> getHandlers() {
        return handlers;
    }
    
    public static void register(String key, Resolver resolver) {
        handlers.put(key, resolver);
    }
    
    public interface Resolver {
        String resolve(AppContextProvider context);
    }
}
