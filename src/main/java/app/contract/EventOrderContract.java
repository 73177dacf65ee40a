package app.contract;

import com.ralvano.etc2mobile.data.entity.EventOrderInfo;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;

import presenter.MvpPresenter;

/**
 * Fills and submits an event order: obtain way (post or business hall) and address.
 */
public interface EventOrderContract extends MvpPresenter {
    void initialize();

    void showObtainWays();

    void setObtainWay(EventOrderInfo.ObtainWay way);

    void showBusinessHalls();

    void setPostAddress(PostAddressInfo postAddressInfo);

    void submitOrder(EventOrderInfo eventOrderInfo);
}
