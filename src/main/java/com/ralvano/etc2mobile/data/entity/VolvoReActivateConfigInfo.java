/*
 * Serializable boolean switches for identity-card and vehicle-licence recognition and checks, plus
 * a face/mobile check, all false until set.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * 功能：沃尔沃（推安装、获取验证码）配置信息
 */
public class VolvoReActivateConfigInfo implements Serializable {

    public boolean identityCardRecognition;

    public boolean faceMobileCheck;

    public boolean identityCardCheck;

    public boolean vehicleLicenseCheck;

    public boolean vehicleLicenseRecognition;
}
