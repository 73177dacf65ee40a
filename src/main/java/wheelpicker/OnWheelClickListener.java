package wheelpicker;

import kankan.wheel.widget.WheelView;

/**
 * Wheel clicked listener interface.
 */
public interface OnWheelClickListener {
    /**
     * Callback method to be invoked when current item clicked
     */
    public void onClicked(WheelView wheel, int index);
}
