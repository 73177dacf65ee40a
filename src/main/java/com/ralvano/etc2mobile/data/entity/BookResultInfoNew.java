/*
 * Extends the booking record with a date, an address, coordinates held as strings, a phone, a city
 * type, the visit id and a call time. As a subclass it stays Serializable.
 */
package com.ralvano.etc2mobile.data.entity;

public class BookResultInfoNew extends BookResultInfo {
    /**
     * 预约日期
     */
    public String date;
    /**
     * 地址
     */
    public String address;
    /**
     * 经度
     */
    public String lon;
    /**
     * 纬度
     */
    public String lat;
    /**
     * 联系电话
     */
    public String phone;
    /**
     * 城市类型
     */
    public String cityType;
    /**
     * 上门服务的id
     */
    public String operationid;
    /**
     * 呼叫时间
     */
    public String calltime;
}
