/*
 * Mutable holder of the values used to start a purse operation: card and network numbers, the
 * amount as text, ictsn, a MAC byte array, the last TAC and a user number.
 */
package com.ralvano.etc2mobile.data.entity;

public class PurseStartParams {
    private String cardNo;
    /**
     * amount is text, not a number; parsing is left to whoever reads it.
     */
    private String amount;
    private String ictsn;
    /**
     * getMAC returns and setMAC stores the same array reference, so changing that array afterwards
     * changes what this object holds.
     */
    private byte[] MAC;
    private String lastTAC;
    private String cardNetNo;
    private String userNo;

    public String getAmount() {
        return amount;
    }

    public String getCardNetNo() {
        return cardNetNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getIctsn() {
        return ictsn;
    }

    public String getLastTAC() {
        return lastTAC;
    }

    public byte[] getMAC() {
        return MAC;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCardNetNo(String cardNetNo) {
        this.cardNetNo = cardNetNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setIctsn(String ictsn) {
        this.ictsn = ictsn;
    }

    public void setLastTAC(String lastTAC) {
        this.lastTAC = lastTAC;
    }

    public void setMAC(byte[] MAC) {
        this.MAC = MAC;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
