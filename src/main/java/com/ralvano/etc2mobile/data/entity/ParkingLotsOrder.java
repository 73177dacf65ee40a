/*
 * Parking order subtype chosen for orderType PARKING_LOTS. It adds entry and exit times, amounts,
 * plate details, payment parts and discounts.
 */
package com.ralvano.etc2mobile.data.entity;

import java.util.Date;
import java.util.List;

public class ParkingLotsOrder extends OrderInfo{

    public String entranceTime;
    public String exitTime;
    public Integer actualAmt;
    public String parkRecordTime;
    public String parkName;
    public String vehplateNo;
    public String vehplateColorCode;
    public Integer parkTotalAmt;
    public String payMethodCode;
    public List<ParkPayInfo> parkPayInfo;
    public List<PreferentialInfo> preferential;
    /**
     * Hides the inherited String createTime; code that holds this object as an OrderInfo reads the
     * String field instead.
     */
    public Date createTime;

    /**
     * Sets the tag itself, so orders built in code match what Jackson builds for PARKING_LOTS.
     */
    public ParkingLotsOrder() {
        orderType = OrderType.PARKING_LOTS;
    }


}
