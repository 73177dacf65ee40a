/*
 * Carries a courier name and number as strings and a fee as an int, which stays 0 when unset.
 * toString prints all three fields.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class CourierInfo implements Serializable{

    public String courierName;// 快递公司名称
    public String courierNo;// 快递公司编号
    public int courierFee;// 快递公司的邮费

    @Override
    public String toString() {
        return "CourierInfo{" +
                "courierName='" + courierName + '\'' +
                ", courierNo='" + courierNo + '\'' +
                ", courierFee=" + courierFee +
                '}';
    }
}
