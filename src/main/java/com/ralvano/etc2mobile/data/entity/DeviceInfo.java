package com.ralvano.etc2mobile.data.entity;

/**
 * Unlike the other entities, this class is not Serializable.
 */
public class DeviceInfo {

    public String density;// 像素密度
    public String resolution;// 分辨率
    public String locale;// 语言
    public String carrier;// 运营商

    public String device;
    public String deviceId;
    public String brand;
    public String oS;// 操作系统
    public String oSVersion;// 操作系统版本

    public String appVersion;// app版本号
}
