package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * 功能：沃尔沃变更车辆信息
 */
public class VolvoChangeCarMsgSubmitOrderInfo implements Serializable{
    public OrderCategory orderCategory; //订单类型(交易类型)
    public OrderStatus orderStatus; // 订单状态
    public String gid; //渠道商 ID
    public int id; //订单 ID
    public String orderNo; //订单编号
    public Integer totalMoney = 0; //订单总额
    public String createTime; //下单时间
    /**
     * This defaults to the same type as VolvoChangeCarMsgOrderInfo.
     */
    public OrderType orderType = OrderType.PLATE_INFO_CHANGE; //订单类型
    public ApplyCardInfo applyCardInfo; //申请OBU信息
    public String cardNo; //ETC 卡号
    public String obuNo; //OBU 号
    public String channelType; //渠道类型

}
