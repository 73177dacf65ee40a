/*
 * Service outlet record: name, address, zone, phone, queue length, wait time, bank, distance,
 * category, x and y values, and a list of bookable time slots.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

public class OaBranchInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;//网点id
    public String name;//网点名称
    public String address;//网点地址
    public String zone;//片区
    public String tel;//网点联系电话
    public String waitPerson;//网点前排待呼人数
    public String waitTime;//大约等待时间
    public String bankname;//开户行
    public String distance;//距离现在定位距离
    /**
     * Plain int, so it reads 0 until assigned.
     */
    public int index;
    public double x;
    public double y;
    //可预约时间段列表
    public List<CanOrder> canOrderInfoList;
    //网点类别
    public String catalog;

    /**
     * One bookable slot, with call time, number of people, time text and an isSelected flag.
     */
    public static class CanOrder implements Serializable {
        public String calltime;
        public String personNum;
        public String time;
        public boolean isSelected;

    }

    public OaBranchInfo() {

    }

    /**
     * Sets only name, address, x and y; the other strings and the slot list stay null and index
     * stays 0.
     */
    public OaBranchInfo(String name, String address, double x, double y) {
        this.name = name;
        this.address = address;
        this.x = x;
        this.y = y;
    }
}
