/*
 * Overrides poll without the checked exception, so callers need no try block.
 */
package app.rx.queue;

/**
 * poll()不抛出受检异常的SimpleQueue。
 */
public interface SimplePollableQueue<T> extends SimpleQueue<T> {
    
    @Override
    T poll();
    
}
