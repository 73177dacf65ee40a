/*
 * Serializable holder exposing a mobile number and a plate number as public, unchecked fields.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class InstallActiveSreachInfo implements Serializable {
    public String mobileNo;
    public String vehPlateNo;
}
