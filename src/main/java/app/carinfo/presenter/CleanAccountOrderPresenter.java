/*
 * Submits a filled-in clean-account order and tells a CleanAccountChoiceRefundView whether it
 * succeeded. showCleanAccount turns progress on, then a single asynchronous callback turns it off
 * and either reports success to the view or shows a toast.
 */
package app.carinfo.presenter;

import com.ralvano.etc2mobile.data.entity.CleanAccountOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.mvp.special.model.CleanAccountApi;

import org.apache.http.Header;

import app.http.ResponseObjectCallback;
import app.ui.view.CleanAccountView;
import views.CleanAccountChoiceRefundView;
import app.util.ToastUtil;

import app.base.BasePresenter2;

public class CleanAccountOrderPresenter extends
        BasePresenter2<CleanAccountChoiceRefundView> implements
        CleanAccountView {

    @Override
    public void showCleanAccount(CleanAccountOrderInfo info) {
        // Progress is shown before the request; both callback paths call hideLoading, but only
        // while a view is still attached.
        getView().showProgress();

        CleanAccountApi.submitCleanAccountOrder(context, info,
                new ResponseObjectCallback<Boolean>(Boolean.class) {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] response, Throwable throwable) {
                        // A transport failure shows a fixed retry message rather than any server
                        // text.
                        if (getView() != null) {
                            getView().hideLoading();
                            ToastUtil.showLong(
                                    CleanAccountOrderPresenter.this.context,
                                    "获取数据失败，请稍后重试！");
                        }
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers,
                                               ErrorInfo errorInfo, Boolean result) {
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoading();
                        // Success depends only on errorCode; the Boolean result is not inspected,
                        // so a null or false body with code 0 still calls onSubmitSuccess.
                        if (errorInfo.errorCode == 0) {
                            getView().onSubmitSuccess();
                        } else {
                            ToastUtil.showLong(
                                    CleanAccountOrderPresenter.this.context,
                                    errorInfo.errorInfo);
                        }
                    }
                }
        );
    }

}
