/*
 * Plain public-field holder for one card account record, covering card and OBU numbers, issuer and
 * validity dates, balances, status codes, operator and agent details, and vehicle binding data. It
 * has no constructor or methods, so each field stays null or zero until a caller or a JSON mapper
 * assigns it.
 */
package com.ralvano.etc2mobile.data.entity;

public class CardAccountInfoV1 {

    public String userNo;

    public String accountNo;

    public String cardNo;

    public String obuNo;

    public String cardNetNo;

    public String strRecordID;

    public String issuerID;

    public String cardSignedDate;

    public String cardExpiredDate;

    public String billUnit;

    /**
     * balance and deposit are whole ints, so these amounts hold no fractional part.
     */
    public int balance;

    public int deposit;

    /**
     * 发卡状态
     */
    public int issueStatus;

    /**
     * 写卡状态
     */
    public int cardStatus;

    /**
     * 账户类型
     */
    public int cardType;

    public String modifyDate;

    public String lastCardNo;

    public String operatorNo;

    public String operatorName;

    public String terminalNo;

    public String remark;

    public int cardVersion;

    public int cardClass;

    public String mainCardNo;

    public String bindPlateNumber;

    /**
     * 车牌颜色代码
     */
    public String vehPlateColorCode;

    /**
     * 车牌号码
     */
    public String vehPlateNo;

    public String registeDate;

    public String cardPassword;

    public int isMainCard;

    public int selfFlag;

    public String agentNo;

    public String agentName;

    public int userType;

    public String userName;

    public int assignBalance;

    /**
     * bindingFlag is an int, and the binding and unbinding times below are kept as plain text, not
     * parsed dates.
     */
    public int bindingFlag;
    public String vehicleBindingTime;
    public String vehicleUnBundlingTime;

    public int creditAmount;

    public int isOfficeCar;

}
