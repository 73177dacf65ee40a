/*
 * Serializable state for the card-change flow. It holds an order number and id together with the
 * gboss balance lookup, the plate check result, and vehicle and holder details.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * 功能：保存ETC卡步骤实体
 */
public class VolvoChangeCardInfo implements Serializable {

    public GbossInfo gbossInfo;             //记录外网gboss查询余额
    public String orderNo;
    public String id;
    public PlateCheckResult plateCheckResult;   //车牌校验结果
    public VehicleInfo vehicleInfo;             //车辆信息
    public AccountHolderInfo accountHolderInfo; //车主信息

}
