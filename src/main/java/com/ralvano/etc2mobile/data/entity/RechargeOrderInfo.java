/*
 * Extends OrderInfo with recharge details: creator, user and card numbers, third-party and
 * platform order numbers, and a fee.
 */
package com.ralvano.etc2mobile.data.entity;

public class RechargeOrderInfo extends OrderInfo {
    public String createBy;
    public String userNo;//ETC系统中的用户id
    public String thirdOrderNo;//第三方平台订单id
    public Object userType;
    public String platformOrderNo;
    public String cardNo;
    public double rechargeFee;//手续费
}
