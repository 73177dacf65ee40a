/*
 * Response envelope adding a return code, message and typed data to ResponseData.
 */
package com.ralvano.etc2mobile.data.entity;

public class NewResponseObjectData<T> extends ResponseData {
    private static final long serialVersionUID = 1L;

    public int ret;
    public String msg;
    public T data;

}
