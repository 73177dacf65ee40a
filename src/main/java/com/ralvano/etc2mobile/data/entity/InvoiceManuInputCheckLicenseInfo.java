/*
 * Pairs a card number with a vehicle plate number. The constructor takes both, and the setters let
 * either be replaced later, with no checks for null or format.
 */
package com.ralvano.etc2mobile.data.entity;

public class InvoiceManuInputCheckLicenseInfo {
    private String cardNo;
    private String vehplateNo;

    public InvoiceManuInputCheckLicenseInfo(String cardNo, String vehplateNo) {
        this.cardNo = cardNo;
        this.vehplateNo = vehplateNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getVehplateNo() {
        return vehplateNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setVehplateNo(String vehplateNo) {
        this.vehplateNo = vehplateNo;
    }
}
