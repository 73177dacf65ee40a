package com.ralvano.etc2mobile.data.net;

import android.content.Context;

import app.http.HttpRequestDao;
import app.http.HttpRequestParams;
import app.http.ResponseCallback;

/**
 * Sends a call with the params' JSON body (or form params) as POST through HttpRequestDao.
 */
public class ApiClient {

    public static void post(Context context, String url, HttpRequestParams params, ResponseCallback callback) {
        HttpRequestDao.post(context, url, params, callback);
    }
}
