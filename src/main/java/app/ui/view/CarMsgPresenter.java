/*
 * Abstract presenter over a CarMsgChangeInstallWayView that loads vehicle data and switches
 * install way and plate.
 */
package app.ui.view;

import app.mvp2.BasePresenter;

import view.CarMsgChangeInstallWayView;

import com.ralvano.etc2mobile.data.entity.CarMsgChangeInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.CarMsgInfo;

public abstract class CarMsgPresenter extends BasePresenter<CarMsgChangeInstallWayView> {

    public abstract void loadCarMsg();
    public abstract void refreshCarMsg();

    /**
     * The parameter named carMsgId is a whole CarMsgInfo, passed alongside the install-way
     * configuration.
     */
    public abstract void changeInstallWay(CarMsgChangeInstallWayConfigInfo carMsgInstallWay, CarMsgInfo carMsgId);

    public abstract void selectInstallWay(CarMsgInfo.InstallWay installWay);

    public abstract void selectPlate(String msg);

    /**
     * onStart and onStop are both abstract, so every concrete subclass must define them.
     */
    public abstract void onStart();
    public abstract void onStop();
}
