package app.ui.listener;

import app.ui.base.BaseView;

import com.ralvano.etc2mobile.data.entity.CarMsgInfo;

/**
 * Receives one loaded CarMsgInfo through a single callback method.
 */
public interface CarMsgCallback extends BaseView {
    void onCarMsgLoaded(CarMsgInfo carMsgInfo);

    /** The name the order detail presenter uses to open a screen. */
    default void startIntent(android.content.Intent intent) {
        startActivity(intent);
    }
}
