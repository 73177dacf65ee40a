/*
 * Flat bean carrying fourteen string values: an app user number; buyer address, bank, id, name and
 * type code; a change reason; a default flag; an email address; an invoice code and number pair; a
 * payer tax code; and a telephone number. Values are stored exactly as given, with no checks for
 * format or required presence.
 */
package com.ralvano.etc2mobile.data.entity;

/**
 * Does not implement Serializable, so, unlike the detail and list classes in this package, it
 * cannot be held in a field of an object that is written with Java serialization.
 */
public class InvoiceChangeRedSubmitInfo {

    /**
     * AppUserNo :
     * BuyerAddress : string
     * BuyerBankAccountNo : string
     * BuyerBankName : string
     * BuyerId : string
     * BuyerName : string
     * BuyerTypeCode : string
     * ChangeReason : string
     * DefaultFlag : string
     * EmailAddr : string
     * InvoiceCode : string
     * InvoiceNo : string
     * PayerTaxCode : string
     * TelephoneNo : string
     */

    private String AppUserNo;
    private String BuyerAddress;
    private String BuyerBankAccountNo;
    private String BuyerBankName;
    private String BuyerId;
    private String BuyerName;
    private String BuyerTypeCode;
    /**
     * Free text kept as given; an empty or null reason is accepted by the setter without
     * complaint.
     */
    private String ChangeReason;
    /**
     * A string flag rather than a boolean, so whatever values it takes are defined by its users
     * and not by this class.
     */
    private String DefaultFlag;
    private String EmailAddr;
    /**
     * InvoiceCode and InvoiceNo are set through separate setters; nothing here requires both to be
     * filled before the object is used.
     */
    private String InvoiceCode;
    private String InvoiceNo;
    /**
     * Held apart from BuyerId; no code here copies one into the other or checks that they agree.
     */
    private String PayerTaxCode;
    private String TelephoneNo;

    public String getAppUserNo() {
        return AppUserNo;
    }

    public String getBuyerAddress() {
        return BuyerAddress;
    }

    public String getBuyerBankAccountNo() {
        return BuyerBankAccountNo;
    }

    public String getBuyerBankName() {
        return BuyerBankName;
    }

    public String getBuyerId() {
        return BuyerId;
    }

    public String getBuyerName() {
        return BuyerName;
    }

    public String getBuyerTypeCode() {
        return BuyerTypeCode;
    }

    public String getChangeReason() {
        return ChangeReason;
    }

    public String getDefaultFlag() {
        return DefaultFlag;
    }

    public String getEmailAddr() {
        return EmailAddr;
    }

    public String getInvoiceCode() {
        return InvoiceCode;
    }

    public String getInvoiceNo() {
        return InvoiceNo;
    }

    public String getPayerTaxCode() {
        return PayerTaxCode;
    }

    public String getTelephoneNo() {
        return TelephoneNo;
    }

    /**
     * Each setter stores its argument as given, with no trimming or validation, so callers own any
     * required-field checks.
     */
    public void setAppUserNo(String AppUserNo) {
        this.AppUserNo = AppUserNo;
    }

    public void setBuyerAddress(String BuyerAddress) {
        this.BuyerAddress = BuyerAddress;
    }

    public void setBuyerBankAccountNo(String BuyerBankAccountNo) {
        this.BuyerBankAccountNo = BuyerBankAccountNo;
    }

    public void setBuyerBankName(String BuyerBankName) {
        this.BuyerBankName = BuyerBankName;
    }

    public void setBuyerId(String BuyerId) {
        this.BuyerId = BuyerId;
    }

    public void setBuyerName(String BuyerName) {
        this.BuyerName = BuyerName;
    }

    public void setBuyerTypeCode(String BuyerTypeCode) {
        this.BuyerTypeCode = BuyerTypeCode;
    }

    public void setChangeReason(String ChangeReason) {
        this.ChangeReason = ChangeReason;
    }

    public void setDefaultFlag(String DefaultFlag) {
        this.DefaultFlag = DefaultFlag;
    }

    public void setEmailAddr(String EmailAddr) {
        this.EmailAddr = EmailAddr;
    }

    public void setInvoiceCode(String InvoiceCode) {
        this.InvoiceCode = InvoiceCode;
    }

    public void setInvoiceNo(String InvoiceNo) {
        this.InvoiceNo = InvoiceNo;
    }

    public void setPayerTaxCode(String PayerTaxCode) {
        this.PayerTaxCode = PayerTaxCode;
    }

    public void setTelephoneNo(String TelephoneNo) {
        this.TelephoneNo = TelephoneNo;
    }
}
