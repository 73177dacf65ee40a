/*
 * Order record for replacing an ETC card, extending OrderInfo with damage type, delivery and fee
 * details, return shipment numbers, photo addresses and the booking result. Every constructor
 * first sets the inherited orderType to CHANGE_ETC_CARD, then fills its own subset of fields, and
 * the fields it skips stay null.
 */
package com.ralvano.etc2mobile.data.entity;

import java.util.Date;

public class ChangeETCCardInfo extends OrderInfo {
	public String spoilType;
	public String invoice;
	public String orderCategory;
	public String cardNo;
	public SpecialGetPriceInfo.InstallWay installWay;
	public String plateNo;
	public PostAddressInfo address;
	// 快递费用
	public String expressFee;
	// 己方配送费用
	public String issuingFee;
	public String expressNewSendBackNo;
	public String expressNewSendBackCompanyName;
	// 原卡寄回快递单号
	public String cusExpressNo;
	public String lstExpressNo;
	public String oldExpressSendBackNo;
	// 原卡寄回物流公司
	public String oldExpressSendBackCompanyName;
	public Date receivedTime;
	public Date createTime;
	public String totalFee;
	/**
	 * totalAmount is an Integer while expressFee and issuingFee are strings, so the fees must be
	 * parsed before any arithmetic with it.
	 */
	public Integer totalAmount;
	// 图片地址
	public String imageAddressA;
	public String imageAddressB;
	// 不通过原因
	public String reasonOfFailure;

	public BookResultInfoNew bookResult;

	public String userType;

	public ChangeETCCardInfo() {
		this.orderType = OrderType.CHANGE_ETC_CARD;
	}

	/**
	 * Sets only the order number, install way, total and invoice, and every other field of this
	 * class stays null.
	 */
	public ChangeETCCardInfo(String orderNo,
			com.ralvano.etc2mobile.data.entity.SpecialGetPriceInfo.InstallWay installWay2,
			Integer totalMoney2, String invoice2) {
		this.orderType = OrderType.CHANGE_ETC_CARD;
		this.orderNo = orderNo;
		this.installWay = installWay2;
		this.totalMoney = totalMoney2;
		this.invoice = invoice2;
	}

	/**
	 * 更换用户提交用例
	 * 
	 * @param spoilType
	 *            损坏类型
	 * @param orderType
	 *            服务类型
	 * @param imageAddressA
	 *            资料地址1
	 * @param imageAddressB
	 *            资料地址2
	 * @param cardNo
	 *            ETCCard号码
	 * @param plateNo
	 *            车牌号
	 * @param totalMoney
	 *            总费用
	 * @param userType
	 */
	public ChangeETCCardInfo(String orderNo, String spoilType,
			OrderType orderType, String imageAddressA, String imageAddressB,
			String cardNo, String plateNo, int totalMoney, String userType) {
		this.orderType = OrderType.CHANGE_ETC_CARD;
		this.orderNo = orderNo;
		this.spoilType = spoilType;
		// The orderType argument replaces the CHANGE_ETC_CARD value assigned at the start, so the
		// caller's type is the one kept.
		this.orderType = orderType;
		this.imageAddressA = imageAddressA;
		this.imageAddressB = imageAddressB;
		this.cardNo = cardNo;
		this.plateNo = plateNo;
		this.totalMoney = totalMoney;
		this.userType = userType;
	}

	/**
	 * 更换用户提交用例
	 * 
	 * @param spoilType
	 *            损坏类型
	 * @param orderType
	 *            服务类型
	 * @param imageAddressA
	 *            资料地址1
	 * @param imageAddressB
	 *            资料地址2
	 * @param cardNo
	 *            ETCCard号码
	 * @param plateNo
	 *            车牌号
	 * @param totalMoney
	 *            总费用
	 * @param userType
	 */
	public ChangeETCCardInfo(String spoilType, OrderType orderType,
			String imageAddressA, String imageAddressB, String cardNo,
			String plateNo, int totalMoney, String userType) {
		// Same as the constructor above but without an order number, so the inherited orderNo is
		// left unset.
		this.orderType = OrderType.CHANGE_ETC_CARD;
		this.spoilType = spoilType;
		this.orderType = orderType;
		this.imageAddressA = imageAddressA;
		this.imageAddressB = imageAddressB;
		this.cardNo = cardNo;
		this.plateNo = plateNo;
		this.totalMoney = totalMoney;
		this.userType = userType;
	}

	public ChangeETCCardInfo(String orderNo2, OrderType orderType2,
			String cardNo2, String plateNo2, String spoilType2,
			SpecialGetPriceInfo.InstallWay installWay2, PostAddressInfo address2,
			String expressFee2, String issuingFee2, Integer totalMoney2,
			String invoice2, BookResultInfoNew bookResult, String userType) {
		// Fullest constructor, carrying install way, postal address, express and issuing fees,
		// invoice, booking result and user type. As in the others, orderType2 overrides the
		// CHANGE_ETC_CARD default, and the image fields and return shipment numbers are not set
		// here.
		this.orderType = OrderType.CHANGE_ETC_CARD;
		this.orderNo = orderNo2;
		this.orderType = orderType2;
		this.cardNo = cardNo2;
		this.plateNo = plateNo2;
		this.spoilType = spoilType2;
		this.installWay = installWay2;
		this.address = address2;
		this.expressFee = expressFee2;
		this.issuingFee = issuingFee2;
		this.totalMoney = totalMoney2;
		this.invoice = invoice2;
		this.bookResult = bookResult;
		this.userType = userType;
	}
}
