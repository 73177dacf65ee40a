/*
 * An order subclass that holds one activity prize record. It carries the prize and activity ids,
 * timestamps, status, courier company and tracking number, device and system details, and the
 * recipient's name, address and mobile.
 */
package com.ralvano.etc2mobile.data.entity;

import java.util.Date;

public class ActivePrizeDetailOrderInfo extends OrderInfo {
	public ActivePrizeDetailOrderInfo() {
		super();
		// Fixes the inherited order type to ACTIVE_PRIZE, so code that branches on orderType
		// treats this object as a prize order.
		orderType = OrderType.ACTIVE_PRIZE;
	}

	public String businessHall;
	public Date createTime;
	public String type;
	public Date lastUpdTime;
	public String prize;
	public Date sendTime;
	public String cardNo;
	public String prizeId;
	public String activityId;
	public Date effectiveTime;
	public String status;
	public String expressCompany;
	public String expressNumber;
	public String deviceInfo;
	public String operatingSystem;
	public String systemVersion;
	public String activityName;
	public String consigneeName; // 收件人
	public String consigneeAddress; // 地址
	public String consigneeMobile; // 手机号
}
