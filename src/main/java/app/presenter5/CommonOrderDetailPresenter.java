/*
 * Fetches an order's details by number through OrderApi and passes the plain OrderInfo to an
 * OrderDetailCallback view. The loading indicator shown before the request is dismissed on failure
 * and on every response, and view calls are skipped when getView() is null by then.
 */
package app.presenter5;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;

import org.apache.http.Header;

import app.base.BasePresenter2;
import app.http.ResponseObjectCallback;
import app.order.OrderApi;
import presenter2.ModifyOrderDetailPresenter;
import app.ui.listener.OrderDetailCallback;

public class CommonOrderDetailPresenter extends BasePresenter2<OrderDetailCallback> implements ModifyOrderDetailPresenter {

	@Override
	public void loadOrderDetail(String orderNo) {

		getView().showLoading();

		OrderApi.getOrderDetail(context, orderNo, new ResponseObjectCallback<OrderInfo>(OrderInfo.class) {
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
				if (getView() != null) {

					getView().dismissProgress();
					getView().showToast("获取数据失败，请稍后重试！");
				}
			}

			@Override
			public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, OrderInfo result) {

				if (getView() == null) return;

				getView().dismissProgress();
				
				// Success needs both error code 0 and a non-null result; code 0 with a null result
				// falls to the else branch and shows errorInfo.errorInfo.
				if (errorInfo.errorCode == 0 && result != null) {

					getView().onOrderDetailLoaded(result);
				} else {
					getView().showToast(errorInfo.errorInfo);
				}
			}
		});
	}

}
