/*
 * Serializable bundle of the details submitted for an OBU reactivation, grouping account holder,
 * vehicle, plate check and other nested records with the order number.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * chinamobile 提交重新激活使用参数
 */
public class ChinaMobileReActivateInfo implements Serializable {
    public AccountHolderInfo accountHolderInfo; // 账户持有人信息
    public String id;
    public String obuNo; // OBU 设备号
    public PlateCheckResult plateCheckResult; // 车牌验证
    public VehicleInfo vehicleInfo; // 车辆信息
    public GbossInfo gbossInfo;
    public String orderNo; // 订单号
    /**
     * Boxed Boolean, so it can be null when unset.
     */
    public Boolean isVaildOBU;
}
