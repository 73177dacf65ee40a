/*
 * Two switches for reactivation, recording whether vehicle license checking and license
 * recognition are turned on.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class ChinaMobileReActivateConfigInfo implements Serializable {
    public boolean vehicleLicenseCheck; // 是否开启行驶证验证
    public boolean vehicleLicenseRecognition; // 是否开启识别行驶证
}
