package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * A coupon usable on a payment: its code, amount (yuan), discount type ("4" a discount rate) and minimum amount (yuan).
 */
public class PaymentCoupon implements Serializable {
    private static final long serialVersionUID = 1L;
    private String couponCode;
    private String amount;
    private String discountType;
    private String discountTypeName;
    private String useLimit;

    public String getCouponCode() {
        return couponCode;
    }

    public String getAmount() {
        return amount;
    }

    public String getDiscountType() {
        return discountType;
    }

    public String getDiscountTypeName() {
        return discountTypeName;
    }

    public String getUseLimit() {
        return useLimit;
    }
}
