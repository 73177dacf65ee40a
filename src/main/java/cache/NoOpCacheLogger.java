/*
 * Cache logger that discards every event, offered as a single lazily created instance.
 */
package cache;

import javax.annotation.Nullable;

/**
 * No-op implementation of cache logger.
 */
public class NoOpCacheLogger implements CacheLogger {

    @Nullable
    private static NoOpCacheLogger sInstance;

    private NoOpCacheLogger() {}

    /**
     * Synchronized lazy creation, so every caller gets the same instance.
     */
    public static synchronized NoOpCacheLogger getInstance() {
        if (sInstance == null) {
            sInstance = new NoOpCacheLogger();
        }

        return sInstance;
    }

    @Override
    public void logEvent(
            LogLevel logLevel,
            Class<?> caller,
            String message,
            @Nullable Throwable throwable) {}
}
