/*
 * Searches for an install-activation order by plate number and mobile number and opens its detail
 * screen. The search is posted as a JSON body. A found order leads to
 * `InstallActiveOrderDetailActivity`, which also receives the order number and mobile number.
 * Every view access is guarded, since the callbacks may run after the view is gone.
 */
package app.presenter3;

import app.base.BasePresenter2;
import app.contract3.InstallSearchPresenter;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.view3.EmptyView;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.InstallActivationResponse;
import com.ralvano.etc2mobile.data.entity.InstallActiveSreachInfo;
import com.ralvano.etc2mobile.mvp.service.view.impl.InstallActiveOrderDetailActivity;
import com.ixvedor.mobile.R;

import org.apache.http.Header;

public class InstallActivePresenter extends BasePresenter2<EmptyView> implements InstallSearchPresenter {

    /**
     * 车辆车牌搜索
     *
     * @param vehPlateNo 车牌号
     * @param mobileNo   手机号
     */
    @Override
    public void searchInstallOrder(final String vehPlateNo,
                                   final String mobileNo, final String orderNo) {
        if (getView() != null) {
            getView().showLoading();
        }

        RequestParams params = new RequestParams();

        // Only plate and mobile go into the request; `orderNo` is not sent and is only forwarded
        // to the detail screen.
        InstallActiveSreachInfo info = new InstallActiveSreachInfo();
        info.vehPlateNo = vehPlateNo;
        info.mobileNo = mobileNo;
        // Serializes `info` as the request body and sends it with the JSON content type.
        params.setJsonBody(info, "application/json");
        HttpRequestDao.post(context, ApiUrls.INSTALL_ACTIVE_SEARCH, params,
                new ResponseObjectCallback<InstallActivationResponse>(InstallActivationResponse.class) {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (getView() != null) {
                            getView().hideLoading();
                            // Transport failure shows the same "nothing found" string as a
                            // successful response with no order.
                            getView().showMessage(context.getResources().getString(R.string.order_sreach_nothing));
                        }
                    }

                    @Override
                    public void handleResponse(int statusCode,
                                               Header[] headers,
                                               ErrorInfo errorInfo,
                                               InstallActivationResponse object) {
                        if (getView() != null) {
                            getView().hideLoading();
                            // Three outcomes: code 0 with an order navigates, code 0 without one
                            // shows "nothing found", and a non-zero code shows the server's own
                            // message.
                            if (errorInfo.errorCode == 0) {
                                if (object != null) {
                                    context.startActivity(InstallActiveOrderDetailActivity.createIntent(context, object, orderNo, mobileNo));
                                } else {
                                    getView().showMessage(context.getResources().getString(R.string.order_sreach_nothing));
                                }
                            } else {
                                getView().showMessage(errorInfo.errorInfo);
                            }
                        }
                    }
                });
    }

}
