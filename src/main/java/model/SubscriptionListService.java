/*
 * Client for the road-section subscription management list: it fetches one page of subscriptions
 * and sends one bulk change for a set of ids, both on paths under host. Each request reports to a
 * LoadCallback. onSuccess receives the parsed data only when the server's errorCode is 0. Every
 * other outcome, network failure included, calls only onFinish, so callers must treat onFinish as
 * the error path.
 */
package model;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.SubmitSubscriptionBean;
import com.ralvano.etc2mobile.data.entity.SubscriptionManageItemBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.schedule.LoadCallback;

/**
 * 路段订阅管理：分页取订阅，按 id 批量修改（开关推送等）。host 是服务根地址。
 */
public class SubscriptionListService {
    private final String host;

    public SubscriptionListService(String host) {
        this.host = host;
    }

    public void getSubscriptionPage(int pageIndex, int pageSize, final LoadCallback<SubscriptionManageItemBean> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        HttpRequestDao.get2(LeSuTongApplication.getAppContext(), host + "/subscription/list", params,
                new ResponseObjectCallback<SubscriptionManageItemBean>(SubscriptionManageItemBean.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // A network or HTTP failure ends in onFinish with no error detail.
                        callback.onFinish();
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, SubscriptionManageItemBean data) {
                        // A success code with no body still counts as failure here, so onSuccess
                        // never receives null.
                        if (errorInfo.errorCode == 0 && data != null) {
                            callback.onSuccess(data);
                        } else {
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * @param ids  要修改的订阅 id
     * @param bean 新的订阅内容，应用到每个 id
     */
    public void updateSubscription(ArrayList<String> ids, SubmitSubscriptionBean bean, final LoadCallback<Object> callback) {
        HashMap<String, Object> body = new HashMap<>();
        // The ids and the single bean go in one JSON body, so every listed id is sent the same
        // settings.
        body.put("ids", ids);
        body.put("subscription", bean);
        RequestParams params = new RequestParams();
        params.setJsonBody(body, "application/json");
        HttpRequestDao.post(LeSuTongApplication.getAppContext(), host + "/subscription/update", params,
                new ResponseObjectCallback<Object>(Object.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        callback.onFinish();
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, Object data) {
                        // Unlike the page call, data is not checked here, so onSuccess may receive
                        // null when the server returns no body.
                        if (errorInfo.errorCode == 0) {
                            callback.onSuccess(data);
                        } else {
                            callback.onFinish();
                        }
                    }
                });
    }
}
