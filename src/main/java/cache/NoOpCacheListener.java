/*
 * Cache listener whose callbacks do nothing, shared as one lazily created instance.
 */
package cache;

import javax.annotation.Nullable;

public class NoOpCacheListener implements CacheListener {

    @Nullable
    private static NoOpCacheListener sInstance;

    private NoOpCacheListener() {}

    /**
     * Synchronized so that concurrent first calls create only one instance; every later call
     * returns that same object.
     */
    public static synchronized NoOpCacheListener getInstance() {
        if (sInstance == null) {
            sInstance = new NoOpCacheListener();
        }

        return sInstance;
    }

    /**
     * Hit, miss, write, read, evict, error and skip events are all ignored.
     */
    @Override
    public void onHit(CacheEvent cacheEvent) {}

    @Override
    public void onMiss(CacheEvent cacheEvent) {}

    @Override
    public void onWrite(CacheEvent cacheEvent) {}

    @Override
    public void onRead(CacheEvent cacheEvent) {}

    @Override
    public void onEvict(CacheEvent cacheEvent) {}

    @Override
    public void onError(CacheEvent cacheEvent) {}

    @Override
    public void onSkip(CacheEvent cacheEvent) {}
}
