/*
 * Records one card query event for statistics, extending StatisticsBaseInfo with the read method,
 * Bluetooth type, card number and type, and whether the query succeeded. All fields are private
 * behind plain getters and setters, and toString prints only the five fields declared here, not
 * inherited ones.
 */
package com.ralvano.etc2mobile.data.entity;

public class CardQueryStatisticsInfo extends StatisticsBaseInfo{

    private String readCardType;
    private String blueToothType;
    private String cardNo;
    private String cardType;
    /**
     * queryResult is false until setQueryResult is called, so a record that is never updated reads
     * as a failed query.
     */
    private boolean queryResult;

    public String getBlueToothType() {
        return blueToothType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getReadCardType() {
        return readCardType;
    }

    public boolean isQueryResult() {
        return queryResult;
    }

    public void setBlueToothType(String blueToothType) {
        this.blueToothType = blueToothType;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setQueryResult(boolean queryResult) {
        this.queryResult = queryResult;
    }

    public void setReadCardType(String readCardType) {
        this.readCardType = readCardType;
    }

    @Override
    public String toString() {
        return "CardQueryStatisticsInfo{" +
                "readCardType='" + readCardType + '\'' +
                ", blueToothType='" + blueToothType + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", cardType='" + cardType + '\'' +
                ", queryResult=" + queryResult +
                '}';
    }
}
