/*
 * Static wrappers for the discount event endpoints. Three of the URLs are built from
 * AppConfig.restServiceUrl, and submitEventOrder uses ApiUrls. Each method fills RequestParams and
 * hands them with the callback to HttpRequestDao.get2, so results arrive only through that
 * callback.
 */
package com.ralvano.etc2mobile.mvp.service.model;

import android.content.Context;

import com.ralvano.etc2mobile.data.entity.EventInfo;
import com.ralvano.etc2mobile.data.entity.EventOrderInfo;
import com.ralvano.etc2mobile.data.entity.EventOrderObtainInfo;
import com.ralvano.etc2mobile.data.entity.JoinEventInfo;

import app.config.AppConfig;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseListCallback;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;

/**
 * 优惠活动Api
 **/
public class EventApi {

    /**
     * 加入优惠活动
     */
    public static void joinEvent(Context context, String eventId, ResponseObjectCallback<JoinEventInfo> callback) {
        // The event id travels as a request parameter of the join call.
        RequestParams params = new RequestParams();
        params.put("eventId", eventId);
        String url = AppConfig.restServiceUrl + "/join";
        HttpRequestDao.get2(context, url, params, callback);
    }

    /**
     * 获取优惠活动列表
     */
    public static void getEventList(Context context, String type, ResponseListCallback<EventInfo> callback) {
        // The type parameter picks which event list is returned.
        RequestParams params = new RequestParams();
        params.put("type", type);
        String url = AppConfig.restServiceUrl + "/eventList";
        HttpRequestDao.get2(context, url, params, callback);
    }

    /**
     * 获取优惠方式数据
     */
    public static void getObtainWay(Context context, String eventId, ResponseObjectCallback<EventOrderObtainInfo> callback) {
        // Like joinEvent and getEventList, this call goes through get2 with the params, so
        // eventId is part of the request.
        RequestParams params = new RequestParams();
        params.put("eventId", eventId);
        String url = AppConfig.restServiceUrl + "/obtainWay";
        HttpRequestDao.get2(context, url, params, callback);
    }


    /**
     * 提交订单申办
     */
    public static void submitEventOrder(Context context, EventOrderInfo orderInfo, ResponseObjectCallback<Object> callback) {
        RequestParams params = new RequestParams();
        params.setJsonBody(orderInfo, "application/json");
        HttpRequestDao.get2(context, ApiUrls.SUBMIT_EVENT_ORDER_URL, params, callback);
    }


}
