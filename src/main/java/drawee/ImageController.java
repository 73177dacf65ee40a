package drawee;

import android.view.MotionEvent;

import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

/**
 * 图标控制器
 */
@ThreadSafe
public interface ImageController {

    /**
     * 设置分层
     * @param hierarchy 分层
     */
    public void setHierarchy(@Nullable DrawableProvider hierarchy);

    /**
     * 获取分层
     */
    @Nullable
    public DrawableProvider getHierarchy();

    /**
     * 附加
     */
    public void onAttach();

    /**
     * 卸载
     */
    public void onDetach();

    /**
     * 触屏事件处理
     * @param event 触屏事件参数
     */
    public boolean onTouchEvent(MotionEvent event);
}
