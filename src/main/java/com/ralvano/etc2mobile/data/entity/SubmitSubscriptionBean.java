/*
 * Holds one subscription record as a mutable bean: a pair of station names, a day type and a push
 * time as strings, push and active also kept as strings, a sync status, a long timestamp, and a
 * nested owner block with a gid and a list of card numbers. Every field goes through a plain
 * getter and setter with no checks, so any value, null included, can be stored. Nothing here links
 * the fields to each other, so callers must fill them consistently.
 */
package com.ralvano.etc2mobile.data.entity;

import java.util.List;

public class SubmitSubscriptionBean {

    private String dayType;
    private String id;
    private String pushTime;
    private String stationIn;
    private String stationOut;
    private UserInfo userInfo;
    private String push;
    private String active;
    private String syncStatus;
    /**
     * The only numeric field; it stays 0 until set, and toString leaves it out, as it also leaves
     * out syncStatus.
     */
    private long createOrUpdateTime;

    public String getActive() {
        return active;
    }

    public long getCreateOrUpdateTime() {
        return createOrUpdateTime;
    }

    public String getDayType() {
        return dayType;
    }

    public String getId() {
        return id;
    }

    public String getPush() {
        return push;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getStationIn() {
        return stationIn;
    }

    public String getStationOut() {
        return stationOut;
    }

    public String getSyncStatus() {
        return syncStatus;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setCreateOrUpdateTime(long createOrUpdateTime) {
        this.createOrUpdateTime = createOrUpdateTime;
    }

    public void setDayType(String dayType) {
        this.dayType = dayType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPush(String push) {
        this.push = push;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setStationIn(String stationIn) {
        this.stationIn = stationIn;
    }

    public void setStationOut(String stationOut) {
        this.stationOut = stationOut;
    }

    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Inside this class the name UserInfo means this nested class, not the top-level UserInfo in
     * the same package, because a member class shadows the package name.
     */
    public static class UserInfo {

        /**
         * The setter keeps the caller's list reference, so later changes to that list show here;
         * it is null until set.
         */
        private List<String> etcCardNos;
        private String gid;

        public List<String> getEtcCardNos() {
            return etcCardNos;
        }

        public String getGid() {
            return gid;
        }

        public void setEtcCardNos(List<String> etcCardNos) {
            this.etcCardNos = etcCardNos;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        @Override
        public String toString() {
            return "UserInfo{" +
                    "gid='" + gid + '\'' +
                    ", etcCardNos=" + etcCardNos +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Prints push and active under the labels isPush and isActive, so log text differs from
        // the field names.
        return "SubmitSubscriptionBean{" +
                "id='" + id + '\'' +
                ", stationIn='" + stationIn + '\'' +
                ", stationOut='" + stationOut + '\'' +
                ", userInfo=" + userInfo +
                ", dayType='" + dayType + '\'' +
                ", pushTime='" + pushTime + '\'' +
                ", isPush='" + push + '\'' +
                ", isActive='" + active + '\'' +
                '}';
    }
}
