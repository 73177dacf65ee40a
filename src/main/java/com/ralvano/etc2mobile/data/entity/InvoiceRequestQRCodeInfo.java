/*
 * Request holding an app user number, an order number and an order type, all strings. It is
 * Serializable with no explicit serialVersionUID, so its stream ID changes whenever its members
 * change.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class InvoiceRequestQRCodeInfo implements Serializable{

    private String AppUserNo;
    private String OrderNo;
    private String OrderType;

    public String getAppUserNo() {
        return AppUserNo;
    }

    public void setAppUserNo(String AppUserNo) {
        this.AppUserNo = AppUserNo;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String OrderType) {
        this.OrderType = OrderType;
    }
}
