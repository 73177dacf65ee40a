/*
 * Tracks one pointer's DOWN, MOVE, UP and CANCEL events and calls the listener on UP when the
 * finger stayed within the system touch slop of its DOWN point and the press lasted no longer than
 * the long-press timeout. pressed follows whether a finger is down, while longPressPending is
 * armed on DOWN and cleared by movement beyond slop, by UP or by CANCEL. reset drops the listener
 * together with the state, so setListener must be called again afterward.
 */
package app.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import javax.annotation.Nullable;

public class LongPressDetector {

    final float touchSlop;          //移动误差
    boolean pressed;                //是否已经按压
    boolean longPressPending;       //本次按压是否仍可触发监听器
    /**
     * Time and coordinates of the last DOWN, which MOVE and UP compare against.
     */
    long downTime;
    float downX;
    float downY;

    @Nullable
    LongPressListener listener;

    public static LongPressDetector create(Context context) {
        return new LongPressDetector(context);
    }

    public interface LongPressListener {
        boolean onLongPress();
    }

    public LongPressDetector(Context context) {
        //touchSlop是系统手指在屏幕上移动距离的误差
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Starts with no listener and no press in progress.
        reset();
    }


    //重置长按监听器
    public void reset() {
        listener = null;            //先释放long press这个listener
        clearState();               //然后清除按压状态
    }

    public boolean isPressed() {
        return pressed;
    }

    /**
     * 触摸事件的逻辑，主要是DOWN MOVE UP三个事件
     *
     * @param event 在绑定的view上传过来的事件
     * @return 始终返回true
     */
    public boolean onTouchEvent(MotionEvent event) {

        // Secondary-pointer down and up actions match no case and change nothing.
        switch (event.getAction()) {
            //按压开始进入DOWN事件
            case MotionEvent.ACTION_DOWN:
                //因为是第一次按压，所以肯定等待长按的boolean变量值设置为true
                this.pressed = true;
                this.longPressPending = true;
                //记录第一次按压的时间和位置
                this.downTime = event.getEventTime();
                this.downX = event.getX();
                this.downY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                //一次按压动作可能有好多个ACTION_MOVE事件，每次都检查与按下位置的距离
                if (Math.abs(event.getX() - downX) > touchSlop ||
                        Math.abs(event.getY() - downY) > touchSlop) {
                    //当前位置与DOWN事件的位置相差大于误差，那么就取消长按
                    longPressPending = false;
                }
                break;

            case MotionEvent.ACTION_UP:
                //只要触发了UP事件，就说明按压结束了
                this.pressed = false;
                // UP re-checks the distance, since the lift point may differ from the last MOVE.
                if (Math.abs(event.getX() - downX) > touchSlop ||
                        Math.abs(event.getY() - downY) > touchSlop) {
                    //手指离开的位置和按下的位置相差大于误差时，取消长按
                    longPressPending = false;
                }

                // 如果开启了长按 且按压的时间没有超过长按的时间 我们就触发长按监听器
                if (longPressPending &&
                        event.getEventTime() - downTime <= ViewConfiguration.getLongPressTimeout()) {
                    // With a 500 ms timeout, DOWN at 1000 and UP at 1300 within slop fires, while
                    // UP at 1600 does not; the listener's return value is ignored.
                    if (listener != null) {
                        listener.onLongPress();
                    }
                }
                //不管是否触发，都重置长按标记
                longPressPending = false;
                break;

            case MotionEvent.ACTION_CANCEL:
                //当外部取消了这次按压触发的事件时，我们也立刻终止长按并取消按压
                this.pressed = false;
                // CANCEL fires nothing, even for a press that stayed within slop.
                longPressPending = false;
                break;
        }

        //始终消费事件
        return true;
    }

    //清除按压状态
    public void clearState() {
        // Unlike reset, this keeps the listener; downTime and the coordinates stay until the next
        // DOWN overwrites them.
        pressed = false;
        longPressPending = false;
    }

    //设置长按监听器
    public void setListener(LongPressListener listener) {
        this.listener = listener;
    }
}
