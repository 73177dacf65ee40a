/*
 * Recharge record with a numeric amount and integer codes for recharge way and invoice status. It
 * is filled either field by field through setters or mostly at once by the six-argument
 * constructor.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * @ 类名(中文名)：		充值流水记录BEAN类
 * @ 功能说明：			查询充值流水记录的LIST
 */
public class InvoiceRechargeInfo implements Serializable {

	/**	记录ID	 */
	private String recordId;
	
	/**	用户账号	 */
	private String accountNo;
	
	/**	用户账号下的某张卡	 */
	private String cardNo;
	
	/**	充值流水号	 */
	private String serialNo;
	
	/**	操作时间	 */
	private String operationTime;
	
	/**	充值流水金额	 */
	private long amount;
	
	/**
	 * 充值方式
	 * 1 微信充值   2 支付宝充值   3 银联在线充值
	 * 4 后台转入   5 后台转出
	 */
	private int rechargeWay;
	
	/**	开票状态：1-未开票，2-已开票	 */
	private int invoiceStatus;

	public String getRecordId() {
		return recordId;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public String getOperationTime() {
		return operationTime;
	}

	/**
	 * Returns the long amount directly, so no parsing is needed, unlike the string amounts in the
	 * other invoice classes.
	 */
	public long getAmount() {
		return amount;
	}

	public int getRechargeWay() {
		return rechargeWay;
	}

	public int getInvoiceStatus() {
		return invoiceStatus;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public void setOperationTime(String operationTime) {
		this.operationTime = operationTime;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	public void setRechargeWay(int rechargeWay) {
		this.rechargeWay = rechargeWay;
	}

	public void setInvoiceStatus(int invoiceStatus) {
		this.invoiceStatus = invoiceStatus;
	}

	/**
	 * Sets six of the eight fields; recordId and accountNo stay null until their setters run. For
	 * example, (500, "c1", 1, "t", 2, "s") gives amount 500, invoiceStatus 1 and rechargeWay 2,
	 * but no account.
	 */
	public InvoiceRechargeInfo(long amount, String cardNo, int invoiceStatus,
			String operationTime, int rechargeWay, String serialNo) {
		super();
		this.amount = amount;
		this.cardNo = cardNo;
		this.invoiceStatus = invoiceStatus;
		this.operationTime = operationTime;
		this.rechargeWay = rechargeWay;
		this.serialNo = serialNo;
	}

	/**
	 * Leaves the strings null and both codes at 0, a value outside the listed ones until
	 * setRechargeWay and setInvoiceStatus are called.
	 */
	public InvoiceRechargeInfo()
	{
		super();
	}
	
	
}
