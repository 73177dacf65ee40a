/*
 * Submits vehicle information as a change order and, when the server accepts it and returns the
 * saved info, opens the edit screen built from that info; failures hide loading and show a toast
 * or error.
 */
package app.carinfo.presenter;

import com.ralvano.etc2mobile.data.entity.CarMsgInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.mvp.special.model.CarMsgChangeApi;
import com.ralvano.etc2mobile.mvp.special.view.impl.CarMsgChangeEditCarInfoActivity;

import org.apache.http.Header;

import app.base.BasePresenter2;
import app.ui.view.CarMsgView;
import app.http.ResponseObjectCallback;
import app.util.ToastUtil;
import view.CarMsgChangeView;

public class CarMsgSubmitPresenter extends BasePresenter2<CarMsgChangeView> implements CarMsgView {

    @Override
    public void showCarMsg(CarMsgInfo carMsgInfo) {
        getView().showLoading();

        // The intent is built from the response's carMsgInfo, which shadows the parameter, so the
        // edit screen gets the server's copy and not the submitted one.
        CarMsgChangeApi.submitCarMsgOrder(context, carMsgInfo, new ResponseObjectCallback<CarMsgInfo>(CarMsgInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // A detached view gets neither a loading change nor a toast.
                if (getView() != null) {
                    getView().hideLoading();
                    ToastUtil.showLong(context, "获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, CarMsgInfo carMsgInfo) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                if (errorInfo.errorCode == 0 && carMsgInfo != null) {
                    getView().startActivity(CarMsgChangeEditCarInfoActivity.createIntent
                            (context, carMsgInfo));
                } else {
                    getView().hideLoading();
                    getView().showError(errorInfo.errorInfo);
                }
            }
        });
    }
}
