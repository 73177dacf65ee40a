/*
 * Bundles the fields common to statistics records about card queries: the report type, the user's
 * name and phone, and the device model, system version and app version. All six are plain text
 * with a getter and setter each. Nothing here checks or formats the values, and any field left
 * unset stays null.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * Common part of the statistics records reported about card queries: what is reported and by
 * whom, on which device and app version.
 */
public class StatisticsBaseInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Says which kind of record this is; the values it may take are not checked here.
     */
    private String statisticsType;
    private String username;
    private String phoneNo;
    private String modelType;
    private String sysVersion;
    private String softVersion;

    public String getStatisticsType() {
        return statisticsType;
    }

    public void setStatisticsType(String statisticsType) {
        this.statisticsType = statisticsType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getSysVersion() {
        return sysVersion;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }
}
