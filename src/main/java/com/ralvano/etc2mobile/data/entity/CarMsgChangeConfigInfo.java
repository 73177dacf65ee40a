package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * 车辆信息自助异步识别配置类
 */

public class CarMsgChangeConfigInfo implements Serializable {
    /**
     * OCR车牌拍照识别开关（true：开启；false：关闭）
     */
    public boolean vehicleLicenseRecognition;
    /**
     * OCR车牌照片特征检查开关（true：开启；false：关闭）
     */
    public boolean vehicleLicenseCheck;
}
