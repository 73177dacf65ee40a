/*
 * Plain holder of four strings, mac2, transactionKind, timeStamp and pbocdateTime, each reachable
 * only through its getter and setter.
 */
package com.ralvano.etc2mobile.data.entity;

public class PurseLoadData {
    private String mac2;
    private String transactionKind;
    /**
     * timeStamp and pbocdateTime are separate strings; nothing here derives one from the other or
     * checks their format.
     */
    private String timeStamp;
    private String pbocdateTime;

    public String getMac2() {
        return mac2;
    }

    public String getPbocdateTime() {
        return pbocdateTime;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getTransactionKind() {
        return transactionKind;
    }

    public void setMac2(String mac2) {
        this.mac2 = mac2;
    }

    public void setPbocdateTime(String pbocdateTime) {
        this.pbocdateTime = pbocdateTime;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTransactionKind(String transactionKind) {
        this.transactionKind = transactionKind;
    }
}
