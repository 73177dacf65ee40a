package com.ralvano.etc2mobile.data.http;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;

import org.apache.http.Header;

import app.http.ResponseObjectWithTagCallback;

/**
 * Callback of the calls whose answer is {"error":{...},"data":T}; it also hands on the raw body.
 */
public abstract class JsonResponseHandler2<T> extends ResponseObjectWithTagCallback<T> {

    public JsonResponseHandler2(Class<T> cls) {
        super(cls);
    }

    public abstract void onResult(int statusCode, Header[] headers, ErrorInfo errorInfo, T data, String response);

    @Override
    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, T t, String response) {
        onResult(statusCode, headers, errorInfo == null ? new ErrorInfo() : errorInfo, t, response);
    }
}
