/*
 * Report payload for usage statistics: who the user is, the phone and app, which feature was used,
 * and purse or card details. Every field is public and also has a getter and setter, so direct
 * field access and the accessors read and write the same value; the fields are declared in several
 * places between the accessors. Nothing here fills a value, so each starts null, or 0 for
 * purseAmount.
 */
package com.ralvano.etc2mobile.data.entity;

/**
 * 统计参数实体类
 */
public class StatisticsParamsEntity {
    public String gid;//等于用户的gid
    public String modelType;//手机型号
    public String userName;//用户名称
    public String phoneNo;//手机号码
    public String blueToothType;//蓝牙功能打开:1,蓝牙功能关闭:0

    public String getBlueToothType() {
        return blueToothType;
    }

    public void setBlueToothType(String blueToothType) {
        this.blueToothType = blueToothType;
    }

    public String getCardCategory() {
        return cardCategory;
    }

    public void setCardCategory(String cardCategory) {
        this.cardCategory = cardCategory;
    }

    // 领取新卡类型：1：平民，2：中户，3：大户，4：贵宾，5：储值卡。
    public String cardCategory;

    public String getStatisticsType() {
        return statisticsType;
    }

    public void setStatisticsType(String statisticsType) {
        this.statisticsType = statisticsType;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Free text; StatisticsType lists feature kinds, but nothing here converts an enum constant
     * into this string.
     */
    public String statisticsType;//统计功能点
    public String updateDate;//更新时间

    public String getPurseDate() {
        return purseDate;
    }

    public void setPurseDate(String purseDate) {
        this.purseDate = purseDate;
    }

    /**
     * Kept separate from updateDate; neither is derived from the other.
     */
    public String purseDate;//圈存时间

    public String getGid() {
        return gid;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getModelType() {
        return modelType;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getSysVersion() {
        return sysVersion;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public String cardNo;//卡号
    /**
     * Held as text, so the two codes are the strings 1 and 2, not numbers.
     */
    public String readCardType;//读卡类型1：蓝牙读卡，2：NFC读卡
    public String sysVersion;//系统版本
    public String softVersion;//软件版本

    public String getReadCardType() {
        return readCardType;
    }

    public void setReadCardType(String readCardType) {
        this.readCardType = readCardType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * The only numeric field; unlike the other values it is an int, so it reads 0 when unset
     * rather than null.
     */
    public int getPurseAmount() {
        return purseAmount;
    }

    public void setPurseAmount(int purseAmount) {
        this.purseAmount = purseAmount;
    }

    public String orderNo;//订单号
    public int purseAmount;//充值的金额

    /**
     * Setters for the first-declared fields sit at the end of the class, apart from their getters.
     */
    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }
}
