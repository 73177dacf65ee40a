package cache;

/**
 * A key of the cache: SimpleCacheKey holds one string, MultiCacheKey a list whose first key
 * stands for it.
 */
public interface CacheKey {
    String getKey();
}
