/*
 * Serializable pair of an order and its refund audit record. Both fields start null.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * 签收后返回给用户退款信息
 */

public class ApplyCardRefundOrderInfo implements Serializable {
    public OrderInfo order;
    public RefundAuditOrder refundAuditOrder;
}
