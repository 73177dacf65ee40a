package app.rx.queue;

import io.reactivex.k_2;

/**
 * 提供上游源的接口。
 */
public interface FlowableSupplier<T> {
    
    k_2<T> getSource();
    
}
