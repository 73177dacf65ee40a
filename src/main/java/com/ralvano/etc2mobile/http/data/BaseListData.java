package com.ralvano.etc2mobile.http.data;

import java.util.List;

/**
 * A page of a list answer: its records and the paging numbers.
 */
public class BaseListData<T> {
    private List<T> records;
    private int total;
    private int current;
    private int pages;

    public List<T> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }

    public int getCurrent() {
        return current;
    }

    public int getPages() {
        return pages;
    }
}
