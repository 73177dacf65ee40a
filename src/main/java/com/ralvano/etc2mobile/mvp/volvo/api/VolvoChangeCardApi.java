package com.ralvano.etc2mobile.mvp.volvo.api;

import android.content.Context;

import com.ralvano.etc2mobile.data.entity.VolvoChangeCardOrderInfo;
import com.ralvano.etc2mobile.data.http.JsonResponseHandler;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.session.ApiUrls;

/**
 * Server calls of the Volvo change-card order.
 */
public class VolvoChangeCardApi {

    /** Submits the whole order as JSON to SUBMIT_CHANGE_CARD_ORDER; the answer is the stored order. */
    public static void submitVolvoChangeCardOrder(Context context, VolvoChangeCardOrderInfo order,
                                                  JsonResponseHandler<VolvoChangeCardOrderInfo> handler) {
        RequestParams params = new RequestParams();
        params.setJsonBody(order, "application/json");
        HttpRequestDao.post(context, ApiUrls.SUBMIT_CHANGE_CARD_ORDER, params, handler);
    }
}
