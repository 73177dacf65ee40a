/*
 * Serializable card entry for account closing, with a checked flag and the holder name, plate and
 * OBU and card numbers.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class CleanAccountCardInfo implements Serializable{
    public boolean isChecked;
    public String name;
    public String plateColor;
    public String plateNo;
    public String obuNo;
    public String cardNetNo;
    public String cardNo;
}
