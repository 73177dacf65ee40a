/*
 * Serializable holder for a vehicle's plate number and plate colour, read and written through
 * plain getters and setters. The three constructors let a caller fill the number only, both
 * values, or neither.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class VehicleListInfo implements Serializable {

    private String VehPlateNo;//车牌号
    private String VehPlateColor;//车牌颜色

    public String getVehPlateColor() {
        return VehPlateColor;
    }
    public String getVehPlateNo() {
        return VehPlateNo;
    }

    public void setVehPlateColor(String vehPlateColor) {
        VehPlateColor = vehPlateColor;
    }
    public void setVehPlateNo(String vehPlateNo) {
        VehPlateNo = vehPlateNo;
    }



    /**
     * Leaves VehPlateColor null until setVehPlateColor is called.
     */
    public VehicleListInfo(String vehPlateNo) {
        VehPlateNo = vehPlateNo;
    }

    public VehicleListInfo(String vehPlateNo,String vehPlateColor) {
        VehPlateNo = vehPlateNo;
        VehPlateColor = vehPlateColor;
    }

    public VehicleListInfo() {


    }

}
