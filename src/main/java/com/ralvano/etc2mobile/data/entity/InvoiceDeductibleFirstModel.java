/*
 * A mutable group row: its title and money as text, a check flag, and the second-level records
 * under it. Nothing here keeps money in step with those records.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * First level of the deductible invoice list: a group and its records.
 */
public class InvoiceDeductibleFirstModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String money;
    /**
     * Defaults to false, so a new group starts unchecked.
     */
    private boolean check;
    /**
     * Null until setListSecondModel is called, and the setter stores the caller's list itself.
     */
    private List<InvoiceDeductibleSecondModel> listSecondModel;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<InvoiceDeductibleSecondModel> getListSecondModel() {
        return listSecondModel;
    }

    public void setListSecondModel(List<InvoiceDeductibleSecondModel> listSecondModel) {
        this.listSecondModel = listSecondModel;
    }
}
