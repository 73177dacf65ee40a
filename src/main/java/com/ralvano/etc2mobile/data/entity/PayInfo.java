/*
 * Payment record attached to an order, with the pay method, the order number, the amounts, trade
 * identifiers and the pay status.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class PayInfo implements Serializable {
    public int id;
    public String gid;
    public PayWay payWay;
    public String orderNo;
    /**
     * Primitive int, so a missing amount reads as 0 rather than null.
     */
    public int    actualAmount;
    public String transNumber;
    public String tradeNo;
    public PayStatus payStatus;
    public String discountType; // 电子优惠券（coupons） 活动（activity） 优惠编码（code）
    public int     couponAmount; // 优惠、折扣
    public String createTime;
    /**
     * Named lastUpTime, while OrderInfo uses lastUpdTime.
     */
    public String lastUpTime;
    public String effectiveTime;

}
