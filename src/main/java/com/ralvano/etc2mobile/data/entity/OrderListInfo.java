/*
 * Holds a list of OrderInfoOld records in its items field, matching a JSON object with an items
 * array.
 */
package com.ralvano.etc2mobile.data.entity;

import java.util.List;

public class OrderListInfo {
    public List<OrderInfoOld> items;
}
