/*
 * Holds one issued invoice for display as four text fields, set once through the full constructor;
 * with no setters, an instance made by the no-argument constructor keeps every field null.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * One issued invoice in the query list.
 */
public class InvoiceQueryInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String invoiceNo;
    private String title;
    /**
     * Kept as text, so any number formatting is left to whoever reads it.
     */
    private String amount;
    private String date;

    public InvoiceQueryInfo() {
    }

    public InvoiceQueryInfo(String invoiceNo, String title, String amount, String date) {
        this.invoiceNo = invoiceNo;
        this.title = title;
        this.amount = amount;
        this.date = date;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }
}
