package app.rx.queue;

import java.util.concurrent.Callable;

/**
 * 提供一个值且不抛出受检异常的Callable。
 */
public interface SimpleCallable<T> extends Callable<T> {
    
    /**
     * 提供对象。
     */
    @Override
    T call();
    
}
