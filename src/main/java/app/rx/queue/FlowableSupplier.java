/*
 * Supplies an upstream source as an RxJava Observable of T.
 */
package app.rx.queue;

import io.reactivex.Observable;

/**
 * 提供上游源的接口。
 */
public interface FlowableSupplier<T> {
    
    Observable<T> getSource();
    
}
