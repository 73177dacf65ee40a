/*
 * Builds a Strategy for a cache key and a success flag.
 */
package strategy;

import cache.CacheKey;

public interface StrategyFactory<R> {
    Strategy<R> create(CacheKey key, boolean isSuccess);
}
