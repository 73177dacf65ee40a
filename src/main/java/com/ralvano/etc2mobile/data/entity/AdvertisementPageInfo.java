/*
 * A plain holder for one start-page advert, with a getter and a setter for each field and no
 * checks.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * A start-page advert: its image, until when it shows, and the H5 page a tap opens
 * (jumpPageOptions "1").
 */
public class AdvertisementPageInfo implements Serializable {
    private String backgroundImg;
    /**
     * A primitive long, so an answer without it reads as 0, while the String fields stay null.
     */
    private long endDate;
    private String jumpPageOptions;
    private String jumpPageUrl;
    private String remark;

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getJumpPageOptions() {
        return jumpPageOptions;
    }

    public void setJumpPageOptions(String jumpPageOptions) {
        this.jumpPageOptions = jumpPageOptions;
    }

    public String getJumpPageUrl() {
        return jumpPageUrl;
    }

    public void setJumpPageUrl(String jumpPageUrl) {
        this.jumpPageUrl = jumpPageUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
