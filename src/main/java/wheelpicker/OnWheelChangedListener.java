package wheelpicker;

import kankan.wheel.widget.WheelView;

/**
 * Wheel changed listener interface.
 */
public interface OnWheelChangedListener {

    /**
     * Callback method to be invoked when the wheel position is changed.
     */
    void onChanged(WheelView view, int oldValue, int newValue);
}
