/*
 * OrderInfo subtype tagged VOLVO_LABELREPLACE in its constructor. It carries the label-replacement
 * details, card and label numbers, phone, channel type and failure reason.
 */
package com.ralvano.etc2mobile.data.entity;

/**
 * 功能：沃尔沃标签替换
 */
public class VolvoRfidReplaceOrderInfo extends OrderInfo {
    public VolvoRfidReplaceOrderInfo() {
        super();
        orderType = OrderType.VOLVO_LABELREPLACE;
    }
    public String reasonOfFailure; //订单失败原因
    public VolvoRfidReplaceInfo volvoLabelReplaceInfo; //沃尔沃标签替换
    public String cardNo; //卡号
    public String channelType; //渠道类型
    public String phone; //电话号码

    public String labelNo; //标签号
}
