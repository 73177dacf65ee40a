/*
 * Drives three label-replacement requests for an order screen: a generic post of caller-supplied
 * parameters, a fetch of install-way configuration that opens the install-way page, and an order
 * status change. Each method shows the view's loading indicator, sends one request, and hides the
 * indicator in its callback only while a view is still attached, because the response can arrive
 * after the view has gone. Failures surface as a toast or as a view message, depending on the
 * method.
 */
package app.carinfo.presenter;

import android.content.Intent;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.LabelReplaceOrderInfo;
import com.ralvano.etc2mobile.data.entity.SpecialInstallWayConfigInfo;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderActivity;
import com.ralvano.etc2mobile.mvp.special.model.LabelReplaceApi;
import com.ralvano.etc2mobile.mvp.special.view.impl.SpecialInstallWayActivity;

import java.util.HashMap;

import org.apache.http.Header;

import app.http.ResponseObjectCallback;
import app.order.OrderApi;
import app.ui.view.LabelReplaceView;
import app.util.ToastUtil;

import view.InstallOrderView;

import app.base.BasePresenter2;

public class InstallOrderPresenter extends BasePresenter2<InstallOrderView> implements LabelReplaceView {
    @Override
    public void showLabels(HashMap params) {
        getView().showLoading();
        // The caller builds the whole parameter map; this presenter adds nothing to it.
        com.ralvano.etc2mobile.mvp.special.model.OrderApi.postMapRequest(context, params, new ResponseObjectCallback<HashMap>(HashMap.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() != null) {
                    getView().hideLoading();
                    ToastUtil.showLong(context, "获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap response) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // If errorCode is 0 but the body is null, this check fails, so the else branch
                // shows errorInfo.errorInfo instead of doing nothing.
                if (errorInfo.errorCode == 0 && response != null) {
                    // Reads "success" through its string form, so a Boolean or the string "true" counts.
                    // When it is false or missing, no message is shown.
                    if (Boolean.valueOf(String.valueOf(response.get("success")))) {
                        getView().onCancelSuccess();
                    }
                } else {
                    getView().showMessage(errorInfo.errorInfo);
                }
            }
        });
    }

    @Override
    public void showLabelReplace(final LabelReplaceOrderInfo orderInfo) {
        getView().showLoading();
        // orderInfo and its vehicleInfo must be non-null; otherwise this line throws after the
        // loading indicator is already showing.
        LabelReplaceApi.getInstallWayConfig(context, orderInfo.vehicleInfo.vehicleType, new ResponseObjectCallback<SpecialInstallWayConfigInfo>(SpecialInstallWayConfigInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showMessage("获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, SpecialInstallWayConfigInfo response) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                if (errorInfo.errorCode == 0) {
                    // Both the configuration response and the original orderInfo go to the next
                    // page, which has to work from them without another request here.
                    getView().launch(SpecialInstallWayActivity.createIntent(context, response, orderInfo));
                } else {
                    getView().showMessage(errorInfo.errorInfo);
                }
            }
        });
    }

    @Override
    public void showLabelError(String orderNo, String confirmStatus) {
        getView().showLoading();
        OrderApi.doChangeOrderStatus(context, orderNo, confirmStatus, new ResponseObjectCallback<HashMap>(HashMap.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() != null) {
                    getView().hideLoading();
                    ToastUtil.showLong(context, "获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap response) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // Three outcomes on a zero errorCode: "success" true opens the order list,
                // "success" false gives an operation-failed toast, and a missing body or key gives
                // the data-fetch-failed toast.
                if (errorInfo.errorCode == 0) {
                    if (response != null && response.get("success") != null) {
                        if (Boolean.valueOf(response.get("success").toString())) {
                            getView().launch(new Intent(context, OrderActivity.class), true);
                        } else {
                            ToastUtil.showLong(context, "操作失败，请稍后重试！");
                        }
                    } else {
                        ToastUtil.showLong(context, "获取数据失败，请稍后重试！");
                    }
                } else {
                    // Server errors here appear as a toast rather than through the view's
                    // showMessage, unlike the other two methods.
                    ToastUtil.showLong(context, errorInfo.errorInfo);
                }
            }
        });
    }
}
