/*
 * Stand-in for the Baidu map and location SDK, which no package registry serves: only the members
 * this app calls.
 */
package com.baidu.location;

public class LocationClientOption {

    String coorType = "gcj02";
    boolean openGps;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean needAddress) {
    }

    public void setAddrType(String addrType) {
    }

    public void setScanSpan(int scanSpan) {
    }
}
