/*
 * Serves an OrderDetailView with two independent asynchronous requests. showAccount sends an
 * agency name, phone number and address through submitExpressInfo and, on success, calls the
 * view's onRetry. showAccountError loads an order's details through OrderApi and hands them to the
 * view. Errors go to showMessage. The detail request also sets an error type: 5 for a transport
 * failure, and 1 for a server error or a missing body. Each callback returns early when the view
 * has been detached.
 */
package app.carinfo.presenter;

import com.ralvano.etc2mobile.data.entity.CleanAccountOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.mvp.special.model.CleanAccountApi;

import org.apache.http.Header;

import app.http.ResponseObjectCallback;
import app.order.OrderApi;
import app.ui.view.AccountView;
import view.OrderDetailView;

import app.base.BasePresenter2;

public class CleanAccountPresenter extends BasePresenter2<OrderDetailView>
        implements AccountView {

    @Override
    public void showAccount(String agencyName,
                            String agencyPhoneNumber, String agencyAddress) {
        // Progress is shown only for the submit request; both of its callbacks hide it again.
        getView().showProgress();
        CleanAccountApi.submitExpressInfo(context, agencyName, agencyPhoneNumber, agencyAddress,
                new ResponseObjectCallback<Boolean>(Boolean.class) {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] response, Throwable throwable) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showMessage("获取数据失败，请稍后重试！");
                        }
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers,
                                               ErrorInfo errorInfo, Boolean result) {
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoading();
                        // Success needs errorCode 0 and a non-null body. The Boolean's own value
                        // is not checked, so both true and false lead to onRetry.
                        if (errorInfo.errorCode == 0&&result!=null) {
                            getView().onRetry();
                        } else {
                            getView().showMessage(errorInfo.errorInfo);
                        }
                    }
                });
    }

    @Override
    public void showAccountError(String orderNo) {
        // Unlike showAccount, this request neither shows nor hides progress.
        OrderApi.getOrderDetail(context, orderNo,
                new ResponseObjectCallback<OrderInfo>(OrderInfo.class) {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] response, Throwable throwable) {
                        if (getView() != null) {
                            getView().onErrorType(5);
                            getView().showMessage("获取数据失败，请稍后重试！");
                        }
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers,
                                               ErrorInfo errorInfo,
                                               OrderInfo result) {
                        if (getView() == null) {
                            return;
                        }
                        if (errorInfo.errorCode == 0 && result!=null) {
                            getView().onOrderInfoLoaded((CleanAccountOrderInfo) result);
                        } else {
                            // Error type 1 covers both a non-zero errorCode and a null order,
                            // while type 5 above is kept for transport failures.
                            getView().onErrorType(1);
                            getView().showMessage(errorInfo.errorInfo);
                        }
                    }
                });
    }
}
