/*
 * Fetches what the subscription form needs and submits it: the user's ETC cards, the stored
 * preference for a set of cards, the entrance stations, the follow-up options for a chosen value,
 * and then the subscription itself. Lookups report through ResultCallback2, where a network
 * failure, a nonzero errorCode or missing data ends in onFinish alone. Submitting reports through
 * ValueCallback2, which carries a message text. The card list comes from a fixed app URL, while
 * the other requests are built on host.
 */
package model;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.ETCCardInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.SubscriptionPreferenceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseListCallback;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;

/**
 * 路段订阅：用户的卡、订阅偏好、入口站、出口/时间选项和提交订阅。host 是服务根地址。
 */
public class SubscriptionService {

    /** 成功给结果；失败或出错只调 onFinish。 */
    public interface ResultCallback2<T> {
        /**
         * Called instead of onSuccess for every kind of failure, and never after it.
         */
        void onFinish();

        void onSuccess(T result);
    }

    /** 成功给结果；失败给提示文字。 */
    public interface ValueCallback2<T> {
        void onError(String error);

        void onSuccess(T result);
    }

    private final String host;

    public SubscriptionService(String host) {
        this.host = host;
    }

    /**
     * Uses the app-wide card list URL rather than host, so it does not follow the host given to
     * this service.
     */
    public void getETCCardNo(final ResultCallback2<List<ETCCardInfo>> callback) {
        HttpRequestDao.getWithoutParams(LeSuTongApplication.getAppContext(), ApiUrls.ETC_CARD_LIST_URL,
                new ResponseListCallback<ETCCardInfo>(ETCCardInfo.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        callback.onFinish();
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, List<ETCCardInfo> list) {
                        if (errorInfo.errorCode == 0 && list != null) {
                            callback.onSuccess(list);
                        } else {
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * Posts the card numbers as a JSON list under etcCardNos and returns the parsed preference
     * only when errorCode is 0 and a body came back.
     */
    public void getSubscriptionPreference(ArrayList<String> cardNos, final ResultCallback2<SubscriptionPreferenceBean> callback) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("etcCardNos", cardNos);
        RequestParams params = new RequestParams();
        params.setJsonBody(body, "application/json");
        HttpRequestDao.post(LeSuTongApplication.getAppContext(), host + "/subscription/preference", params,
                new ResponseObjectCallback<SubscriptionPreferenceBean>(SubscriptionPreferenceBean.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        callback.onFinish();
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, SubscriptionPreferenceBean data) {
                        if (errorInfo.errorCode == 0 && data != null) {
                            callback.onSuccess(data);
                        } else {
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * First level of the options; a chosen station can be passed to getDetailOptions as its rule.
     */
    public void getEnterStations(ResultCallback2<List<String>> callback) {
        getOptions(host + "/subscription/enter-stations", null, callback);
    }

    /**
     * @param detailRule 上一级选中的值（如入口站），按它取下一级选项
     */
    public void getDetailOptions(String detailRule, ResultCallback2<List<String>> callback) {
        getOptions(host + "/subscription/options", detailRule, callback);
    }

    /**
     * Shared by both option lookups: the entrance-station request passes a null rule, so no rule
     * parameter is sent, while the detail lookup passes the chosen upper-level value.
     */
    private void getOptions(String url, String rule, final ResultCallback2<List<String>> callback) {
        RequestParams params = new RequestParams();
        if (rule != null) {
            params.put("rule", rule);
        }
        HttpRequestDao.get2(LeSuTongApplication.getAppContext(), url, params, new ResponseListCallback<String>(String.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                callback.onFinish();
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, List<String> list) {
                // A null list is treated as failure, so an empty list reaches onSuccess but a
                // missing one does not.
                if (errorInfo.errorCode == 0 && list != null) {
                    callback.onSuccess(list);
                } else {
                    callback.onFinish();
                }
            }
        });
    }

    public void submitSubscription(RequestParams params, final ValueCallback2<String> callback) {
        HttpRequestDao.post(LeSuTongApplication.getAppContext(), host + "/subscription/submit", params,
                new ResponseObjectCallback<String>(String.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Network failures get a fixed prompt asking the user to retry later, not
                        // the server's message.
                        callback.onError("获取数据失败，请稍后重试！");
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, String data) {
                        // A nonzero errorCode forwards the server's own errorInfo text to onError;
                        // success passes data on even when it is null.
                        if (errorInfo.errorCode == 0) {
                            callback.onSuccess(data);
                        } else {
                            callback.onError(errorInfo.errorInfo);
                        }
                    }
                });
    }
}
