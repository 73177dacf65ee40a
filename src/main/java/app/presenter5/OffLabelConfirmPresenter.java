/*
 * Posts an off-label order to the server and, when the server accepts it, opens
 * RfidOffConfirmActivity carrying the server's returned order rather than the one submitted. A
 * loading indicator brackets the request. Failures show a ToastUtil toast or the server's message,
 * and the view is left untouched once getView() is null.
 */
package app.presenter5;

import android.content.Intent;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OffLabelOrderInfo;
import com.ralvano.etc2mobile.mvp.special.view.impl.RfidOffConfirmActivity;

import org.apache.http.Header;

import app.base.BasePresenter2;
import app.http.ResponseObjectCallback;
import contract.OffLabelOrderContract;
import app.util.ToastUtil;
import app.ui.listener.EmptyCallback;

public class OffLabelConfirmPresenter extends BasePresenter2<EmptyCallback> implements OffLabelOrderContract {

	@Override
	public void showOffLabelConfirm(OffLabelOrderInfo offLabelOrderInfo) {

		getView().showLoading();

		com.ralvano.etc2mobile.mvp.special.model.OrderApi.postOffLabelOrder(context, offLabelOrderInfo, new ResponseObjectCallback<OffLabelOrderInfo>(OffLabelOrderInfo.class){
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
				if (getView() != null) {

					getView().dismissProgress();
					ToastUtil.showLong(context, "获取数据失败，请稍后重试！");
				}
			}

			@Override
			public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, OffLabelOrderInfo result) {
				if (getView() == null) return;

				getView().dismissProgress();
				
				// Both code 0 and a non-null result are required before navigating; anything else
				// shows errorInfo.errorInfo.
				if (errorInfo.errorCode == 0
						&& result != null) {

					Intent intent = new Intent(context , RfidOffConfirmActivity.class);
					// The result is passed as an Intent extra, so OffLabelOrderInfo must be a type
					// that putExtra accepts, such as Serializable or Parcelable.
					intent.putExtra("offLabelOrderInfo", result);
					getView().startActivity(intent);
				}else {
					getView().showToast(errorInfo.errorInfo);
				}
			}});
		
	}
	
}
