package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * 申领GZT设置信息
 */

public class ApplyRfidSettingInfo implements Serializable {
    /**
     * GZT储值用户账户信息
     */
    public BankAccountHolderInfo accountHolderInfo;
    /**
     * GZT设置
     */
    public ApplyRfidConfigInfo gztSetting;
    /**
     * 创建时间
     */
    public String createTime;
    /**
     * 订单号
     */
    public String orderNo;
}
