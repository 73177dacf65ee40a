/*
 * Supplies a strategy whose accept always returns false, for any resource and request, as one
 * shared instance; the shared factory hands back that same instance for every cache key and
 * success flag, so no strategy is allocated per key.
 */
package strategy;

import cache.CacheKey;

/**
 * Strategy implementation that never accepts a resource.
 *
 * @param <R> our resource type
 */
public class NeverStrategy<R> implements Strategy<R> {
    private static final StrategyFactory<?> factory = new NeverFactory<>();
    static final NeverStrategy<?> instance = new NeverStrategy<>();

    @SuppressWarnings("unchecked")
    public static <R> StrategyFactory<R> getFactory() {
        return (StrategyFactory<R>) factory;
    }

    @Override
    public boolean accept(Object resource, Strategy.Request request) {
        return false;
    }

    public static class NeverFactory<R> implements StrategyFactory<R> {
        @SuppressWarnings("unchecked")
        @Override
        public Strategy<R> create(CacheKey key, boolean isSucess) {
            return (Strategy<R>) instance;
        }
    }
}
