/*
 * A Serializable account holder bean with private fields and plain getters and setters. It holds
 * the holder type as free text, name and contact details, company type and credential numbers, a
 * personal identity number and its type, and image references. Two flags record whether the holder
 * and the account are being modified. toString prints every field. The nested enum repeats the
 * label pairs of AccountHolderInfo's enum, but the type field does not use it.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * 账户信息类
 */
public class AccountHolderNewInfo implements Serializable {

    /**
     * A plain string rather than the nested enum, so any value is accepted and checks must compare
     * text.
     */
    private String type;

    /**
     * 姓名/单位名称
     */
    private String name;

    /**
     * Contact fields are stored as given; this class checks no formats.
     */
    private String mobileNo; // 手机号
    private String linkMan; // 联系人
    private String linkAddress; // 联系地址
    private String email; // 电子邮箱

    /**
     * 单位类型
     */
    private String businessType;

    /**
     * A string reference to the licence image, not the image data.
     */
    private String businessLicenseImage;

    /**
     * The getter is isModify and the setter is setModify, so bean-style mappers derive the
     * property name modify from them.
     */
    private boolean isModify;

    /**
     * The accessors are isModifyAccount and setModifyAccount, so bean-style mappers see the
     * property as modifyAccount.
     */
    private boolean isModifyAccount;

    /**
     * 유저번호
     */
    private String userNo;

    /**
     * 单位其他证件(统一信用代码)
     */
    private String companyIdentifyNo;
    /**
     * 单位其他证件(统一信用代码)的类型
     */
    private String companyIdentifyType;
    /**
     * 本人证件
     */
    private String identityNo;
    /**
     * 本人证件（类型）
     */
    private String identifyType;

    /**
     * The two identity card side images, labelled A and B, are kept as string references.
     */
    private String identityCardSideA;

    private String identityCardSideB;

    public String getBusinessLicenseImage() {
        return businessLicenseImage;
    }

    public void setBusinessLicenseImage(String businessLicenseImage) {
        this.businessLicenseImage = businessLicenseImage;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getCompanyIdentifyNo() {
        return companyIdentifyNo;
    }

    public void setCompanyIdentifyNo(String companyIdentifyNo) {
        this.companyIdentifyNo = companyIdentifyNo;
    }

    public String getCompanyIdentifyType() {
        return companyIdentifyType;
    }

    public void setCompanyIdentifyType(String companyIdentifyType) {
        this.companyIdentifyType = companyIdentifyType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIdentifyType() {
        return identifyType;
    }

    public void setIdentifyType(String identifyType) {
        this.identifyType = identifyType;
    }

    public String getIdentityCardSideA() {
        return identityCardSideA;
    }

    public void setIdentityCardSideA(String identityCardSideA) {
        this.identityCardSideA = identityCardSideA;
    }

    public String getIdentityCardSideB() {
        return identityCardSideB;
    }

    public void setIdentityCardSideB(String identityCardSideB) {
        this.identityCardSideB = identityCardSideB;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public boolean isModify() {
        return isModify;
    }

    public void setModify(boolean modify) {
        isModify = modify;
    }

    public boolean isModifyAccount() {
        return isModifyAccount;
    }

    public void setModifyAccount(boolean modifyAccount) {
        isModifyAccount = modifyAccount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the raw type text; compare it with equals, since it is not an enum value.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    @Override
    public String toString() {
        // Prints all seventeen fields in an order that differs from declaration order. A null
        // string appears quoted as the word null, e.g. name='null', while the two flags print bare
        // as true or false.
        return "AccountHolderNewInfo{" +
                "businessType='" + businessType + '\'' +
                ", businessLicenseImage='" + businessLicenseImage + '\'' +
                ", companyIdentifyNo='" + companyIdentifyNo + '\'' +
                ", companyIdentifyType='" + companyIdentifyType + '\'' +
                ", identityNo='" + identityNo + '\'' +
                ", identifyType='" + identifyType + '\'' +
                ", identityCardSideA='" + identityCardSideA + '\'' +
                ", identityCardSideB='" + identityCardSideB + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", linkMan='" + linkMan + '\'' +
                ", linkAddress='" + linkAddress + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", email='" + email + '\'' +
                ", isModify=" + isModify +
                ", isModifyAccount=" + isModifyAccount +
                ", userNo='" + userNo + '\'' +
                '}';
    }


    ///////////////////////////////////////////////////////////////////////////
    // Enum
    ///////////////////////////////////////////////////////////////////////////

    public enum AccountHolderType {

        /**
         * Same constants and labels as AccountHolderInfo.AccountHolderType, but a separate type,
         * so a value of one cannot be assigned to the other.
         */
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
            // The label is stored in a public, non-final field that any caller can overwrite.
            this.name = name;
        }
    }
}
