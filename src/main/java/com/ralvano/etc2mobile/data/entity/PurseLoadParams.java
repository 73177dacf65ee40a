/*
 * Mutable input bundle for a purse load: the amounts before and for the transaction, card number,
 * version and network number, a random value, an order number, mac1Str and ictsnStr. Each field
 * has a plain getter and setter with no validation, so a caller fills every value it needs before
 * handing the object on.
 */
package com.ralvano.etc2mobile.data.entity;

public class PurseLoadParams {
    private long amountForTransaction;
    /**
     * Amounts are long, while PurseStartParams keeps its amount as a String, so values move
     * between the two only through explicit conversion.
     */
    private long amountBeforeTransaction;
    private String cardNo;
    /**
     * cardVersion is a short; passing an int to setCardVersion needs a cast, which silently wraps
     * values above 32767.
     */
    private short cardVersion;
    private String cardNetNo;
    private String random;
    private String purseOrderNo;
    private String mac1Str;
    private String ictsnStr;

    public long getAmountBeforeTransaction() {
        return amountBeforeTransaction;
    }

    public long getAmountForTransaction() {
        return amountForTransaction;
    }

    public String getCardNetNo() {
        return cardNetNo;
    }

    public short getCardVersion() {
        return cardVersion;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getIctsnStr() {
        return ictsnStr;
    }

    public String getMac1Str() {
        return mac1Str;
    }

    public String getPurseOrderNo() {
        return purseOrderNo;
    }

    public String getRandom() {
        return random;
    }

    public void setAmountBeforeTransaction(long amountBeforeTransaction) {
        this.amountBeforeTransaction = amountBeforeTransaction;
    }

    public void setAmountForTransaction(long amountForTransaction) {
        this.amountForTransaction = amountForTransaction;
    }

    public void setCardNetNo(String cardNetNo) {
        this.cardNetNo = cardNetNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardVersion(short cardVersion) {
        this.cardVersion = cardVersion;
    }

    public void setIctsnStr(String ictsnStr) {
        this.ictsnStr = ictsnStr;
    }

    public void setMac1Str(String mac1Str) {
        this.mac1Str = mac1Str;
    }

    public void setPurseOrderNo(String purseOrderNo) {
        this.purseOrderNo = purseOrderNo;
    }

    public void setRandom(String random) {
        this.random = random;
    }
}
