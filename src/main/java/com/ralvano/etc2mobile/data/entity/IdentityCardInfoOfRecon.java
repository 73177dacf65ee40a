/*
 * Number, name and address recognised from an identity card.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class IdentityCardInfoOfRecon implements Serializable {

    public String identityCardNo; //身份证号码
    public String name; //姓名
    public String address; //地址
}
