/*
 * Request parameters for creating a recharge order, all carried as strings; the constructor fills
 * three defaults and the caller sets the rest.
 */
package com.ralvano.etc2mobile.data.entity;

import app.session.AppSession;

public class RechargeOrderParams {
    /**
     * totalMoney and rechargeFee are strings, so the caller decides their number format.
     */
    private String totalMoney;
    private String userNo;
    private String cardNo;
    private String channelType;
    private String rechargeFee;
    private String chargeType;
    private String byCard;

    /**
     * Reads AppSession.accountInfo.gid at construction, so accountInfo must be populated first or
     * this throws NullPointerException; later session changes do not update userNo.
     */
    public RechargeOrderParams() {
        // These defaults can be overwritten by any later setter call, e.g. setByCard after
        // construction replaces Y.
        setChargeType("1");
        setByCard("Y");
        setUserNo(AppSession.accountInfo.gid);
    }

    public String getByCard() {
        return byCard;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getChargeType() {
        return chargeType;
    }

    public String getRechargeFee() {
        return rechargeFee;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setByCard(String byCard) {
        this.byCard = byCard;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public void setRechargeFee(String rechargeFee) {
        this.rechargeFee = rechargeFee;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
