package com.ralvano.etc2mobile.data.http;

import app.http.RequestParams;

/**
 * Params of the calls sent through ApiClient (the Beijing card binding).
 */
public class ApiParams extends RequestParams {
}
