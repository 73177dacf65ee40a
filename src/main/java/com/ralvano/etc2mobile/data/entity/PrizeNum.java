/*
 * Stock counts for one prize, held as strings; getNum parses two of them to get the remaining
 * count.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class PrizeNum implements Serializable{
    /**
     * id : 1
     * prizeName : 一等奖
     * totalNum : 100
     * applyNum : 99
     * receiveNum : 100
     */

    public String id;
    public String prizeName;
    public String totalNum;
    public String applyNum;
    public String receiveNum;


    /**
     * Returns totalNum minus applyNum; for the sample, 100 - 99 = 1. receiveNum is not used. A
     * null or non-numeric count throws NumberFormatException.
     */
    public int getNum() {
        int num = Integer.parseInt(totalNum) - Integer.parseInt(applyNum);
        return num;
    }
}
