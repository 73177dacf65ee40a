package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * GztConfigVo 信息
 */

public class ApplyRfidConfigInfo implements Serializable {
    /**
     * 车牌识别
     */
    public boolean vehicleLicenseRecognition;
    /**
     * 行驶证检查
     */
    public boolean vehicleLicenseCheck;
}
