/*
 * Carries the signed parameters of a WeChat payment request as read-only text fields. There are no
 * setters or constructor arguments, so the fields can only be filled from outside this class's own
 * methods.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * The parameters of a WeChat payment request.
 */
public class PayWechatInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Named packageX because package is a reserved word in Java and cannot be a field name.
     */
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
