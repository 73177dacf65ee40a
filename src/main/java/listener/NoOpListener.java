/*
 * Supplies one lazily created, shared OperationListener whose onOperation ignores every call, for
 * places that need a listener but want no action. Because getInstance is synchronized, concurrent
 * first calls still create only one instance.
 */
package listener;

import javax.annotation.Nullable;

/**
 * 无动作的操作监听器
 */
public class NoOpListener implements OperationListener {

    @Nullable
    private static NoOpListener instance;

    /**
     * 私有化空构造函数
     */
    private NoOpListener() {
    }

    /**
     * 获取监听器实例
     */
    public static synchronized NoOpListener getInstance() {
        if (instance == null) {
            instance = new NoOpListener();
        }
        return instance;
    }

    @Override
    public void onOperation(Operation controller) {
        // no op
    }
}
