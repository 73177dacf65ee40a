package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The card and account a monthly statement belongs to.
 */
public class MonthStatementData implements Serializable {
    private static final long serialVersionUID = 1L;
    public String userNo;
    public String userName;
    public String accountNo;
    public String cardNo;
    public List<MonthStatementInfo> accountMonths;
}
