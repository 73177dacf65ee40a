/*
 * Wraps one buyer id string. The constructor sets it and the setter can change it.
 */
package com.ralvano.etc2mobile.data.entity;

public class BuyerIdBean {
    private String BuyerId;

    public BuyerIdBean(String buyerId) {
        BuyerId = buyerId;
    }

    public String getBuyerId() {
        return BuyerId;
    }

    public void setBuyerId(String buyerId) {
        BuyerId = buyerId;
    }
}
