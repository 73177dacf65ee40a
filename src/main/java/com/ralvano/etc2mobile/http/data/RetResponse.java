package com.ralvano.etc2mobile.http.data;

/**
 * The answer envelope of the client API: {"ret": 0, "msg": "...", "data": ...}.
 */
public class RetResponse<T> {
    private int ret;
    private String msg;
    private T data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
