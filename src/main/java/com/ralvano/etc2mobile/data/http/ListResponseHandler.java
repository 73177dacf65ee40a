/*
 * Turns an answer parsed as ResponseListData<T> into one onResult call with the error, the list
 * and the raw body. getTypeReference describes that generic type at run time from the class passed
 * to the constructor, since T itself is erased. onSuccess puts a fresh ErrorInfo in place of a
 * missing envelope or a missing error.
 */
package com.ralvano.etc2mobile.data.http;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.ResponseListData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;
import org.codehaus.jackson.type.TypeReference;

import app.http.ResponseCallback;

/**
 * Callback of the calls whose answer is {"error":{...},"data":[T...]}; it also hands on the raw body.
 */
public abstract class ListResponseHandler<T> implements ResponseCallback<ResponseListData<T>> {
    /**
     * The element class of the list, which getTypeReference reads because T is not known at run
     * time.
     */
    private final Class<T> type;

    public ListResponseHandler(Class<T> cls) {
        this.type = cls;
    }

    public abstract void onResult(int statusCode, Header[] headers, ErrorInfo errorInfo, List<T> data, String response);

    @Override
    public TypeReference<ResponseListData<T>> getTypeReference() {
        return new TypeReference<ResponseListData<T>>() {
            @Override
            public Type getType() {
                return new ParameterizedType() {
                    @Override
                    public Type[] getActualTypeArguments() {
                        return new Type[]{type};
                    }

                    @Override
                    public Type getRawType() {
                        return ResponseListData.class;
                    }

                    @Override
                    public Type getOwnerType() {
                        // ResponseListData is a top-level class, so the type has no owner.
                        return null;
                    }
                };
            }
        };
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response, ResponseListData<T> result) {
        ErrorInfo errorInfo = result == null || result.error == null ? new ErrorInfo() : result.error;
        // With a null result the list handed on is null, while the error is still a new ErrorInfo.
        onResult(statusCode, headers, errorInfo, result == null ? null : result.data, response);
    }
}
