/*
 * Result of creating a batch card application order. It holds order and pre-order numbers,
 * merchant, amount, whether payment is needed, creation time, and a result code and message. Every
 * value, including the amount and the pay flag, is a String behind a plain getter and setter, so
 * callers must parse and compare them as text.
 */
package com.ralvano.etc2mobile.data.entity;

public class NewBatchApplyCardOrder {
     private String createTime;
    private String   isNeedPay;
    private String   merchantId;
    private String   orderAmt;
    private String   orderNo;
    private String   preOrderNo;
    private String   resultCode;
    private String   resultMsg;
    /**
     * Getters return the fields unchanged, so a value never set reads as null, not as an empty
     * string.
     */
    public String getCreateTime() {
        return createTime;
    }

    public String getIsNeedPay() {
        return isNeedPay;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getOrderAmt() {
        return orderAmt;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPreOrderNo() {
        return preOrderNo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    /**
     * Setters store the argument as given, with no check on format or null.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsNeedPay(String isNeedPay) {
        this.isNeedPay = isNeedPay;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setOrderAmt(String orderAmt) {
        this.orderAmt = orderAmt;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPreOrderNo(String preOrderNo) {
        this.preOrderNo = preOrderNo;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /**
     * Prints every field, but in an order different from the declarations, starting with isNeedPay
     * and preOrderNo.
     */
    @Override
    public String toString() {
        return "NewBatchApplyCardOrder{" +
                "isNeedPay='" + isNeedPay + '\'' +
                ", preOrderNo='" + preOrderNo + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", orderAmt='" + orderAmt + '\'' +
                ", resultCode='" + resultCode + '\'' +
                ", createTime='" + createTime + '\'' +
                ", resultMsg='" + resultMsg + '\'' +
                '}';
    }
}
