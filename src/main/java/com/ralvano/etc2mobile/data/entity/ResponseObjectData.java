package com.ralvano.etc2mobile.data.entity;

/**
 * An answer whose data is one object of type T.
 */
public class ResponseObjectData<T> extends ResponseData {
    private static final long serialVersionUID = 1L;
    public T data;
}
