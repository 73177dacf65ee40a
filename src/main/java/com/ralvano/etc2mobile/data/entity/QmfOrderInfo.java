/*
 * Order payment record with two status codes, each with a description, and a total amount.
 */
package com.ralvano.etc2mobile.data.entity;

public class QmfOrderInfo {
    public String orderNo;
    public String bankMerchantPayStatus;//支付状态
    public String tradeNo;
    public String payStatus;
    public String bankMerchantPayStatusDesc;
    public String payStatusDesc;
    public double totalMoney;
}
