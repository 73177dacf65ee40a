/*
 * Calls the label re-activation confirm page makes: show the order with its label, card and SIM
 * type, show per-type detail and item fields, toggle submit, or report no orders.
 */
package ui.order;

import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderType;

import presenter.MvpPresenter;

/**
 * 标签重新激活-信息确认页的 presenter：按订单写入车辆与系统信息、提交激活结果。
 */
public interface OrderView extends MvpPresenter {
    void showOrderInfo(OrderInfo orderInfo, String labelNo, String cardNo, int simCardType);

    void showOrderTypeDetail(String labelNo, String cardNo, OrderType orderType);

    void showOrderItem(String vin, String iccid, String obuNo, String licenseNo, String vehicleColor, String extraObj);

    void setSubmitEnabled(boolean submitEnabled);

    void showNoOrders();
}
