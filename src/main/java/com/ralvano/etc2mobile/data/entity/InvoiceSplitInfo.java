/*
 * Describes one portion of an invoice that is split into several, carrying its amount, count and
 * remark as text plus the title it is issued under. The text fields are fixed at construction,
 * while the title alone can be swapped later through setInvoiceTitleManagementInfo.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * One part of a split invoice: amount, count, remark and its title.
 */
public class InvoiceSplitInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String amount;
    private String count;
    private String remark;
    /**
     * The only field with a setter, so a part can be moved to another title after it is built.
     */
    private InvoiceTitleManagementInfo invoiceTitleManagementInfo;

    public InvoiceSplitInfo() {
    }

    public InvoiceSplitInfo(String amount, String count, String remark, InvoiceTitleManagementInfo invoiceTitleManagementInfo) {
        this.amount = amount;
        this.count = count;
        this.remark = remark;
        this.invoiceTitleManagementInfo = invoiceTitleManagementInfo;
    }

    public String getAmount() {
        return amount;
    }

    public String getCount() {
        return count;
    }

    public String getRemark() {
        return remark;
    }

    public InvoiceTitleManagementInfo getInvoiceTitleManagementInfo() {
        return invoiceTitleManagementInfo;
    }

    public void setInvoiceTitleManagementInfo(InvoiceTitleManagementInfo invoiceTitleManagementInfo) {
        this.invoiceTitleManagementInfo = invoiceTitleManagementInfo;
    }
}
