/*
 * A Serializable holder for the person or organisation that owns an account. It keeps the holder's
 * kind, name, tax number and contact details, identity card data, invoice title, and string
 * references to uploaded images and forms. The nested enum pairs each holder kind with a display
 * label.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class AccountHolderInfo implements Serializable {

    ///////////////////////////////////////////////////////////////////////////
    // 成员变量
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 类型
     */
    public AccountHolderType type;

    /**
     * 姓名/单位名称
     */
    public String name;

    /**
     * 纳税人识别号
     */
    public String taxpayerNumber;

    public String mobileNo; // 手机号

    public String linkMan; // 联系人

    public String linkAddress; // 联系地址

    /**
     * IdentityCardInfo must also implement Serializable; otherwise Java serialization of this
     * object fails whenever this field is non-null.
     */
    public IdentityCardInfo identityCard;
    /**
     * 发票抬头
     */
    public String invoiceTitle;

    /**
     * Stored as a string reference rather than image bytes, like the form and image fields that
     * follow.
     */
    public String businessLicenseImage;

    public String applyForm;

    public String introductionLetterImage;

    public String agreementImage;

    ///////////////////////////////////////////////////////////////////////////
    // Enum
    ///////////////////////////////////////////////////////////////////////////

    public enum AccountHolderType {

        PERSONAL("个人"),
        ENTERPRISE("单位");

        ///////////////////////////////////////////////////////////////////////
        // 成员变量
        ///////////////////////////////////////////////////////////////////////

        public String name;

        ///////////////////////////////////////////////////////////////////////
        // 构造函数
        ///////////////////////////////////////////////////////////////////////

        AccountHolderType(String name) {
            // The label is a public, non-final field, so reassigning it at runtime changes it for
            // every use of that constant.
            this.name = name;
        }
    }

}
