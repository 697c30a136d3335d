/*
 * Keeps string values in a shared cache limited to 200 entries that drops the least recently used
 * entry first. Values are wrapped in CacheEntry objects, and a key keeps the first value stored
 * under it until that entry is evicted.
 */
package h.b0.f.c.runtime;

import android.annotation.TargetApi;
import android.util.LruCache;

@TargetApi(12)
public class LruCacheManager {
    public static LruCacheManager instance;
    /**
     * With no sizeOf override each entry counts as one, so the limit is 200 keys.
     */
    public LruCache<String, CacheEntry> cache = new LruCache<>(200);

    public static LruCacheManager getInstance() {
        if (instance == null) {
            synchronized (LruCacheManager.class) {
                if (instance == null) {
                    instance = new LruCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when the key was never stored or has been evicted; a hit also marks the entry
     * as recently used.
     */
    public final String getValue(String key) {
        String str = null;
        CacheEntry cacheEntry = cache.get(key);
        if (cacheEntry != null) {
            str = cacheEntry.value;
        }
        return str;
    }

    /**
     * Takes the value before the key, and does nothing when the key is already present, so storing
     * "b" after "a" under the same key keeps "a".
     */
    public final void putValue(String value, String key) {
        if (cache.get(key) == null) {
            final CacheEntry cacheEntry = new CacheEntry();
            cacheEntry.value = value;
            cache.put(key, cacheEntry);
        }
    }


    public final class CacheEntry {
        public String value = null;

        public CacheEntry() {}
    }

}
