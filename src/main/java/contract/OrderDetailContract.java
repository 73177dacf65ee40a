package contract;

import presenter.MvpPresenter;

/**
 * What the vehicle-change order detail screen asks of its presenter: the order, its logistics and
 * the courier data of the old device.
 */
public interface OrderDetailContract extends MvpPresenter {

    void loadOrderDetail(String orderNo);

    void submitLogistics(String comCode, String orderKey);

    void showExpressTrace(String comCode, String orderKey);

    void showLogistics(String kuaidiLink);
}
