package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 充值信息
 */
public class RechargeInfo implements Serializable {
    public String orderNo;//订单号
    public String userName;//用户名
    public String accountNo;//账号
    public boolean byCard;//false-需要读卡, true-仅用账号充值
    /**
     * Jackson neither reads nor writes cardBalance and maxRecharge, so they are only filled
     * locally.
     */
    public @JsonIgnore long cardBalance;//卡余额 单位:分
    public @JsonIgnore long maxRecharge;//最大允许充值金额 单位:分
    public double rechargeFee;//充值手续费
    public String cardNo;//卡号
    public double totalMoney;//充值金额
}
