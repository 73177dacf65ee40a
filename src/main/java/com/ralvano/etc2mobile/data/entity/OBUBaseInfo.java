/*
 * Holds one on-board unit's details in a single shared instance: chip serial, label number,
 * dismantle state, issue and expiry dates, a version byte and ids. The private constructor and
 * holder class make getInstanceOBUBaseInfo the only way to reach it. Because its fields are public
 * and mutable, every caller reads and writes the same values.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class OBUBaseInfo implements Serializable {
    /**
     * The holder class is initialised on the first call, which creates the instance; JVM class
     * initialisation runs only once, even across threads.
     */
    public static OBUBaseInfo getInstanceOBUBaseInfo() {
        return LazyHolder.INSTANCE;
    }

    private OBUBaseInfo() {
    }

    private static class LazyHolder {
        private static final OBUBaseInfo INSTANCE = new OBUBaseInfo();
    }


    /*
    芯片序列号
     */
    public String postSN;
    /*
    标签号
     */
    public String labelNo;
    /*
   OBU是否拆卸
    */
    public String dismantle;
    /*
    OBU发行时间
     */
    public String labelStartDate;
    /*
    OBU有效期
     */
    public String labelEndDate;
    /*
    OBU版本号
     */
    public byte obuVersion;
    //8位
    public static final int VERSION_CAR = 0x10;//16
    /**
     * 0x40 is 64, which fits in a byte, so the (byte) cast in checkVehicleObu keeps its value.
     */
    public static final int VERSION_TRUCK = 0x40;//64
    /*
    车牌号
     */
    private String numOfPlate;
    /*
    车牌颜色
     */
    private String colorOfPlate;

    public String etcNo;
    public String deviceID;


    /**
     * Shows obuVersion in hex, so 0x10 prints as "0x10"; etcNo and deviceID are left out.
     */
    @Override
    public String toString() {
        return "OBUBaseInfo{" +
                "postSN='" + postSN + '\'' +
                ", labelNo='" + labelNo + '\'' +
                ", dismantle='" + dismantle + '\'' +
                ", labelStartDate='" + labelStartDate + '\'' +
                ", labelEndDate='" + labelEndDate + '\'' +
                ", obuVersion='" + "0x" + Integer.toString(obuVersion, 16) + '\'' +
                ", numOfPlate='" + numOfPlate + '\'' +
                ", colorOfPlate='" + colorOfPlate + '\'' +
                '}';
    }


    /**
     * True only for version 0x10 or 0x40; any other value, such as 0x20, gives false.
     */
    public boolean checkVehicleObu() {//true表示是客车或货车OBU
        return obuVersion == (byte) VERSION_CAR || obuVersion == (byte) VERSION_TRUCK;
    }
}
