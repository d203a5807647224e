package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 缓存存储。
 */
public interface CacheStore {
    /**
     * 按 key 取出缓存条目。
     */
    CacheEntry getEntry(String key);

    /**
     * 按 key 存入缓存条目。
     */
    void putEntry(String key, CacheEntry entry);

    void clearAll();

    void markSaved(String key, boolean value);

    /**
     * 缓存条目。
     */
    class CacheEntry {
        /**
         * 缓存的数据。
         */
        public byte[] data;

        /**
         * Defaults to an immutable empty map, so callers replace it instead of adding to it.
         */
        public Map<String, String> responseHeaders =
                Collections.emptyMap();

        public String etag;
        public long requestTime;
        public long responseTime;
        public long staleAt;

        public long expiresAt;

        public List<Dependency> dependencies;

        /**
         * True if the entry is expired.
         */
        public boolean isExpired() {
            return isExpiredAt(System.currentTimeMillis());
        }

        /**
         * The comparison is strict, so an entry is still valid at exactly expiresAt. With the
         * default 0, any positive time counts as expired.
         */
        public boolean isExpiredAt(long now) {
            return expiresAt < now;
        }

        /**
         * True if the entry is stale at the given time.
         */
        public boolean isStaleAt(long now) {
            // Stale is checked apart from expired. staleAt may come before expiresAt.
            return staleAt < now;
        }
    }
}
