/*
 * Base order record that Jackson maps to a concrete subclass. The mapping uses the JSON property
 * orderType, whose text is looked up in the subtype list on this class. Fields shared by every
 * order live here, such as payment, coupon, status and timestamps. Subclasses add their business
 * data and set orderType in their constructors, so an instance built in code carries the same tag
 * Jackson would pick it by.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;

/**
 * Each name is matched as text against the orderType property, so renaming an entry changes which
 * JSON is accepted for that subclass.
 */
@JsonSubTypes({
        @JsonSubTypes.Type(value = BatchApplyCardOrderInfo.class, name = "BATCH_APPLY_CARD"), // 批量办卡
        @JsonSubTypes.Type(value = ApplyCardOrderInfo.class, name = "APPLY_CARD"),
        @JsonSubTypes.Type(value = BatchApplyCardOrderInfo.class, name = "APPLY_CARD_BANK_BJ"), // 银行同步
        @JsonSubTypes.Type(value = RoadDebtOrderInfo.class, name = "ROAD_DEBT"), // 路障欠费
        @JsonSubTypes.Type(value = RechargeOrderInfo.class, name = "RECHARGE"), // 充值
        @JsonSubTypes.Type(value = EventOrderInfo.class, name = "JOIN_EVENT"),
        @JsonSubTypes.Type(value = ApplyRfidOrderInfo.class, name = "APPLY_RFID"),
        @JsonSubTypes.Type(value = PreDralaRaOrderInfo.class, name = "PRE_REPORT_LOSS"), // 预挂失
        @JsonSubTypes.Type(value = CancelPreDralaRaOrderInfo.class, name = "CANCEL_PRE_REPORT_LOSS"), // 预挂失取消
        @JsonSubTypes.Type(value = ActivePrizeDetailOrderInfo.class, name = "ACTIVE_PRIZE"), // 活动
        @JsonSubTypes.Type(value = ModifyVehicleNoOrderInfo.class, name = "MODIFY_VEHICLE_NO"), // 修改车牌
        @JsonSubTypes.Type(value = OffLabelOrderInfo.class, name = "OFF_LABEL"), // 卸标
        @JsonSubTypes.Type(value = ChangeETCCardInfo.class, name = "CHANGE_ETC_CARD"), // 更换ETC卡
        @JsonSubTypes.Type(value = LabelReplaceOrderInfo.class, name = "LABEL_REPLACE"), // 标签替换
        @JsonSubTypes.Type(value = CarMsgInfo.class, name = "VEHICLE_CHANGE"), // 车辆信息变更
        @JsonSubTypes.Type(value = CleanAccountOrderInfo.class, name = "LOG_OUT"), // ETC车辆注销
        @JsonSubTypes.Type(value = ParkingLotsOrder.class, name = "PARKING_LOTS"), // 停车
        @JsonSubTypes.Type(value = InvoiceChannelChangeOrder.class, name = "MODIFY_DATA"), // 发票渠道变更
        // 沃尔沃相关
        @JsonSubTypes.Type(value = VolvoReActivateOrderInfo.class, name = "VOLVO_TWORELEASE"),// OBU重新激活订单对象
        @JsonSubTypes.Type(value = VolvoRfidReplaceOrderInfo.class, name = "VOLVO_LABELREPLACE"),// 标签替换业务对象
        @JsonSubTypes.Type(value = VolvoChangeCardOrderInfo.class, name = "VOLVO_CHANGE_ETC_CARD"),// 办卡业务对象

        //中国移动二次激活
        @JsonSubTypes.Type(value = ChinaMobileReActivateOrderInfo.class, name = "CHINAMOBILE_TWORELEASE"),// OBU重新激活订单对象

        //沃尔沃修改车牌业务
        @JsonSubTypes.Type(value = VolvoChangeCarMsgOrderInfo.class, name = "PLATE_INFO_CHANGE"),
        //沃尔沃注销清户业务
        @JsonSubTypes.Type(value = VolvoAccountCleanOrderInfo.class, name = "OFF_VOLVO_CARD"),
//三代卡兑换二代卡
        @JsonSubTypes.Type(value = ExchangeCardOrderInfo.class, name = "CHANGE_FIRST_TO_SECOND_CARD"),
})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "orderType")
public class OrderInfo implements Serializable {

    public int id;
    public String gid;
    // Doubles as the Jackson type tag declared below the subtype list; subclass constructors
    // assign the matching constant.
    public OrderType orderType;
    public OrderCategory orderCategory; // 订单类型
    public String orderNo;
    public PayInfo payInfo;
    // Boxed, so it is null when the JSON omits it; callers must check before unboxing.
    public Integer totalMoney;
    public String activeType; // 领取奖品类型(一等奖，二等奖，三等奖)
    public String mobile; // 参与活动手机号
    public String activeId;// 参与的活动id
    public OrderStatus orderStatus;
    // Takes one of the plain strings listed; it is not an enum, so any other text is stored
    // unchanged.
    public String discountType; // 电子优惠券（coupons） 活动（activity） 优惠编码（code）
    public String couponCode; // 优惠code
    public Integer couponAmount; // 优惠金额
    public String recommendCode; // 推荐码号
    // A subclass can declare its own createTime of another type, which hides this String field
    // when accessed through the subclass.
    public String createTime;
    public String lastUpdTime;
    public String effectiveTime;
    public String sorce;
    public String obuFlag; // OBU证书标识
    public String syncState; // 是否同步
    // Primitive, so an omitted value reads as false, unlike ext below which can be null.
    public boolean cardFlag; // 有卡标识
    public Boolean ext;// 是否扩展字段的标志

}
