/*
 * Holds a coupon count and a sign-in ranking as strings through plain accessors; toString prints
 * both quoted.
 */
package com.ralvano.etc2mobile.data.entity;

public class UserSignCarWashBean {

    private String couponNum;
    /**
     * A string, so rankings are stored as given and never compared as numbers here.
     */
    private String signRankings;

    public String getCouponNum() {
        return couponNum;
    }

    public String getSignRankings() {
        return signRankings;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public void setSignRankings(String signRankings) {
        this.signRankings = signRankings;
    }

    @Override
    public String toString() {
        return "UserSignCarWashBean{" +
                "couponNum='" + couponNum + '\'' +
                ", signRankings='" + signRankings  + '\'' +
                '}';
    }
}
