package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * TYPE is final, so a row's kind is fixed by the constructor. transTypecode defaults to "passage",
 * the same default as TradeItemPass.transTypeCode despite the different spelling.
 */
public class TradeItem implements Serializable {
	/**
	 * TYPE takes one of these three values.
	 */
	public final static int TYPE_TITLE = 0;
	public final static int TYPE_CONTENT = 1;
	public final static int TYPE_MORE = 2;
	// 交易类型
	public final int TYPE;
	// 月份
	public String month;
	// 交易卡号
	public String cardNO;
	// 交易类型
	public String serviceType;
	// 交易类型
	public String subType;
	// 交易ID
	public String transId;
	// 交易日期
	public String transDes;
	// 商户编码
	public String providerId;
	// 交易时间
	public String entime;
	// 过卡车道
	public String passId;
	// 交易时间
	public String chargeTime;
	// 对账时间
	public String bankChargeTime;
	// 入口省市编码
	public String enProvince;
	// 出口省市编码
	public String exProvince;
	// 账户号
	public String accountNO;
	// 入口站名称
	public String insite;
	// 出口站
	public String outSite;
	// 支付状态
	public String chargeStatus;
	// 包号
	public String packageNo;
	// 入口时间
	public String ictransTime;
	// 描述
	public String description;
	public float aggregateSum;
	// 交易金额
	public float transMoney;
	// 积分
	public float outMoney;
	// 是否为交易日期
	public boolean isTransDateStr;

	// 交易类型（北京）
	public String transTypecode = "passage";
	// 消息类型
	public String messageType;

	/**
	 * 过站交易
	 */
	public TradeItem() {
		// A default item is a content row with an empty month.
		this(TYPE_CONTENT, "", 0);
	}

	public TradeItem(int type, String month, float money) {
		this.TYPE = type;
		this.month = month;
		this.aggregateSum = money;
	}
}
