/*
 * Posts an account action with the given parameters while the view shows a loading state. Both
 * callbacks return early if the view is gone; otherwise they hide the loading state. A network
 * failure shows a fixed retry toast. A reply counts as success only when the error code is 0 and
 * the Boolean body is true, which triggers onServiceReady; any other reply toasts the server's
 * error message.
 */
package app.presenter;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.base.BasePresenter2;
import app.session.ApiUrls;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;

import ui.service.ServiceView;

public class AccountActionPresenter extends BasePresenter2<ServiceView> {
    public void submit(RequestParams params) {

        getView().showLoading();
        HttpRequestDao.post(context, ApiUrls.ACCOUNT_ACTION_URL, params, new ResponseObjectCallback<Boolean>(Boolean.class) {
            @Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseString, Throwable throwable) {
                if(getView() == null) {
                    return;
                }
                getView().hideLoading();
                getView().showToast("操作失败，请稍后重试！");

            }

            @Override
            public void handleResponse(int statusCode, org.apache.http.Header[] headers, ErrorInfo errorInfo, Boolean response) {
                if(getView() == null) {
                    return;
                }
                getView().hideLoading();
                // For example, errorCode 0 with a false body still takes the toast branch and
                // shows errorInfo.errorInfo.
                if(errorInfo.errorCode == 0 && response) {
                    getView().onServiceReady();
                } else {
                    getView().showToast(errorInfo.errorInfo);
                }
            }
        });

    }
}
