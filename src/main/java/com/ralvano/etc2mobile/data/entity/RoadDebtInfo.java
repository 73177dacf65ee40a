/*
 * One unpaid road debt, with its amount as an int and its channel nested as a RoadDebtChannelInfo.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class RoadDebtInfo implements Serializable {
    public String id; //ID
    public String dealNo; //行驶编号
    public String cardPlateNumber; //卡牌
    public int debtPrice; //金额 分
    public String createOrUpdateTime; //创建和更新时间
    public boolean isImport; //是否导入
    public RoadDebtChannelInfo roadDebtChannel;
}
