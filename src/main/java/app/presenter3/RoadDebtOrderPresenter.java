/*
 * Loads one order by number through `OrderApi` and shows it as a road-debt order. The callback
 * parses into `OrderInfo` and casts the result. Both callbacks return early when the view is gone.
 */
package app.presenter3;

import app.base.BasePresenter2;
import app.contract3.RoadDebtDetailPresenter;
import app.http.ResponseObjectCallback;
import app.order.OrderApi;
import app.view3.RoadDebtView;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.RoadDebtOrderInfo;

import org.apache.http.Header;

public class RoadDebtOrderPresenter extends BasePresenter2<RoadDebtView> implements RoadDebtDetailPresenter {

    @Override
    public void loadOrderDetail(String orderNo) {
        getView().showLoading();
        OrderApi.getOrderDetail(context, orderNo, new ResponseObjectCallback<OrderInfo>(OrderInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showMessage("获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, OrderInfo object) {
                // The response may arrive after the view is detached, so nothing is touched then.
                if (getView() == null) return;
                getView().hideLoading();
                if (errorInfo.errorCode == 0 && null != object) {
                    // Parsing targets `OrderInfo.class`, so this cast needs the parsed object to
                    // be a `RoadDebtOrderInfo` at runtime.
                    getView().showRoadDebt((RoadDebtOrderInfo)object);
                } else {
                    // Covers both a non-zero code and a null order, showing the server's message
                    // text.
                    getView().showMessage(errorInfo.errorInfo);
                }
            }
        });
    }
}
