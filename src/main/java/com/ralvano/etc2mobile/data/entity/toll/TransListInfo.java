/*
 * Holds one page of overdue toll transactions and their total; every field is public text, so
 * callers must parse the amounts.
 */
package com.ralvano.etc2mobile.data.entity.toll;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通行费补缴：一页欠费交易与欠费总额（元）。
 */
public class TransListInfo implements Serializable {
    public String overdueTransAmount;
    /**
     * Starts empty, so a reader can loop over it without a null check unless the list is replaced.
     */
    public List<TranInfo> overdueTransList = new ArrayList<>();

    /**
     * 一笔欠费交易
     */
    public static class TranInfo implements Serializable {
        public String cardNo;
        public String vehPlateNo;
        public String vehPlateColorCode;
        public String transNo;
        public String transTime;
        public String transDescribe;
        public String transAmount;
    }
}
