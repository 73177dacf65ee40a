/*
 * Serializable pair of a success flag and a password token string with plain accessors;
 * successInfo is false and the token is null until set.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class UpdatePwByOldPwdCheck implements Serializable {
    private String passwordToken;
    private boolean successInfo;

    public String getPasswordToken() {
        return passwordToken;
    }

    public boolean isSuccessInfo() {
        return successInfo;
    }

    public void setPasswordToken(String passwordToken) {
        this.passwordToken = passwordToken;
    }

    public void setSuccessInfo(boolean successInfo) {
        this.successInfo = successInfo;
    }
}
