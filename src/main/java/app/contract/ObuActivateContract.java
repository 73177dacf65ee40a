/*
 * Declares the calls the OBU activation screen makes into its presenter. They carry the chosen
 * single or batch order, plate, OBU number, device code and serial number, and there are also
 * calls to start activation, report the result and reset. Every method returns void.
 */
package app.contract;

import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;

import presenter.MvpPresenter;

/**
 * OBU 激活（标签二发）页的 presenter：读 OBU 随机数、写系统信息、上报激活结果。
 */
public interface ObuActivateContract extends MvpPresenter {
    void readObuRandom(OrderInfo orderInfo, String plateNumber, String obuNo);

    void submitActivateResult(boolean postActivateResult);

    void onOrderSelected(String plateNumber, String obuNo, String orderNo);

    void onBatchOrderSelected(BatchApplyCardOrderInfo batchOrderInfo, String obuNo);

    void onVehicleInfoReady(String plateNumber, String obuNo, String deviceCode, String orderNo, String serialNumber);

    void onStatusChanged(OrderInfo orderInfo, String plateNumber, String obuNo, int reserved);

    void startActivation();

    void onReset();
}
