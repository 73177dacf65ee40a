/*
 * Requests the card list of a clean-account order and routes the outcome to a
 * CleanAccountCardListView, and builds the SMS verification intent for the same order. The request
 * runs asynchronously, and its callback decides between three view states: a card list, an empty
 * state (error type 1) or a failure state (error type 5) with a toast. Each callback checks
 * getView() first, because the view may already be detached when the response arrives.
 */
package app.carinfo.presenter;

import com.ralvano.etc2mobile.data.entity.CleanAccountCardInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.mvp.special.model.CleanAccountApi;
import com.ralvano.etc2mobile.mvp.special.view.impl.SpecialVerifySmsCodeActivity;

import java.util.List;

import org.apache.http.Header;

import app.http.ResponseListCallback;
import app.ui.view.StringView;
import views.CleanAccountCardListView;
import app.util.ToastUtil;

import app.base.BasePresenter2;

public class CleanAccountCardPresenter extends
        BasePresenter2<CleanAccountCardListView> implements StringView {
    @Override
    public void showText(String orderNo) {
        // showText takes an order number and passes it to queryCardInfo; the result reaches the
        // view only through the callback below.
        CleanAccountApi.queryCardInfo(context, orderNo,
                new ResponseListCallback<CleanAccountCardInfo>(CleanAccountCardInfo.class) {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] response, Throwable throwable) {
                        // On a transport failure the loading indicator is cleared and error type 5
                        // is shown. This is the same state used for a server-side error, so the
                        // view cannot tell the two apart.
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showErrorType(5);
                            ToastUtil.showLong(
                                    CleanAccountCardPresenter.this.context,
                                    "获取数据失败，请稍后重试！");
                        }
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers,
                                               ErrorInfo errorInfo,
                                               List<CleanAccountCardInfo> cleanAccountCardInfos) {

                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoading();
                        // A null list counts as a failure even when errorCode is 0, and the toast
                        // then shows the server's own message text. The errorInfo object is read
                        // without a null check.
                        if (errorInfo.errorCode != 0 || cleanAccountCardInfos == null) {
                            getView().showErrorType(5);
                            ToastUtil.showLong(
                                    CleanAccountCardPresenter.this.context,
                                    errorInfo.errorInfo);
                            return;
                        }

                        if (errorInfo.errorCode == 0) {
                            // Past the guard above, an empty list shows error type 1 instead of an
                            // empty card list; for example, zero cards gives showErrorType(1) and
                            // one card gives showCardList.
                            if (cleanAccountCardInfos.size() > 0) {
                                getView().showCardList(cleanAccountCardInfos);
                            } else {
                                getView().showErrorType(1);
                            }

                        } else {
                            ToastUtil.showLong(
                                    CleanAccountCardPresenter.this.context,
                                    errorInfo.errorInfo);

                        }
                    }
                }
        );
    }

    @Override
    public void showError(String orderNo) {
        // Builds the SMS verification intent for orderNo with 0 as its third argument and hands it
        // to the view. getView() is not checked here, so this must be called while a view is
        // attached.
        getView().startSmsVerify(SpecialVerifySmsCodeActivity.createIntent(
                context, orderNo, 0));
    }
}
