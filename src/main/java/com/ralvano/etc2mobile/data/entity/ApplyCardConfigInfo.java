/*
 * A Serializable set of six on/off switches that say which recognition and verification steps
 * apply to a card application; each is false until set.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class ApplyCardConfigInfo implements Serializable {

    ///////////////////////////////////////////////////////////////////////////
    // 成员变量
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 行驶证识别
     */
    public boolean vehicleLicenseRecognition;

    /**
     * 身份证识别
     */
    public boolean identityCardRecognition;

    /**
     * 银行卡验证
     */
    public boolean bankCardCheck;

    /**
     * 行驶证验证
     */
    public boolean vehicleLicenseCheck;

    /**
     * 人脸和手机验证
     */
    public boolean faceMobileCheck;

    /**
     * 身份证验证
     */
    public boolean identityCardCheck;
}
