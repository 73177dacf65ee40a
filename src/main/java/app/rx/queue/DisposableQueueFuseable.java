package app.rx.queue;

import io.reactivex.disposables.Disposable;

/**
 * 实现可丢弃协议的QueueFuseable。
 */
public interface DisposableQueueFuseable<T> extends QueueFuseable<T>, Disposable {
}
