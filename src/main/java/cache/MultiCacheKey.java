/*
 * Groups an ordered list of cache keys under one key whose equality, hash and string form all
 * follow that list, while getKey answers with the first key's string.
 */
package cache;

import java.util.List;

public class MultiCacheKey implements CacheKey {

    List<CacheKey> keys;

    public MultiCacheKey(List<CacheKey> keys) {
        // The list is stored as given, so later changes to it also change this key's equality and
        // hash.
        this.keys = keys;
    }

    @Override
    public String getKey() {
        return keys.get(0).getKey();
    }

    public List<CacheKey> getKeys() {
        return keys;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof MultiCacheKey) {
            MultiCacheKey that = (MultiCacheKey) o;
            return keys.equals(that.keys);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return keys.hashCode();
    }

    @Override
    public String toString() {
        return "MultiCacheKey:" + keys.toString();
    }
}
