package app.rx.queue;

/**
 * 支持请求融合模式的SimpleQueue。
 */
public interface QueueFuseable<T> extends SimpleQueue<T> {
    
    /**
     * 请求指定的融合模式, 返回所需的融合模式.
     */
    int requestFusion(int mode);
    
}
