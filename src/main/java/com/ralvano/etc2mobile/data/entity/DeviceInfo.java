package com.ralvano.etc2mobile.data.entity;

import android.content.Context;
import android.os.Build;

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

    public DeviceInfo() {
    }

    /**
     * The running device, as the liveness check reports it.
     */
    public DeviceInfo(Context context) {
        device = Build.MODEL;
        brand = Build.BRAND;
        oS = "Android";
        oSVersion = Build.VERSION.RELEASE;
    }

    /**
     * The client type the liveness check sends: the operating system.
     */
    public String getClientType() {
        return oS;
    }
}
