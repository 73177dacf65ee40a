/*
 * Serializable pair of charge and fee totals, each with its own status code.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class FeeInquiriesInfo implements Serializable {

    public int chargeStatus;	//入账状态
    /**
     * Kept as an int, so the unit is whatever the sender uses.
     */
    public int chargeAmount;   //充值累计金额
    public int feeStatus;    //扣费状态
    public int feeAmount;	//扣费累计金额
}
