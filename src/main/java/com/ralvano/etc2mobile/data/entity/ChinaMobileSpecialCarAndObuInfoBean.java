/*
 * Serializable bean pairing a device ID, card number and OBU number with the original vehicle's
 * plate number and color, all private behind getters and setters.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class ChinaMobileSpecialCarAndObuInfoBean implements Serializable{
    private String deviceId; //设备编号
    private String cardNo; //卡缩短号
    private String obuNo; //obu
    private String vehplateNo;//原车头  车辆牌照
    private String vehplateColor; //原车头  车牌颜色

    public String getCardNo() {
        return cardNo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getObuNo() {
        return obuNo;
    }

    public String getVehplateColor() {
        return vehplateColor;
    }

    public String getVehplateNo() {
        return vehplateNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setObuNo(String obuNo) {
        this.obuNo = obuNo;
    }

    public void setVehplateColor(String vehplateColor) {
        this.vehplateColor = vehplateColor;
    }

    public void setVehplateNo(String vehplateNo) {
        this.vehplateNo = vehplateNo;
    }

    /**
     * deviceId is left out, and only the card, OBU and plate fields are printed, so output from
     * toString cannot show which device a record belongs to.
     */
    @Override
    public String toString() {
        return "ChinaMobileSpecialCarAndObuInfoBean{" +
                "cardNo='" + cardNo + '\'' +
                ", obuNo='" + obuNo + '\'' +
                ", vehplateNo='" + vehplateNo + '\'' +
                ", vehplateColor='" + vehplateColor + '\'' +
                '}';
    }
}
