/*
 * Holds balance, income, pay and refund amounts as strings, under snake_case names ending in _f.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class MonthStatementOtherInfo implements Serializable {
    public String end_balance_f;
    public String income_f;
    public String pay_f;
    public String previous_balance_f;
    public String refund_f;
}
