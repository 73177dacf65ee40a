/*
 * Monthly statement summary for one card; every count and amount is a string and must be parsed
 * before any arithmetic.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class MonthStatementBriefingInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String statDate;
    public String cardNo;
    public String issuerNum;
    public String consumeNum;
    public String transNum;
    public String stopNum;
    public String transCash;
    public String stopCash;
    public String serviceType;
}
