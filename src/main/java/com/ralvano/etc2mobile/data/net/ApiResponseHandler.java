package com.ralvano.etc2mobile.data.net;

import com.ralvano.etc2mobile.data.http.JsonResponseHandler2;

/**
 * Callback of ApiClient calls: the same as JsonResponseHandler2.
 */
public abstract class ApiResponseHandler<T> extends JsonResponseHandler2<T> {

    public ApiResponseHandler(Class<T> cls) {
        super(cls);
    }
}
