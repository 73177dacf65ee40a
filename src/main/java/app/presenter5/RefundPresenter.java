/*
 * Loads the refund types available for an order through ApplyCardService and shows them on a
 * RefundAuditCallback view, with the first entry preselected.
 */
package app.presenter5;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.RefundAuditOrder;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;

import java.util.List;

import org.apache.http.Header;

import app.http.ResponseListCallback;
import app.base.BasePresenter2;
import app.presenter2.RefundContract;
import app.ui.listener.RefundAuditCallback;

public class RefundPresenter extends BasePresenter2<RefundAuditCallback> implements RefundContract {


    @Override
    public void loadRefundType(OrderInfo orderInfo) {
        getView().showLoading();
        ApplyCardService.getRefundType(context, orderInfo, new ResponseListCallback<RefundAuditOrder>(RefundAuditOrder.class) {
            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, List<RefundAuditOrder> object) {
                getView().dismissProgress();
                // An empty list is checked before errorCode, so it is reported as a generic
                // failure even when errorCode is 0. With at least one item and errorCode 0, item 0
                // gets isSelected, so the view starts with a default choice. A null list falls
                // through to the server's errorInfo.
                if (object != null && object.size() == 0) {
                    getView().showError("请求失败");
                } else if (error.errorCode == 0 && object != null) {//请求数据成功
                    object.get(0).isSelected = true;
                    getView().onAuditListLoaded(object);
                } else {
                    getView().showError(error.errorInfo);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                getView().dismissProgress();
                getView().showError("获取数据失败，请稍后重试！");
            }
        });
    }
}
