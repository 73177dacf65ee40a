/*
 * Card number and issuing user number for invoice requests, reached through getters and setters.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class InoviceCardInfo implements Serializable {
    /**
     * Capitalised field names that keep the same capitals as the response data.
     */
    private String CardNo;
    private String IssueUserNo;

    public InoviceCardInfo() {

    }

    /**
     * Sets only the card number; IssueUserNo stays null until setIssueUserNo is called.
     */
    public InoviceCardInfo(String cardNo) {
        CardNo = cardNo;
    }

    public String getCardNo() {
        return CardNo;
    }

    public String getIssueUserNo() {
        return IssueUserNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public void setIssueUserNo(String issueUserNo) {
        IssueUserNo = issueUserNo;
    }
}
