package com.ralvano.etc2mobile.http.data;

/**
 * The answer envelope of the card service API: {"code": 0, "msg": "...", "data": ...}.
 */
public class OkResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
