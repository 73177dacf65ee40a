/*
 * Looks up the vehicle bound to a card and phone number for the special-vehicle card exchange. The
 * response is received as a generic Object only to test that data exists. The raw JSON string is
 * then re-parsed with Gson into `ExchangeCardVehicleInfo`. Depending on the caller's flag, the
 * vehicle is either shown in the view or passed, with the order, to the SMS verification screen.
 */
package app.presenter3;

import android.content.Context;
import android.content.Intent;

import app.base.BasePresenter2;
import q2.ExchangeCardIDCheckPresenter;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectWithTagCallback;
import app.session.ApiUrls;
import app.view3.ExchangeVehicleView;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.ExchangeCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ExchangeCardVehicleInfo;
import com.ralvano.etc2mobile.mvp.special.view.impl.ExSpecialVerifySmsCodeActivity;
import com.google.gson.Gson;

import org.apache.http.Header;

/**
 * 特殊车型换卡Presenter实现类
 */
public class ExchangeCardPresenter2 extends BasePresenter2<ExchangeVehicleView> implements ExchangeCardIDCheckPresenter {

    /**
     * `showVehicleOnly` true displays the vehicle in place; false navigates to SMS verification
     * instead.
     */
    @Override
    public void loadVehicleInfo(final ExchangeCardOrderInfo orderInfo, final boolean showVehicleOnly) {
        RequestParams params = new RequestParams();
        params.put("cardNo", orderInfo.cardNo);
        params.put("phoneNo", orderInfo.phoneNo);
        getView().showLoading();
        HttpRequestDao.get2(context, ApiUrls.EXCHANGE_CARD_VEHICLE_INFO, params, new ResponseObjectWithTagCallback<Object>(Object.class) {

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, Object model, String object) {
                // The view can be detached before the response arrives; returning here keeps the
                // callback from touching it.
                if (null == getView()) {
                    return;
                }
                getView().hideLoading();
                // A non-zero code or missing data both go to `showVehicleError` with the full
                // `errorInfo`, leaving the message to the view.
                if (errorInfo.errorCode != 0 || null == model) {
                    getView().showVehicleError(errorInfo);
                } else {
                    Gson gson = new Gson();
                    // `object` is the raw JSON string of the data; `model` is used only for the
                    // null check above.
                    ExchangeCardVehicleInfo vehicleInfo = gson.fromJson(object, ExchangeCardVehicleInfo.class);
                    if (showVehicleOnly) {
                        getView().showVehicleInfo(vehicleInfo);
                    } else {
                        Context activityContext = context;
                        Intent intent = ExSpecialVerifySmsCodeActivity.createIntent(
                                activityContext, orderInfo, vehicleInfo, orderInfo.phoneNo, 0);

                        // Stores the order and vehicle under these fixed key names, so the target
                        // screen can read them by name.
                        intent.putExtra("ExchangeCardOrderInfo", orderInfo);
                        intent.putExtra("ExchangeCardVehicleInfo", vehicleInfo);
                        context.startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                getView().hideLoading();
                getView().showMessage("获取数据失败，请稍后重试！");
            }
        });
    }
}
