/*
 * Public paging fields of a list answer, read and written directly; first and last flag the
 * opening and closing pages.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * Paging fields of a list answer.
 */
public class PageInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public int pageNo;
    public int pageSize;
    public int totalPages;
    public int totalElements;
    public boolean first;
    public boolean last;
}
