/*
 * Identity card photos for both sides as base64 strings, plus the identity number.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class IdentityCardInfo implements Serializable {

    public String identityCardSideA;//正面照base64
    public String identityCardSideB; //反面照base64
    public String identityNo; //身份证号码
}
