package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * GZT信息
 */

public class ApplyRfidInfo implements Serializable {
    /**
     * 车牌相关信息
     */
    public VehicleInfo vehicleInfo;
    /**
     * 账户持有者信息
     */
    public AccountHolderInfo accountHolderInfo;
    /**
     * 高信用查询结果
     */
    public GbossInfo gztCheckResult;
    /**
     * 车牌查询结果
     */
    public PlateCheckResult plateCheckResult;
    /**
     * 卡号
     */
    public String cardNo;
    /**
     * 用户编号
     */
    public String userNo;
    /**
     * 激活状态 true 激活成功
     */
    public boolean isActiveSuccess;
}
