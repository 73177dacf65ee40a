/*
 * Pairs a mobile number with the token from its verification code.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class MobileNoInfo implements Serializable {
    public String mobileNo;
    public String verificationCodeToken;
}
