/*
 * Calls the label and card confirmation screen makes on its presenter: creating a reactivation or
 * RFID replacement order, starting a single or batch order, reading the OBU, running activation
 * and reporting its result, and querying fees.
 */
package contract;

import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;

import presenter.MvpPresenter;

/**
 * 沃尔沃标签/卡片信息确认页的 presenter：建单、按订单写标签、上报结果。
 */
public interface VolvoCardContract extends MvpPresenter {
    void createReActivateOrder(String mobile, String cardNo, String labelNo, String vehicleNo, String plateColor);

    void createRfidReplaceOrder(String mobile, String cardNo, String labelNo);

    void startOrder(OrderInfo orderInfo, String cardNo, String labelNo, int simCardType);

    void startActivation();

    void submitActivationResult(boolean result);

    void startObuRead(BatchApplyCardOrderInfo orderInfo, String plateNumber, String labelNo);

    void setBatchOrder(BatchApplyCardOrderInfo orderInfo, String cardNo);

    void queryFeeInquiries();
}
