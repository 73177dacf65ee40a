package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * An activated coupon: its id, the discount (fen) and the order amount (fen) it needs.
 */
public class CouponActiveBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private Integer discountAmount;
    private int amountLimit;

    public String getId() {
        return id;
    }

    public Integer getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Integer discountAmount) {
        this.discountAmount = discountAmount;
    }

    public int getAmountLimit() {
        return amountLimit;
    }
}
