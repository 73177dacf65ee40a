/*
 * Mutable holder for values reported when a purse transaction ends: the transaction amount, the
 * balance after it, card identifiers, a date-time string, tac and an order number. Values go in
 * only through setters and come out through getters with no checks, so unset amounts read 0 and
 * unset strings read null.
 */
package com.ralvano.etc2mobile.data.entity;

public class PurseEndParams {
    /**
     * Both amounts are long, and nothing here checks that the after-balance matches any earlier
     * balance plus amountForTransaction.
     */
    private long amountForTransaction;
    private long amountAfterTransaction;
    private String cardID;
    private String cardNetID;
    private String ictsn;
    private String PBOCDateTime;
    private String tac;
    private String purseOrderNo;


    public long getAmountAfterTransaction() {
        return amountAfterTransaction;
    }

    public long getAmountForTransaction() {
        return amountForTransaction;
    }

    public String getCardID() {
        return cardID;
    }

    public String getCardNetID() {
        return cardNetID;
    }

    public String getIctsn() {
        return ictsn;
    }

    public String getPBOCDateTime() {
        return PBOCDateTime;
    }

    public String getPurseOrderNo() {
        return purseOrderNo;
    }

    public String getTac() {
        return tac;
    }

    public void setAmountAfterTransaction(long amountAfterTransaction) {
        this.amountAfterTransaction = amountAfterTransaction;
    }

    public void setAmountForTransaction(long amountForTransaction) {
        this.amountForTransaction = amountForTransaction;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public void setCardNetID(String cardNetID) {
        this.cardNetID = cardNetID;
    }

    public void setIctsn(String ictsn) {
        this.ictsn = ictsn;
    }

    public void setPBOCDateTime(String PBOCDateTime) {
        this.PBOCDateTime = PBOCDateTime;
    }

    public void setPurseOrderNo(String purseOrderNo) {
        this.purseOrderNo = purseOrderNo;
    }

    public void setTac(String tac) {
        this.tac = tac;
    }
}
