package com.ralvano.etc2mobile.data.b;

import app.http.RequestParams;

/**
 * Params of the calls sent through HttpClient2 / ApiClient (the invoice and bank screens).
 */
public class ApiRequestParams extends RequestParams {
}
