/*
 * Loads one order by its trade number through OrderApi and reports it to an OrderStatusCallback
 * view. loadOrderInfo shows loading, and either callback dismisses it after checking that the view
 * is still attached; all outcomes other than success go to showError.
 */
package app.presenter5;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;

import org.apache.http.Header;

import app.http.ResponseObjectCallback;
import app.order.OrderApi;
import app.base.BasePresenter2;
import app.ui.listener.OrderStatusCallback;

public class OrderInfoPresenter extends BasePresenter2<OrderStatusCallback> {

    public void loadOrderInfo(String outTradeNo) {
        getView().showLoading();
        OrderApi.getOrderDetail(context, outTradeNo, new ResponseObjectCallback<OrderInfo>(OrderInfo.class) {
            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, OrderInfo object) {
                if (getView() == null) return;
                getView().dismissProgress();

                // A zero errorCode with a null body still counts as failure and shows the server's
                // errorInfo.
                if (error.errorCode == 0 && object != null) {
                    getView().onOrderStatusLoaded(object);
                } else {
                    getView().showError(error.errorInfo);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showError("获取数据失败，请稍后重试！");
                }
            }
        });
    }
}
