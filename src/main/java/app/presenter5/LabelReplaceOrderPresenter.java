/*
 * Drives a label-replacement order. loadLabelReplaceOrder fetches the order and caches it.
 * replaceLabelOrder submits an express company and number against the cached order number, and
 * trackExpress and openLogistics open a courier tracking web page. The cached labelOrder links
 * these calls, so replaceLabelOrder does nothing until a load has succeeded. A successful
 * submission sends the view to OrderActivity; failures dismiss the loading indicator and show a
 * message.
 */
package app.presenter5;

import android.content.Intent;
import android.text.TextUtils;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.LabelReplaceOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderActivity;
import com.ralvano.etc2mobile.mvp.special.model.LabelReplaceApi;
import com.ralvano.etc2mobile.view.activity.mine.KuaiDiWebActivity;

import org.apache.http.Header;

import app.base.BasePresenter2;
import app.http.ResponseObjectCallback;
import presenter2.OrderLabelReplacePresenter;
import app.util.ToastUtil;
import app.ui.listener.LabelReplaceCallback;

public class LabelReplaceOrderPresenter extends BasePresenter2<LabelReplaceCallback> implements OrderLabelReplacePresenter {

	/**
	 * Set only by a successful loadLabelReplaceOrder; its orderNo keys the logistics submission.
	 */
	private LabelReplaceOrderInfo labelOrder;
	

	@Override
	public void trackExpress(String expressName, String expressNo) {

		
		//查看物流
		if (!TextUtils.isEmpty(expressNo) && !TextUtils.isEmpty(expressName)) {
			// Reached only when both name and number are non-empty, otherwise the call is ignored
			// silently; the company travels under extra "com" and the number under "nu".
			Intent intent = new Intent(context, KuaiDiWebActivity.class);
			intent.putExtra("com", expressName);
			intent.putExtra("nu", expressNo);
			getView().startActivity(intent);
		}
	}

	@Override
	public void replaceLabelOrder(String expressNo, String expressName) {

		// With no loaded order there is no order number to submit, so the call returns without an
		// indicator or message.
		if (labelOrder != null) {
			
			getView().showLoading();
			
			// This method takes number then name, while trackExpress and openLogistics take name
			// then number; the API receives order number, express number, express name.
			LabelReplaceApi.submitLabelReplaceLogistics(context, labelOrder.orderNo, expressNo, expressName, new ResponseObjectCallback<LabelReplaceOrderInfo>(LabelReplaceOrderInfo.class) {
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
					if (getView() != null) {

						getView().dismissProgress();
						ToastUtil.showLong(context, "获取数据失败，请稍后重试！");
					}
				}

				@Override
				public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, LabelReplaceOrderInfo result) {

					if (getView() == null) return;

					getView().dismissProgress();
					
					if (errorInfo.errorCode == 0 && result != null) {

						// Success ignores the returned order and opens OrderActivity with extra
						// currItem set to 0.
						getView().startActivity(new Intent(context, OrderActivity.class).putExtra("currItem", 0));
					} else {
						getView().showToast(errorInfo.errorInfo);
					}
				}
			});
		}
	}

	@Override
	public void openLogistics(String expressName, String expressNo) {
		//查看物流
		if (!TextUtils.isEmpty(expressName) && !TextUtils.isEmpty(expressNo)) {
			// Same intent as trackExpress, built after the same two emptiness checks in the
			// opposite order.
			Intent intent = new Intent(context, KuaiDiWebActivity.class);
			intent.putExtra("com", expressName);
			intent.putExtra("nu", expressNo);
			getView().startActivity(intent);
		}
	}
	
	@Override
	public void loadLabelReplaceOrder(String orderNo) {
		
		getView().showLoading();
		
		LabelReplaceApi.getOrderDetailInfo(context, orderNo, new ResponseObjectCallback<OrderInfo>(OrderInfo.class) {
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
				
				if (errorInfo.errorCode == 0 && result != null) {
					// Cached before the view is notified so a later replaceLabelOrder can use its
					// orderNo; a result of another OrderInfo type throws ClassCastException here.
					labelOrder = (LabelReplaceOrderInfo) result;
					getView().onLabelReplaceLoaded(labelOrder);
				} else {
					getView().showToast(errorInfo.errorInfo);
				}
			}
		});
		
	}

}
