/*
 * Keeps sh handlers by name in a map, calling a() on every held handler before the map is emptied
 * and d() on a handler that putHandler displaces under the same name.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class CacheMap {

  public final HashMap<String, sh> handlers;

  public CacheMap() {
    handlers = new HashMap<String, sh>();
  }

  public final void clearAll() {
    for (sh handler : handlers.values()) {
      handler.a();
    }
    handlers.clear();
  }

  public final sh getHandler(String name) {
    return handlers.get(name);
  }

  public Set<String> getKeys() {
    // Returns a copy, so the caller's set does not change when handlers are later put or cleared.
    return new HashSet<String>(handlers.keySet());
  }

  public final void putHandler(String name, sh handler) {
    sh ret = handlers.put(name, handler);
    if (ret != null) { // notify the replaced entry
      ret.d();
    }
  }
}
