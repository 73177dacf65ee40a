/*
 * Serializable bean that groups a list of application records, a single title bean and an app user
 * number. Getters and setters store and return references without copying.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

public class InoviceQRCodeSubmitInfo implements Serializable{

    private List<InvoiceExpandnableListInfo.DataBean> ApplicationList;
    private NewInvoiceTitleInfo InvoiceBean;
    private String AppUserNo;

    public String getAppUserNo() {
        return AppUserNo;
    }

    /**
     * The parameter's lower-case spelling is what lets the unqualified assignment reach the field;
     * renaming it to AppUserNo would make the line assign the parameter to itself.
     */
    public void setAppUserNo(String appUserNo) {
        AppUserNo = appUserNo;
    }

    public List<InvoiceExpandnableListInfo.DataBean> getApplicationList() {
        return ApplicationList;
    }

    public NewInvoiceTitleInfo getInvoiceBean() {
        return InvoiceBean;
    }

    public void setApplicationList(List<InvoiceExpandnableListInfo.DataBean> ApplicationList) {
        this.ApplicationList = ApplicationList;
    }

    public void setInvoiceBean(NewInvoiceTitleInfo InvoiceBean) {
        this.InvoiceBean = InvoiceBean;
    }
}
