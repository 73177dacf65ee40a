/*
 * One vehicle and OBU pair, with plate colour code, OBU number and plate number, plus a selection
 * flag for the user's choice.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class ExchangeCardVehicleObuInfo implements Serializable {

    public String VehplateColorCode; //车牌颜色
    public String ObuNo;
    public String VehplateNo;
    /**
     * Set through the constructor along with the three strings; the class itself never changes it.
     */
    public boolean isSelected;

    public ExchangeCardVehicleObuInfo(String vehplateColorCode, String obuNo, String vehplateNo, boolean isSelected) {
        VehplateColorCode = vehplateColorCode;
        ObuNo = obuNo;
        VehplateNo = vehplateNo;
        this.isSelected = isSelected;
    }
}
