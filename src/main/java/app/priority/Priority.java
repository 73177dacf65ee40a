package app.priority;

/**
 * 优先级
 */
public enum Priority {

    /**
     * 低
     */
    LOW,

    /**
     * 中
     */
    MEDIUM,

    /**
     * 高
     */
    HIGH;
}
