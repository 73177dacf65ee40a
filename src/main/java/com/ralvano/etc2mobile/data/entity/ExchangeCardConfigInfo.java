/*
 * A serializable set of five public boolean switches covering face-mobile, identity-card and
 * vehicle-license checks and recognition. Each switch is false until set.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class ExchangeCardConfigInfo implements Serializable {

    public boolean faceMobileCheck; // 是否开启人脸手机校验
    public boolean identityCardCheck;// 是否开启二次身份证验证
    public boolean vehicleLicenseCheck; // 是否开启行驶证二次验证
    public boolean identityCardRecognition;// 是否开启二次身份证识别
    public boolean vehicleLicenseRecognition; // 是否开启行驶证二次识别

}
