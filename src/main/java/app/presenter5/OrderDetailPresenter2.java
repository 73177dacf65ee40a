/*
 * Drives an order-detail screen: loadOrderDetail fetches the order and, on success, stores it as
 * the presenter's CarMsgInfo, hands it to the view and also requests the car-message change
 * configuration. submitLogistics depends on that stored value, so it does nothing until a detail
 * load has succeeded. The two express-tracking methods build an Intent for the web tracking screen
 * only when their inputs are non-empty. Each network callback here checks getView() before
 * touching the UI, which guards against a view detached while the request was pending, and each
 * one dismisses the progress shown before its request.
 */
package app.presenter5;

import android.content.Intent;
import android.text.TextUtils;

import com.ralvano.etc2mobile.data.entity.CarMsgChangeConfigInfo;
import com.ralvano.etc2mobile.data.entity.CarMsgInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderActivity;
import com.ralvano.etc2mobile.mvp.special.model.CarMsgChangeApi;
import com.ralvano.etc2mobile.view.activity.mine.KuaiDiWebActivity;

import org.apache.http.Header;

import app.http.ResponseObjectCallback;
import app.base.BasePresenter2;
import contract.OrderDetailContract;
import app.ui.listener.CarMsgCallback;
import app.util.ToastUtil;

public class OrderDetailPresenter2 extends BasePresenter2<CarMsgCallback> implements OrderDetailContract {
    /**
     * Order stored by the last successful loadOrderDetail; it is null until then, and
     * submitLogistics reads its orderNo.
     */
    private CarMsgInfo carMsgInfo;

    /**
     * Fetches the change configuration only to report a server error, because a successful payload
     * is not passed anywhere. A failure shows a toast rather than going through the view's error
     * display.
     */
    private void loadCarMsgConfig() {
        getView().showLoading();
        CarMsgChangeApi.initConfigInfo(context, new ResponseObjectCallback<CarMsgChangeConfigInfo>(CarMsgChangeConfigInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                if (getView() != null) {
                    getView().dismissProgress();
                    ToastUtil.showLong(context, "获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, CarMsgChangeConfigInfo object) {
                if (getView() == null) return;
                getView().dismissProgress();

                // A non-zero errorCode means the server rejected the request, and its errorInfo
                // text is shown as a long toast.
                if (error.errorCode != 0) {
                    ToastUtil.showLong(context, error.errorInfo);
                }
            }
        });
    }

    @Override
    public void showLogistics(String kuaidiLink) {
        // A null or empty link skips navigation without any message; the link travels under the
        // "nu" extra, the same key showExpressTrace uses for the tracking number.
        if (!TextUtils.isEmpty(kuaidiLink)) {
            Intent intent = new Intent(context, KuaiDiWebActivity.class);
            intent.putExtra("nu", kuaidiLink);
            getView().startIntent(intent);
        }
    }

    @Override
    public void submitLogistics(String comCode, String orderKey) {
        // Without a loaded order there is no orderNo to send, so the call does nothing and gives
        // no feedback.
        if (carMsgInfo != null) {
            getView().showLoading();
            CarMsgChangeApi.submitLogisticsInfo(context, carMsgInfo.orderNo, comCode, orderKey, new ResponseObjectCallback<CarMsgInfo>(CarMsgInfo.class) {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                    if (getView() != null) {
                        getView().dismissProgress();
                        ToastUtil.showLong(context, "获取数据失败，请稍后重试！");
                    }
                }

                @Override
                public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, CarMsgInfo object) {
                    if (getView() == null) return;
                    getView().dismissProgress();

                    // Success needs both errorCode 0 and a non-null body; then the order list
                    // screen opens with currItem 0. Any other outcome reports errorInfo through
                    // the view.
                    if (error.errorCode == 0 && object != null) {
                        getView().startIntent(new Intent(context, OrderActivity.class).putExtra("currItem", 0));
                    } else {
                        getView().showError(error.errorInfo);
                    }
                }
            });
        }
    }

    @Override
    public void showExpressTrace(String comCode, String orderKey) {
        // Both the carrier code and the tracking number must be non-empty, otherwise nothing
        // happens.
        if (!TextUtils.isEmpty(comCode) && !TextUtils.isEmpty(orderKey)) {
            Intent intent = new Intent(context, KuaiDiWebActivity.class);
            intent.putExtra("com", comCode);
            intent.putExtra("nu", orderKey);
            getView().startIntent(intent);
        }
    }

    @Override
    public void loadOrderDetail(String orderNo) {
        getView().showLoading();
        CarMsgChangeApi.getOrderDetailInfo(context, orderNo, new ResponseObjectCallback<OrderInfo>(OrderInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showError("获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, OrderInfo object) {
                if (getView() == null) return;
                getView().dismissProgress();

                // loadCarMsgConfig calls showLoading again and starts a second request whose
                // callback runs independently of this one.
                if (error.errorCode == 0 && object != null) {
                    loadCarMsgConfig();
                    carMsgInfo = (CarMsgInfo) object;
                    getView().onCarMsgLoaded(carMsgInfo);
                } else {
                    getView().showError(error.errorInfo);
                }
            }
        });
    }
}
