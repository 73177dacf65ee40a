/*
 * Static helpers that send JSON POST requests through HttpRequestDao and hand the reply to the
 * caller's callback. Each method builds a fresh RequestParams, puts either a map or an entity into
 * the body as application/json, and posts it to a URL taken from ApiUrls.
 */
package com.ralvano.etc2mobile.mvp.special.model;

import android.content.Context;

import com.ralvano.etc2mobile.data.entity.OffLabelOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;

import java.util.HashMap;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseListCallback;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.session.CityConfig;

public class OrderApi {

    public static void postMapRequest(Context context, HashMap params, ResponseObjectCallback<HashMap> callback) {
        RequestParams requestParams = new RequestParams();
        // The map goes in as the body as is, so whatever keys the caller puts in params are what
        // the server receives.
        requestParams.setMapBody(params, "application/json");
        HttpRequestDao.post(context, ApiUrls.mapRequestUrl, requestParams, callback);
    }

    /**
     * 提交订单信息
     */
    public static void postOffLabelOrder(Context context, OffLabelOrderInfo offLabelOrderInfo, ResponseObjectCallback<OffLabelOrderInfo> callback) {
        RequestParams requestParams = new RequestParams();
        requestParams.setJsonBody(offLabelOrderInfo, "application/json");
        // The city type is read from the CityConfig singleton at call time and appended as a query
        // parameter, so a change to it affects the next submission.
        HttpRequestDao.post(context, ApiUrls.offLabelOrderUrl + "?city_type=" + CityConfig.INSTANCE.getCityType(), requestParams, callback);
    }

    /**
     * 订单列表
     */
    public static void postOrderQuery(Context context, HashMap params, ResponseListCallback<OrderInfo> callback) {
        RequestParams requestParams = new RequestParams();
        requestParams.setMapBody(params, "application/json");
        // Unlike the other two methods, this one takes a ResponseListCallback typed on OrderInfo.
        HttpRequestDao.post(context, ApiUrls.orderQueryUrl, requestParams, callback);
    }
}
