/*
 * Invoice title record for a buyer. It holds name, type code, tax code, address, phone, bank
 * details, email, default flag, app user number and a list of buyer id entries. Fields are private
 * with capitalised names, each with a matching getter and setter and no other logic.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

public class NewInvoiceTitleInfo implements Serializable {


    /**
     * The class declares no serialVersionUID, so changing any field alters the default one and
     * older serialized copies no longer load.
     */
    private String Address;
    private String AppUserNo;
    private String BankAccountNo;
    private String BankName;
    private String BuyerId;
    /**
     * Holds BuyerIdBean entries and stays null until setBuyerIdList is called.
     */
    private List<BuyerIdBean> BuyerIdList;
    private String BuyerName;
    private String BuyerTypeCode;
    private String DefaultFlag;
    private String EmailAddress;
    private String PayerTaxCode;
    private String TelephoneNo;

    public String getAddress() {
        return Address;
    }

    public String getAppUserNo() {
        return AppUserNo;
    }

    public String getBankAccountNo() {
        return BankAccountNo;
    }

    public String getBankName() {
        return BankName;
    }

    public String getBuyerId() {
        return BuyerId;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<BuyerIdBean> getBuyerIdList() {
        return BuyerIdList;
    }

    public String getBuyerName() {
        return BuyerName;
    }

    public String getBuyerTypeCode() {
        return BuyerTypeCode;
    }

    /**
     * DefaultFlag is a String, so whether this title is the default has to be read from its text.
     */
    public String getDefaultFlag() {
        return DefaultFlag;
    }

    public String getEmailAddress() {
        return EmailAddress;
    }

    public String getPayerTaxCode() {
        return PayerTaxCode;
    }

    public String getTelephoneNo() {
        return TelephoneNo;
    }

    /**
     * Each setter's parameter shares the field's name, so the this. prefix is what makes the
     * assignment reach the field; without it, the parameter would only be assigned to itself.
     */
    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setAppUserNo(String AppUserNo) {
        this.AppUserNo = AppUserNo;
    }

    public void setBankAccountNo(String BankAccountNo) {
        this.BankAccountNo = BankAccountNo;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public void setBuyerId(String BuyerId) {
        this.BuyerId = BuyerId;
    }

    public void setBuyerIdList(List<BuyerIdBean> BuyerIdList) {
        this.BuyerIdList = BuyerIdList;
    }

    public void setBuyerName(String BuyerName) {
        this.BuyerName = BuyerName;
    }

    public void setBuyerTypeCode(String BuyerTypeCode) {
        this.BuyerTypeCode = BuyerTypeCode;
    }

    public void setDefaultFlag(String DefaultFlag) {
        this.DefaultFlag = DefaultFlag;
    }

    public void setEmailAddress(String EmailAddress) {
        this.EmailAddress = EmailAddress;
    }

    public void setPayerTaxCode(String PayerTaxCode) {
        this.PayerTaxCode = PayerTaxCode;
    }

    public void setTelephoneNo(String TelephoneNo) {
        this.TelephoneNo = TelephoneNo;
    }

}
