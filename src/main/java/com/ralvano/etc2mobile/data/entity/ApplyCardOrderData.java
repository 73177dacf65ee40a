/*
 * A page of order results that extends PageInfo with the orders for that page, typed as the base
 * OrderInfo so entries can be subclasses such as ApplyCardOrderInfo.
 */
package com.ralvano.etc2mobile.data.entity;

import java.util.List;

public class ApplyCardOrderData extends PageInfo {

    ///////////////////////////////////////////////////////////////////////////
    // 成员变量
    ///////////////////////////////////////////////////////////////////////////

    private static final long serialVersionUID = 1L;
    public List<OrderInfo> content;
}
