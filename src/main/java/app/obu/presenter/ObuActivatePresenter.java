/*
 * Drives OBU activation: read a random from the device, ask the server for a write-system-info
 * command built from it, write that command to the device, then report the outcome. readObuRandom
 * starts the chain after a plate check, and each callback calls the next step. startActivation
 * replays that chain with the values stored by an earlier readObuRandom. The activating flag
 * blocks overlapping device reads, and the static activated flag carries the write outcome into
 * the report. One retryCount is shared by both server calls, each of which is tried at most three
 * times before an error is shown.
 */
package app.obu.presenter;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.service.ServiceResult;
import com.rennobex.smartcard.util.Hex;
import com.rennobex.smartcard.util.SuTongSmart;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.jni.NativeUtils;
import com.ixvedor.mobile.R;

import java.util.List;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.util.DesCipher;
import app.util.LxLog;
import app.util.ObuParser;
import app.view.FeeViewCallback;

import org.apache.http.Header;

import app.contract.ObuActivateContract;
import app.base.BasePresenter2;

/**
 * 描述：OBU激活逻辑
 */
public class ObuActivatePresenter extends BasePresenter2<FeeViewCallback> implements ObuActivateContract {

    /**
     * Static, so the outcome is shared by every instance; startActivation clears it, a successful
     * device write sets it, and submitActivateResult sends it as the result.
     */
    public static boolean activated;
    private final SuTongSmart smartService;
    /**
     * True from the moment readObuRandom issues the device read until its callback arrives; while
     * set, further readObuRandom calls return after storing their arguments.
     */
    private boolean activating;
    /**
     * Stored by readObuRandom so that startActivation can replay the read and submitActivateResult
     * can build its request.
     */
    private OrderInfo orderInfo;
    private String plateNumber;
    private String obuNo;
    /**
     * Counts consecutive failed server calls; shared by the command request and the result report,
     * and reset to 0 on success or after the third failure.
     */
    private int retryCount = 0;
    /**
     * Set only by checkPlateMatch when the order is a batch order; when non-null, its orderNo is
     * reported in place of orderInfo's.
     */
    private BatchApplyCardOrderInfo batchOrderInfo;
    
    public ObuActivatePresenter(SuTongSmart smartService) {
        super();
        this.smartService = smartService;
    }

    /**
     * Only batch orders are checked: any other order type, or a batch order with a null or empty
     * vehicle list or a null first entry, passes. Otherwise the first vehicle's plate must equal
     * obuPlate exactly, else a message is shown and false stops the activation.
     */
    private boolean checkPlateMatch(OrderInfo orderInfo, String obuPlate) {
        if (orderInfo instanceof BatchApplyCardOrderInfo) {
            BatchApplyCardOrderInfo batchOrderInfo = (BatchApplyCardOrderInfo) orderInfo;
            // Cached before the comparison, so it is kept even when the plates differ.
            this.batchOrderInfo = batchOrderInfo;
            List<VehicleInfo> info = batchOrderInfo.applyCardInfo.vehicleInfoList;
            if (info == null || info.isEmpty() || info.get(0) == null) {
                return true;
            }
            if (!batchOrderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.licensePlateNumber.equals(obuPlate)) {
                getView().showMessage("订单中车牌号和设备中车牌号不一致！");
                return false;
            }
        }
        return true;
    }

    /**
     * Posts the encrypted OBU number, the order number and the device random as hex (passed
     * through ObuParser.stripChecksum) to get the command to write; every retry reuses the same
     * arguments.
     */
    private void requestSystemInfoCommand(String orderNo, final byte[] obuRandomForMac) {
        RequestParams params = new RequestParams();
        // obuNo is the field set by readObuRandom, encrypted with the key from NativeUtils before
        // sending.
        params.put("obuNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), obuNo));
        params.put("orderNo", orderNo);
        params.put("random", ObuParser.stripChecksum(Hex.toHexString(obuRandomForMac)));
        HttpRequestDao.post(context, ApiUrls.WRITE_SYSTEM_INFO_CMD, params, new ResponseObjectCallback<String>(String.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() == null) {
                    return;
                }
                LxLog.error("---------------请求写标签内系统信息指令 fail-----------" + "statusCode=" + statusCode);
                //请求三次如果失败，返回界面
                retryCount++;
                // With retryCount starting at 0, the first two failures raise it to 1 and 2 and
                // retry, and the third reaches 3, shows the error and resets it, so at most three
                // requests go out.
                if (retryCount < 3) {
                    requestSystemInfoCommand(orderNo, obuRandomForMac);
                } else {
                    getView().showError(context.getResources().getString(R.string.volvo_obu_interface_error));
                    retryCount = 0;
                }
                LxLog.error("obuRetryThreeTimes===" + retryCount);
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errInfo, String cmdOfWriteSystemInfo) {
                if (getView() == null) {
                    return;
                }
                //response   指令生成成功
                if (errInfo.errorCode == 0 && cmdOfWriteSystemInfo != null) {
                    LxLog.error("---------------请求写标签内系统信息指令 success-----------" + "response=" + cmdOfWriteSystemInfo);
                    writeSystemInfo(cmdOfWriteSystemInfo);
                    // Reset here so the later result report starts its own three attempts from
                    // zero.
                    retryCount = 0;
                } else {
                    //请求三次如果失败，返回界面
                    LxLog.error("---------------请求写标签内系统信息指令 cmdOfWriteSystemInfo is null--------" + cmdOfWriteSystemInfo);
                    retryCount++;
                    if (retryCount < 3) {
                        requestSystemInfoCommand(orderNo, obuRandomForMac);
                    } else {
                        getView().showError(context.getResources().getString(R.string.volvo_obu_interface_error));
                        retryCount = 0;
                    }
                }
                LxLog.error("obuRetryThreeTimes===" + retryCount);
            }
        });
    }

    /**
     * Hands the server's command to the device; the device's answer arrives in
     * onWriteSystemInfoResult.
     */
    private void writeSystemInfo(String systemInfo) {
        LxLog.error("系统信息" + systemInfo);
        smartService.writeSystem(systemInfo, this::onWriteSystemInfoResult);
    }

    /**
     * On success marks activation done and shows details without sending a report. CARD_ECPECTION
     * and any other failure except MOVE_CARD_ERROR show result 2 and report the current activated
     * value, which is false when the run began from startActivation; MOVE_CARD_ERROR only shows
     * result 4.
     */
    private void onWriteSystemInfoResult(ServiceResult serviceResult) {
        int error = serviceResult.getServiceCode();
        if (error == SmartCardConstants.SUCCESS) {//激活成功
            if (getView() == null) {
                return;
            }
            activated = true;
            getView().showDetails();
            retryCount = 0;
            LxLog.error("obuRetryThreeTimes===" + retryCount);
        } else {
            if (getView() == null) {
                return;
            }
            LxLog.error("---------------写系统信息 fail-----------" + "errorCode=" + error);
            if (SmartCardConstants.CARD_ECPECTION == error) {
                getView().showResult(2);
                submitActivateResult(true);
            } else if (error == SmartCardConstants.MOVE_CARD_ERROR) {
                getView().showResult(4);
            } else {
                //激活失败--激活结果上报
                getView().showResult(2);
                submitActivateResult(true);
                retryCount = 0;
                LxLog.error("obuRetryThreeTimes===" + retryCount);
            }
        }
    }

    /**
     * Clears activating on either outcome before the view check, so a detached view cannot leave
     * the guard set. A non-null random goes to the server with the order number captured when the
     * read began; a null random shows result 3, and a failed read shows 4 for MOVE_CARD_ERROR and
     * 3 otherwise.
     */
    private void onObuRandomResult(OrderInfo orderInfo, ServiceResult serviceResult) {
        if (serviceResult.getServiceCode() == SmartCardConstants.SUCCESS) {//读obu
            activating = false;
            if (getView() == null) {
                return;
            }
            final byte[] obuRandomForMac = (byte[]) serviceResult.getServiceObject();
            if (obuRandomForMac != null) {
                requestSystemInfoCommand(orderInfo.orderNo, obuRandomForMac);
            } else {
                LxLog.error("---------------读取Obu随机数 -----------------" + "vehicleInfoOfEncrypt or obuRandomForMac is null");
                // 返回界面；更新UI
                getView().showResult(3);
            }
        } else {
            activating = false;
            if (getView() != null) {
                if (serviceResult.getServiceCode() == SmartCardConstants.MOVE_CARD_ERROR) {
                    getView().showResult(4);
                } else {
                    getView().showResult(3);
                }
            }
        }
    }

    //读obu 随机数
    @Override
    public void readObuRandom(OrderInfo orderInfo, String plateNumber, String obuNo) {
        // Runs before the arguments are stored, so a failed plate check leaves the previous order,
        // plate and OBU number in place.
        if (!checkPlateMatch(orderInfo, plateNumber)) {
            return;
        }
        this.orderInfo = orderInfo;
        this.plateNumber = plateNumber;
        this.obuNo = obuNo;

        LxLog.error("读取Obu随机数");
        // Checked after storing, so a call during a running read still updates the values a later
        // startActivation will use.
        if (activating) {
            return;
        }
        activating = true;
        getView().onSubmit();
        // The lambda captures this call's orderInfo, so the command request uses it even if the
        // field changes meanwhile.
        smartService.getObuRandom(SmartCardConstants.OBU_RANDOM, serviceResult -> onObuRandomResult(orderInfo, serviceResult));
    }

    //激活结果上报接口
    @Override
    public void submitActivateResult(boolean postActivateResult) {
        // Reads activated afresh on each call, including each retry, and posts it with the OBU
        // number and the cached batch order's number if there is one, else orderInfo's.
        getView().showProgress();
        final boolean pblsuccess = activated;
        RequestParams params = new RequestParams();
        // Unlike in the command request, obuNo is sent here without encryption.
        params.put("obuNo", obuNo);
        params.put("orderNo", batchOrderInfo != null ? batchOrderInfo.orderNo : orderInfo.orderNo);
        params.put("result", pblsuccess);
        HttpRequestDao.post(context, ApiUrls.ACTIVATE_RESULT, params, new ResponseObjectCallback<Boolean>(Boolean.class) {
            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errInfo, Boolean response) {
                if (getView() == null) {
                    return;
                }
                getView().dismissProgress();
                // Only a true reply resets retryCount. A false reply for a failed activation shows
                // the failure message and returns, and a false reply for a successful one shows
                // nothing. A non-zero error code or null body retries and ends in result 3 after
                // the third attempt, whereas onFailure ends in an error message.
                if (errInfo.errorCode == 0 && response != null) {
                    if (response) {
                        // 激活结果上报成功
                        retryCount = 0;
                        if (pblsuccess) {
                            // 返回界面；更新UI
                            getView().showResult(1);
                        } else {
                            getView().showError(context.getResources().getString(R.string.volvo_obu_result_failure));
                        }
                    } else if (!pblsuccess) {
                        getView().showError(context.getResources().getString(R.string.volvo_obu_result_failure));
                        return;
                    }
                } else {
                    //请求三次如果失败，返回界面
                    retryCount++;
                    if (retryCount < 3) {
                        submitActivateResult(postActivateResult);
                    } else {
                        retryCount = 0;
                        getView().showResult(3);
                    }
                }
                LxLog.error("obuRetryThreeTimes===" + retryCount);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() == null) {
                    return;
                }
                getView().dismissProgress();
                //请求三次如果失败，返回界面
                retryCount++;
                if (retryCount < 3) {
                    submitActivateResult(postActivateResult);
                } else {
                    retryCount = 0;
                    getView().showError(context.getResources().getString(R.string.volvo_obu_interface_error));
                }
                LxLog.error("obuRetryThreeTimes===" + retryCount);
            }
        });
    }

    /**
     * Left empty: this presenter does not react to selection, vehicle-info or status events, nor
     * to reset.
     */
    @Override
    public void onOrderSelected(String plateNumber, String obuNo, String orderNo) {

    }

    @Override
    public void onBatchOrderSelected(BatchApplyCardOrderInfo batchOrderInfo, String obuNo) {

    }

    @Override
    public void onVehicleInfoReady(String plateNumber, String obuNo, String deviceCode, String orderNo, String serialNumber) {

    }

    @Override
    public void onStatusChanged(OrderInfo orderInfo, String plateNumber, String obuNo, int reserved) {

    }

    /**
     * Clears activated so the report reflects this run, then replays readObuRandom with the stored
     * order, plate and OBU number, which an earlier readObuRandom call must have set.
     */
    @Override
    public void startActivation() {
        LxLog.error("=======================开始激活obu=========================");
        activated = false;
        readObuRandom(orderInfo, plateNumber, obuNo);
    }

    @Override
    public void onReset() {

    }
}
