/*
 * Serializable refund destination: bank card number, opening bank and account holder, all strings.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class VolvoAccountCleanRefundInfo implements Serializable {

    //银行卡号
    public String bankCardNo;
    //开户银行
    public String opentAccountBank;
    //银行账户
    public String opentUser;

}
