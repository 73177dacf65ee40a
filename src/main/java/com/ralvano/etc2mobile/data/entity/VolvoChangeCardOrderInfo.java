/*
 * OrderInfo subtype tagged VOLVO_CHANGE_ETC_CARD in its constructor. It holds channel, OBU and
 * card numbers, the signer's identity and account type, a gboss balance snapshot, and the plate
 * number and colour.
 */
package com.ralvano.etc2mobile.data.entity;

/**
 * 功能：沃尔沃ETC换卡实体
 */
public class VolvoChangeCardOrderInfo extends OrderInfo {
    public VolvoChangeCardOrderInfo() {
        super();
        orderType = OrderType.VOLVO_CHANGE_ETC_CARD;
    }

    public String reasonOfFailure;          //失败原因

    public String channelNo;                //渠道编码
    public String oubNo;                    //Obu设备编号
    public String cardNo;                   //卡号
    public IdentityCardInfo identityCard;   //证件信息
    public String name;                     //签约人姓名
    /**
     * Typed with the nested enums from AccountHolderInfo and VehicleInfo rather than plain
     * strings.
     */
    public AccountHolderInfo.AccountHolderType type;       //账户信息类型
    public GbossInfo gbossInfo;             //记录外网gboss查询余额
    public String licensePlateNumber;       //车牌号
    public VehicleInfo.VehicleColor vehicleColor;  //车牌颜色

}
