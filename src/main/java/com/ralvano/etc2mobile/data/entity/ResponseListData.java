package com.ralvano.etc2mobile.data.entity;

import java.util.ArrayList;

/**
 * An answer whose data is a list of T.
 */
public class ResponseListData<T> extends ResponseData {
    private static final long serialVersionUID = 1L;
    public ArrayList<T> data;
}
