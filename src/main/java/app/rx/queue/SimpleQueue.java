package app.rx.queue;

/**
 * 简单的可轮询FIFO队列。
 */
public interface SimpleQueue<T> {
    
    /**
     * 在队列的尾部放一个元素。
     */
    boolean offer(T value);
    
    /**
     * 从队列的头部取一个元素。
     */
    T poll() throws Exception;
    
    /**
     * 队列是否为空
     */
    boolean isEmpty();
    
    /**
     * 清理队列
     */
    void clear();
    
}
