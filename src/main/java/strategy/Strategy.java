package strategy;

/**
 * Decides whether a resource is accepted for a request; StrategyFactory makes one per cache key.
 */
public interface Strategy<R> {
    boolean accept(Object resource, Request request);

    /** The request a resource is judged for. */
    interface Request {
    }
}
