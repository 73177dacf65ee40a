/*
 * Serializable type holding the same card fields as CleanAccountCardInfo, with isChecked false
 * until set.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class CleanAccountETCCardListInfo implements Serializable {
    public boolean isChecked;
    public String name;
    public String plateColor;
    public String obuNo;
    public String plateNo;
    public String cardNetNo;
    public String cardNo;
}
