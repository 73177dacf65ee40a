/*
 * Drives an event-order screen: it fetches obtain ways and business halls from the server, caches
 * them in fields, and pushes them to the ObtainWayView. It also forwards a chosen address or way
 * to the view and submits the finished order. showObtainWays and showBusinessHalls reuse a
 * non-empty cache and otherwise start a request. The obtainWaysRequested flag makes the
 * initialize() reply display the ways only once a display has been asked for. Each network
 * callback returns at once if the view is gone, then hides loading and either shows data on error
 * code 0 or shows the server's errorInfo.
 */
package app.presenter3;

import android.content.Intent;

import com.ralvano.etc2mobile.data.entity.BusinessHall;
import com.ralvano.etc2mobile.data.entity.CommonJson4List;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.EventOrderInfo;
import com.ralvano.etc2mobile.data.entity.EventOrderObtainInfo;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderActivity;
import com.ralvano.etc2mobile.mvp.service.model.EventApi;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.codehaus.jackson.type.TypeReference;

import app.base.BasePresenter2;
import app.contract.EventOrderContract;
import app.http.ResponseCallback;
import app.http.ResponseObjectCallback;
import app.order.OrderApi;
import app.view3.ObtainWayView;

public class EventOrderPresenter extends BasePresenter2<ObtainWayView> implements EventOrderContract {

    /**
     * Filled only by initialize(). Each successful initialize() with a non-empty list replaces
     * its contents with the returned ways.
     */
    private ArrayList<EventOrderInfo.ObtainWay> obtainWays = new ArrayList<>();

    /**
     * Set by showObtainWays when no ways are cached, so the following initialize() reply displays
     * them. It is never reset, so from then on every successful initialize() with ways also shows
     * them.
     */
    private boolean obtainWaysRequested;
    /**
     * Holds the result of the last successful loadBusinessHalls, and showBusinessHalls reuses it
     * when non-empty. The view receives it cast to ArrayList, so response.data must be an
     * ArrayList at runtime or the cast throws.
     */
    private List<BusinessHall> businessHalls = new ArrayList<>();

    public void loadBusinessHalls() {

        getView().showLoading();
        OrderApi.getBusiness_hall(context, new ResponseCallback<CommonJson4List<BusinessHall>>() {

            @Override
            public TypeReference<CommonJson4List<BusinessHall>> getTypeReference() {
                return new TypeReference<CommonJson4List<BusinessHall>>() {
                };
            }

            @Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] errorResponse,
                                  Throwable error) {

                // The view can detach before the reply arrives, so every callback here checks for
                // it before touching the view.
                if (null == getView()) {
                    return;
                }

                getView().hideLoading();
                getView().showError("获取数据失败，请稍后重试！");

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody,
                                  CommonJson4List<BusinessHall> response) {

                if (null == getView()) {
                    return;
                }

                getView().hideLoading();

                // A null response, or one without error info, only hides the loading indicator and
                // shows nothing.
                if (null == response) {
                    return;
                }

                ErrorInfo error = response.error;
                if (null == error) {
                    return;
                }

                int code = error.errorCode;

                if (code == 0) {
                    // Only code 0 replaces the cache; an error code keeps the previous list.
                    businessHalls = response.data;
                    getView().showBusinessHalls((ArrayList<BusinessHall>) businessHalls);

                } else {
                    getView().showError(response.error.errorInfo);
                }

            }
        });

    }


    @Override
    public void setPostAddress(PostAddressInfo postAddressInfo) {
        // Both branches pass the argument straight through, so a null address also reaches the
        // view as null.
        if (postAddressInfo != null) {
            getView().showObtainAddress(postAddressInfo);

        } else {
            getView().showObtainAddress(null);
        }
    }
    @Override
    public void setObtainWay(EventOrderInfo.ObtainWay way){
        getView().showObtainWay(way);
    }
    /*
 * 提交订单
 * @param eventOrderInfo
 * */
    @Override
    public void submitOrder(EventOrderInfo eventOrderInfo) {
        // The order object is changed in place before sending, so the caller's instance loses its
        // address or agentAddress. A way other than BUSINESS_HALL or POST keeps both fields.
        getView().showLoading();
        //如果是营业厅自取，则不需要邮寄地址
        if (eventOrderInfo.obtainWay == EventOrderInfo.ObtainWay.BUSINESS_HALL){
            eventOrderInfo.address = null;
        }else if (eventOrderInfo.obtainWay == EventOrderInfo.ObtainWay.POST){
            //如果是邮寄，则不需要营业厅自取信息
            eventOrderInfo.agentAddress = null;
        }
        // The response type is Object, so any returned data is ignored and only the error code
        // decides the outcome.
        EventApi.submitEventOrder(context, eventOrderInfo, new ResponseObjectCallback<Object>(Object.class) {
            @Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable error) {
                if (null == getView()) {
                    return;
                }
                getView().hideLoading();
                getView().showError("获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, org.apache.http.Header[] headers, ErrorInfo error, Object data) {
                if (null == getView()) {
                    return;
                }

                getView().hideLoading();

                // A non-zero code hides the loading indicator and shows the server's message. Success
                // opens the order list with currItem 1.
                int code = error.errorCode;
                if (code == 0) {
                    getView().startActivity(new Intent(context, OrderActivity.class).putExtra("currItem", 1));
                } else {
                    getView().showError(error.errorInfo);
                }
            }
        });
    }
    @Override
    public void showBusinessHalls() {
        // A null or empty cache starts a fresh request, and that request's reply shows the halls
        // itself.
        if (null != businessHalls && businessHalls.size() > 0) {
            getView().showBusinessHalls((ArrayList<BusinessHall>) businessHalls);
        }
        else {
            loadBusinessHalls();
        }
    }

    @Override
    public void initialize() {
        getView().showLoading();
        EventApi.getObtainWay(context,"", new ResponseObjectCallback<EventOrderObtainInfo>(EventOrderObtainInfo.class) {

            @Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] errorResponse,
                                  Throwable error) {

                if (null == getView()) {
                    return;
                }

                getView().hideLoading();
                getView().showError("获取数据失败，请稍后重试！");

            }

            @Override
            public void handleResponse(int statusCode, org.apache.http.Header[] headers, ErrorInfo info,
                                       EventOrderObtainInfo data) {

                if (null == getView()) {
                    return;
                }

                getView().hideLoading();

                int code = info.errorCode;
                if (code == 0) {
                    // Code 0 with a null or empty list leaves the cached ways and the view
                    // unchanged, apart from the hidden loading indicator.
                    if(data.obtainWay != null){
                        int count = data.obtainWay.size();
                        if(count > 0){
                            obtainWays.clear();
                            for (int i = 0;i<count;i++){
                                // Each entry's value is copied into its key's alias before the key
                                // is cached, so the view gets the key objects carrying the paired
                                // value.
                                data.obtainWay.get(i).key.alias = data.obtainWay.get(i).value;
                                obtainWays.add(data.obtainWay.get(i).key);
                            }
                            if (obtainWaysRequested && null != obtainWays && obtainWays.size() > 0) {
                                getView().showObtainWays(obtainWays);
                            }
                        }
                    }


                } else {
                    getView().showError(info.errorInfo);
                }

            }
        });

    }
    @Override
    public void showObtainWays() {
        // When nothing is cached, the flag is set before initialize() so that its reply displays
        // the ways.
        if (null != obtainWays && obtainWays.size() > 0) {
            getView().showObtainWays(obtainWays);
        }
        else {
            obtainWaysRequested = true;
            initialize();
        }    }
}
