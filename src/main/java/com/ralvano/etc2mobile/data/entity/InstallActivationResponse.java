/*
 * Serializable holder with public fields and no accessors, where vehPlateColor is a primitive int
 * that defaults to 0 when never assigned.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class InstallActivationResponse implements Serializable {

    public String bookTime;
    public String cardNo;
    public String obuNo;
    public String orderNo;
    public String recordTime;
    public int vehPlateColor;
    public String vehPlateNumber;
}
