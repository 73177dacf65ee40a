/*
 * Adds a card number and a boolean query result to StatisticsBaseInfo through plain accessors;
 * queryResult is false until set.
 */
package com.ralvano.etc2mobile.data.entity;

public class TransactionDetailsStatisticsInfo extends StatisticsBaseInfo {

    /**
     * cardNo
     */
    private String cardNo;

    /**
     * 查询结果
     */
    private boolean queryResult;

    public String getCardNo() {
        return cardNo;
    }

    public boolean getQueryResult() {
        return queryResult;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setQueryResult(boolean queryResult) {
        this.queryResult = queryResult;
    }

    @Override
    public String toString() {
        // Wraps queryResult in quotes like a string and prints no inherited fields.
        return "TransactionDetailsStatisticsInfo{" +
                "cardNo='" + cardNo + '\'' +
                ", queryResult='" + queryResult + '\'' +
                '}';
    }
}
