package cache;

/**
 * A simple {@code CacheKey} based on a string key.
 */
public class SimpleCacheKey implements CacheKey {

    final String mKey;

    /**
     * Creates a SimpleCacheKey with the given key.
     */
    public SimpleCacheKey(String key) {
        mKey = com.facebook.common.internal.Preconditions.checkNotNull(key);
    }

    @Override
    public String getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof SimpleCacheKey) {
            SimpleCacheKey that = (SimpleCacheKey) o;
            return this.mKey.equals(that.mKey);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return mKey.hashCode();
    }

    @Override
    public String toString() {
        return mKey;
    }
}
