/*
 * Serializable pass record with preset defaults: a fixed plate string, an empty discount,
 * trafficType "2" and transTypeCode "passage". Its nested TransactionRecord entries keep amounts
 * and times as strings.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TradeItemPass implements Serializable {
	// 车牌号 保留字段：出金额那里显示车牌号
	public String vehplateNo = "京A12345";
	// 优惠金额
	public String discountAmount = "";
	// 是否高亮
	public boolean highLightFlag;
	// 交易金额
	public float transMoney;
	// 出口时间
	public String chargeTime;
	// 入口时间
	public String entime;
	// 交易类型
	public String trafficType = "2";
	public float outMoney;
	public String tollStation;
	public String transTypeCode = "passage";
	public String exTollStation;
	// 入口收费站
	public String enTollStation;

	/**
	 * Starts as an empty list rather than null, so records can be added at once unless the field
	 * is reassigned.
	 */
	public List<TransactionRecord> dataList = new ArrayList<TransactionRecord>();
	public String ictransTime;

	/**
	 * Each record stores amounts as text, so any sums must parse them first.
	 */
	public static class TransactionRecord implements Serializable {
		public String transAmount;
		public String chargeTime;
		public String transTime;
		public String discountAmount;
		public String orderSerialno;
		public String payAmount;
		public boolean highLightFlag;
		public String transDescribe;
	}
}
