/*
 * Turns cache keys into SHA-256 hash strings of their UTF-8 key text. A MultiCacheKey is unwrapped
 * into its contained keys, which may be just the first key or all of them. Any other key is hashed
 * directly. Both public methods go through hashKey and wrap its checked encoding exception in a
 * RuntimeException.
 */
package cache;

import com.facebook.common.util.SecureHashUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public final class CacheKeyUtils {

    /**
     * For a MultiCacheKey only the first contained key is hashed, so its list must hold at least
     * one key or get(0) throws.
     */
    public static String getHashedKey(CacheKey cacheKey) {
        try {
            if (cacheKey instanceof MultiCacheKey) {
                return hashKey(((MultiCacheKey) cacheKey).getKeys().get(0));
            }

            return hashKey(cacheKey);
        } catch (UnsupportedEncodingException ex) {
            // This should never happen as UTF-8 is always supported
            throw new RuntimeException(ex);
        }
    }

    /**
     * Returns one hash per contained key in list order, or a one-element list for any other key.
     */
    public static List<String> getHashedKeys(CacheKey cacheKey) {
        try {
            if (cacheKey instanceof MultiCacheKey) {
                List<CacheKey> cacheKeys = ((MultiCacheKey) cacheKey).getKeys();
                List<String> cacheKeyList = new ArrayList<>(cacheKeys.size());
                for (int i = 0; i < cacheKeys.size(); ++i) {
                    cacheKeyList.add(hashKey(cacheKeys.get(i)));
                }
                return cacheKeyList;
            }

            List<String> singleKeyList = new ArrayList<>(1);
            singleKeyList.add(hashKey(cacheKey));
            return singleKeyList;
        } catch (UnsupportedEncodingException ex) {
            // This should never happen as UTF-8 is always supported
            throw new RuntimeException(ex);
        }
    }

    private static String hashKey(CacheKey cacheKey) throws UnsupportedEncodingException {
        return SecureHashUtil.makeSHA256Hash(cacheKey.getKey().getBytes("UTF-8"));
    }
}
