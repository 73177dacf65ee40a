/*
 * Wraps a single list of NewInvoiceTitleInfo entries; the list is null until
 * setNewInvoiceTitleInfo assigns one.
 */
package com.ralvano.etc2mobile.data.entity;

import java.util.List;

public class InvoiceTitleListInfo {

    private List<NewInvoiceTitleInfo> newInvoiceTitleInfo;

    public List<NewInvoiceTitleInfo> getNewInvoiceTitleInfo() {
        return newInvoiceTitleInfo;
    }

    public void setNewInvoiceTitleInfo(List<NewInvoiceTitleInfo> newInvoiceTitleInfo) {
        this.newInvoiceTitleInfo = newInvoiceTitleInfo;
    }
}
