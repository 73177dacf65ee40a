/*
 * Serializable verification data for re-activating an OBU: order and OBU numbers, an id, holder
 * and vehicle info, the plate check result, and a gboss balance snapshot.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class VolvoReActivateInfo implements Serializable {
    public String orderNo;
    public String obuNo;
    public String id;
    public AccountHolderInfo accountHolderInfo; //车主信息
    public PlateCheckResult plateCheckResult; //车牌校验结果
    public VehicleInfo vehicleInfo; //车辆信息
    public GbossInfo gbossInfo; //记录外网gboss查询余额
    /**
     * Boxed Boolean, so it can be null when validity is unknown.
     */
    public Boolean isVaildOBU;
}
