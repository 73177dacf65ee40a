/*
 * OrderInfo subtype tagged VOLVO_TWORELEASE in its constructor. It carries label, card and phone
 * numbers, the re-activation verification data, channel type, failure reason, an int bluetooth
 * status and a user type.
 */
package com.ralvano.etc2mobile.data.entity;

/**
 * 功能：沃尔沃设备二次激活
 */
public class VolvoReActivateOrderInfo extends OrderInfo {
    public VolvoReActivateOrderInfo() {
        super();
        orderType = OrderType.VOLVO_TWORELEASE;
    }

    public String labelNo; //标签号
    public String phone; //电话号码
    public String cardNo; //卡号
    public VolvoReActivateInfo volvoLabelTwoReleaseInfo; //认证信息
    public String channelType; //渠道类型
    public String reasonOfFailure; //订单失败原因
    public int bluetoothFlag; //蓝牙状态标识
    public String userType;
}
