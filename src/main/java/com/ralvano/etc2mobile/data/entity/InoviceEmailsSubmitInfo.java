/*
 * Flat bean holding four strings: an app user number, an email address, and an invoice code and
 * number pair. Unlike the detail and list classes beside it, it does not implement Serializable,
 * and it does not check the address.
 */
package com.ralvano.etc2mobile.data.entity;

public class InoviceEmailsSubmitInfo {

    private String AppUserNo;
    private String EmailAddr;
    private String InvoiceCode;
    private String InvoiceNo;

    public String getAppUserNo() {
        return AppUserNo;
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

    public void setAppUserNo(String AppUserNo) {
        this.AppUserNo = AppUserNo;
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
}
