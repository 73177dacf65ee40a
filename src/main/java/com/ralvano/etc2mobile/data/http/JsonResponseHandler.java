package com.ralvano.etc2mobile.data.http;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;

import org.apache.http.Header;

import app.http.ResponseObjectCallback;

/**
 * Callback of the HttpClient2 / ApiClient calls whose answer is {"error":{...},"data":T}.
 */
public abstract class JsonResponseHandler<T> extends ResponseObjectCallback<T> {

    public JsonResponseHandler(Class<T> cls) {
        super(cls);
    }

    /** Callers override one of onSuccess, onResult or onResponse; each hands on to the next. */
    public void onSuccess(int statusCode, Header[] headers, ErrorInfo errorInfo, T data) {
        onResult(statusCode, headers, errorInfo, data);
    }

    public void onResult(int statusCode, Header[] headers, ErrorInfo errorInfo, T data) {
        onResponse(statusCode, headers, errorInfo, data);
    }

    public void onResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, T data) {
    }

    @Override
    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, T t) {
        onSuccess(statusCode, headers, errorInfo == null ? new ErrorInfo() : errorInfo, t);
    }
}
