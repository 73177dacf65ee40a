package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * 储值用户银行账户
 */

public class BankAccountHolderInfo implements Serializable{
    /**
     * 持有者类型
     */
    public AccountHolderInfo.AccountHolderType type;
    /**
     * 户主身份证号
     */
    public String identityNo;
    /**
     * 用户编号
     */
    public String userNo;
    /**
     *银行名称
     */
    public String name;
    /**
     *单位名称
     */
    public String invoiceTitle;
    /**
     *联系人
     */
    public String linkMan;
    /**
     *联系电话
     */
    public String mobileNo;
}
