/*
 * Request fields for menu sorting: a gid and an integer city type.
 */
package com.ralvano.etc2mobile.data.entity;

public class MenuSortParams {
    public String gid;
    public int cityType;
}
