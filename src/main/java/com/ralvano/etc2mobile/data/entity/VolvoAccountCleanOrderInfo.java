/*
 * OrderInfo subtype whose constructor sets the order type to OFF_VOLVO_CARD. It carries the
 * holder's identity card, plate, refund bank details, failure reason, channel and a cancellation
 * type string.
 */
package com.ralvano.etc2mobile.data.entity;

/**
 * 功能：沃尔沃ETC注销
 */
public class VolvoAccountCleanOrderInfo extends OrderInfo {
    public VolvoAccountCleanOrderInfo() {
        super();
        orderType = OrderType.OFF_VOLVO_CARD;
    }
    public IdentityCardInfo identityCard;
    public String reasonOfFailure;
    public String channalNo;
    public String plateNo; //车牌号
    public String plateColor; //车牌颜色
    public VolvoAccountCleanRefundInfo refundInfo;//退款账号银行卡信息
    public String writeOffType;  //注销类型
}
