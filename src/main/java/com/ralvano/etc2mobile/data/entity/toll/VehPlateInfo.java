/*
 * Holds a vehicle's plate number and plate colour code as one serializable value.
 */
package com.ralvano.etc2mobile.data.entity.toll;

import java.io.Serializable;

/**
 * 通行费补缴：查询账户用的车牌号与车牌颜色代码。
 */
public class VehPlateInfo implements Serializable {
    public String vehplateNo;
    public String vehplateColorCode;
}
