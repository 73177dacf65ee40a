/*
 * A serializable record with public fields: user, account and card number strings, a bound plate,
 * a long balance and a default-card flag.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class ETCCardInfo implements Serializable {
    public String userNo;
    public String accountNo;
    public String cardNo;
    public String cardNetNo;
    public String bindPlateNumber;//车牌号
    public long balance;
    public boolean defaultCard;
}
