/*
 * Generic reply wrapper holding an integer result code, a description and a caller-typed payload.
 */
package com.ralvano.etc2mobile.http.data;

public class ResultResponse<T> {

    public int resultCode;

    public String description;

    public T data;
}
