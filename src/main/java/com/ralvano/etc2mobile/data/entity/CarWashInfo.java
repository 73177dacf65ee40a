/*
 * Result holding one coupon ticket's name and amount as strings, plus an error code and message.
 */
package com.ralvano.etc2mobile.data.entity;

public class CarWashInfo {

    public CouponTicketBeen couponTicket;
    public String errorCode;
    public String errorInfo;


    public static class CouponTicketBeen {

        public String couponName;
        public String amount;
    }
}
