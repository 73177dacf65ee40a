package com.ralvano.etc2mobile.data.entity;

/**
 * 支付状态
 */
public enum PayStatus {
    /**
     * Separate from OrderStatus; its identically named refund constants are distinct values.
     */
    WAIT_BUYER_PAY,     //交易创建，等待买家付款
    TRADE_SUCCESS,      //支付成功
    TRADE_FINISHED,     //交易结束，不可退款
    TRADE_CLOSED,       //交易关闭，付款超时
    DISCARD,               //废弃
    REFUND,             // 退款
    REFUND_SUCCESS,     //退款成功
    REFUNDING,          //退款中
    REFUND_FAIL,         //退款失败
    REFUND_APPLY_SUCCESS;     //申请退款成功

}
