/*
 * Holds one selectable record of the deductible invoice list as mutable fields that a list screen
 * fills through setters and reads back through getters; check says whether the row is selected.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * Second level of the deductible invoice list: one record.
 */
public class InvoiceDeductibleSecondModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String money;
    private String time;
    /**
     * False by default, so a new record starts unselected until setCheck(true) is called.
     */
    private boolean check;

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
