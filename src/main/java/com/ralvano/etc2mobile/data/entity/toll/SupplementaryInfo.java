/*
 * Public text fields read and written directly; the amount stays text, so callers must parse it.
 */
package com.ralvano.etc2mobile.data.entity.toll;

import java.io.Serializable;

/**
 * 通行费补缴单：单号、补缴金额（元）与用户号。
 */
public class SupplementaryInfo implements Serializable {
    public String supplementaryOrderNo;
    public String supplementaryAmount;
    public String userNo;
}
