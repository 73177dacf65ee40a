/*
 * A mutable holder for one coupon as the server answers it, with a getter and a setter for each
 * field. It has no checks and derives no values.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * A coupon of the user or one fetched by its code: amount in yuan, the spend it needs, its type
 * ("3" exchange code, "4" limit plus amount), validity and the server's answer to taking it.
 */
public class CouponInfo implements Serializable {
    private String couponCode;
    /**
     * An int, so a missing value reads as 0 and parts of a yuan cannot be held.
     */
    private int amount;
    /**
     * Kept as text, unlike amount, so any comparison with an order sum needs a parse first.
     */
    private String useLimit;
    /**
     * Compared as a string code, never as a number.
     */
    private String discountType;
    private String discountTypeName;
    private String description;
    /**
     * startTime and endTime stay in the text form the server sends; nothing here parses or orders
     * them.
     */
    private String startTime;
    private String endTime;
    private String successCode;
    private String successInfo;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getUseLimit() {
        return useLimit;
    }

    public void setUseLimit(String useLimit) {
        this.useLimit = useLimit;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public String getDiscountTypeName() {
        return discountTypeName;
    }

    public void setDiscountTypeName(String discountTypeName) {
        this.discountTypeName = discountTypeName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSuccessCode() {
        return successCode;
    }

    public void setSuccessCode(String successCode) {
        this.successCode = successCode;
    }

    public String getSuccessInfo() {
        return successInfo;
    }

    public void setSuccessInfo(String successInfo) {
        this.successInfo = successInfo;
    }
}
