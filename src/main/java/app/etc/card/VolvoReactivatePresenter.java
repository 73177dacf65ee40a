/*
 * Runs the reactivation screen's server calls through VolvoOrderModel: config loading, vehicle
 * licence check, photo upload and order submission. Each callback returns early if the view is
 * detached, then hides loading and maps the error code to a toast or message. Submission takes two
 * steps: submitReactivateOrder first, then submitOrderIssue with the same order object once the
 * first succeeds. A successful issue disconnects the SuTongSmart device and opens the success
 * activity.
 */
package app.etc.card;

import android.content.Intent;
import android.net.Uri;

import com.rennobex.smartcard.util.SuTongSmart;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.NewCarCheckVehicle;
import com.ralvano.etc2mobile.data.entity.VolvoReActivateConfigInfo;
import com.ralvano.etc2mobile.data.entity.VolvoReActivateOrderInfo;
import com.ralvano.etc2mobile.mvp.volvo.model.VolvoOrderModel;
import com.ralvano.etc2mobile.mvp.volvo.view.impl.VolvoSubmitSuccessActivity;

import app.obu.PhotoUploadView;
import app.http.ResponseObjectCallback;
import app.session.CityConfig;
import dialog.ProgressDialogUtil;
import app.util.LxLog;
import com.ralvano.etc2mobile.util.StringUtil;
import app.util.ToastUtil;

import java.io.File;
import java.util.HashMap;

import org.apache.http.Header;

import ui.order.VehicleInfoView;

import app.base.BasePresenter2;

public class VolvoReactivatePresenter extends BasePresenter2<PhotoUploadView> implements VehicleInfoView {
    /**
     * Used here only to disconnect the device after the issue step succeeds.
     */
    private final SuTongSmart suTongSmart;

    public VolvoReactivatePresenter(SuTongSmart suTongSmart) {
        this.suTongSmart = suTongSmart;
    }

    /**
     * Second step after submitReactivateOrder succeeds. On success it disconnects the device before
     * opening the success screen.
     */
    public void submitOrderIssue(final VolvoReActivateOrderInfo orderInfo) {
        getView().showLoading();
        VolvoOrderModel.submitVolvoReActivateOrderIssue(context, orderInfo, new ResponseObjectCallback<HashMap>(HashMap.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBodys, Throwable failureCause) {
                if (getView() != null) {
                    getView().hideLoading();
                    ToastUtil.showLong(context, "获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, HashMap result) {
                if (getView() == null) return;
                getView().hideLoading();
                // The "success" entry must be Boolean.TRUE; a string "true" or a missing key
                // counts as failure and shows error.errorInfo.
                if (error.errorCode == 0 && result != null && Boolean.TRUE.equals(result.get("success"))) {
                    // The device link is released before leaving for the success screen, since
                    // this flow ends there.
                    suTongSmart.disconnectDevice();
                    getView().startActivity(new Intent(context, VolvoSubmitSuccessActivity.class));
                    return;
                }
                getView().hideLoading();
                getView().showToast(error.errorInfo);
                LxLog.debugWithTag("submitVolvoReActivateOrderIssue === ", error.errorInfo);
            }
        });
    }

    @Override
    public void checkVehicleLicense(String orderNo, String vehicleColor, String vehicleNo, String registerDate, String vin) {
        getView().showLoading();
        VolvoOrderModel.checkVehicleLicenseNew(context, orderNo, vehicleColor, vehicleNo, registerDate, vin, new ResponseObjectCallback<NewCarCheckVehicle>(NewCarCheckVehicle.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBodys, Throwable failureCause) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast("获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, NewCarCheckVehicle result) {
                if (getView() == null) return;

                getView().hideLoading();
                // Code 0 is a normal answer; 5001–5003 and 4002–4003 are shown as messages with a
                // default text when the server sends none; any other code is toasted as received.
                switch (error.errorCode) {
                    case 0:
                        if (result != null && result.getSuccess() != null) {
                            // Here success is compared as the string "true", unlike the Boolean
                            // check in submitOrderIssue.
                            if (result.getSuccess().equals("true")) {
                                // Making the loading view visible is how this presenter reports a
                                // passed licence check to the view.
                                getView().setLoadingVisible(true);
                            } else getView().showToast("行驶证校验失败！");
                        } else getView().showToast("获取数据失败，请稍后重试！");
                        break;
                    case 5001:
                    case 5002:
                    case 5003:
                        if (StringUtil.isBlank(error.errorInfo)) {
                            error.errorInfo = "验证失败，您的操作次数已经超过限定次数，请关注微信公众号“低碳畅行卡”，与客服联系，感谢您的使用。";
                        }
                        getView().showMessage(error.errorInfo);
                        break;
                    case 4002:
                    case 4003:
                        //获取网络请求回来的异常信息
                        if (StringUtil.isBlank(error.errorInfo)) {
                            // 4002 means the plate already has a card application in progress, and
                            // 4003 means a card for it has already been issued.
                            if (error.errorCode == 4002) {
                                error.errorInfo = "此车牌,正在进行申请办卡。若有疑问，请关注微信公共号“低碳畅行卡”，与客服联系。";
                            } else if (error.errorCode == 4003) {
                                error.errorInfo = "此车牌,已经在系统内发行。若有疑问，请关注微信公共号“低碳畅行卡”，与客服联系。";
                            }
                        }
                        getView().showMessage(error.errorInfo);
                        break;
                    default:
                        getView().showToast(error.errorInfo);
                        break;
                }
            }
        });
    }

    @Override
    public void loadConfig() {
        // The returned config is not used here; only a non-zero error code reaches the user.
        VolvoOrderModel.initConfigInfo(context, new ResponseObjectCallback<VolvoReActivateConfigInfo>(VolvoReActivateConfigInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBodys, Throwable failureCause) {
                if (getView() == null) return;
                getView().hideLoading();
                ToastUtil.showLong(context, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, VolvoReActivateConfigInfo result) {
                if (getView() == null) return;
                getView().hideLoading();
                if (error.errorCode != 0) {
                    ToastUtil.showLong(context, error.errorInfo);
                }
            }
        });
    }

    @Override
    public void uploadImageFile(final File file, final int requestCode, String orderNo) {
        // The progress dialog is separate from the view's loading state, so both callbacks hide it
        // before the view check. That keeps it from staying up when the view is detached.
        ProgressDialogUtil.showProgress(context, "正在上传图片，请稍候…");
        VolvoOrderModel.uploadImageFile(context, file, orderNo, new ResponseObjectCallback<HashMap>(HashMap.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBodys, Throwable failureCause) {
                ProgressDialogUtil.hideProgress();
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast("获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, HashMap result) {
                ProgressDialogUtil.hideProgress();
                if (getView() == null) return;
                getView().hideLoading();
                if (error.errorCode == 0) {
                    // The response maps the uploaded file's name to its server path; a missing
                    // entry is treated as a failed upload.
                    if (result != null && result.get(file.getName()) != null) {
                        //上传图片返回路径字符串，要保存起来
                        getView().showPhotoPath(result.get(file.getName()).toString(), requestCode);
                        getView().showPhoto(Uri.fromFile(file), requestCode);
                    } else {
                        getView().showToast("获取数据失败，请稍后重试！");
                    }
                } else {
                    getView().showToast(error.errorInfo);
                }
            }
        });
    }

    /**
     * 提交重新激活订单，成功后提交发行
     *
     * @param orderInfo 重新激活订单信息
     */
    @Override
    public void submitReactivateOrder(VolvoReActivateOrderInfo orderInfo) {
        getView().showLoading();
        // Before sending, the caller's order object is changed: the bluetooth flag is set to 1 and
        // the user type is taken from the current city config.
        orderInfo.bluetoothFlag = 1;
        orderInfo.userType = CityConfig.INSTANCE.getCityType();
        String cardNo = orderInfo.cardNo;
        // A 20-character card number is cut to its last 16 characters, so "12345678901234567890"
        // becomes "5678901234567890". Any other length is sent as is.
        if (cardNo != null && cardNo.length() == 20) {
            orderInfo.cardNo = orderInfo.cardNo.substring(4, 20);
        }

        VolvoOrderModel.submitVolvoReActivateOrder(context, orderInfo, new ResponseObjectCallback<VolvoReActivateOrderInfo>(VolvoReActivateOrderInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBodys, Throwable failureCause) {
                if (getView() != null) {
                    getView().hideLoading();
                    ToastUtil.showLong(context, "获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, VolvoReActivateOrderInfo result) {
                if (getView() == null) return;
                getView().hideLoading();
                if (error.errorCode == 0 && result != null) {
                    //提交订单，发行卡
                    submitOrderIssue(orderInfo);
                } else {
                    getView().hideLoading();
                    getView().showToast(error.errorInfo);
                }
            }
        });
    }

}
