/*
 * One feedback or complaint record: the customer, the vehicle, the transaction, the complaint
 * classification and its processing state, plus any attached files.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

public class FeedbackInfo implements Serializable {
	public String userNo;		//用户编号
	public String customerName; //用户名
	public String customerPhone; //客户联系方式
	public String vehPlateColor;	//车牌颜色
	public String carSerial;	//车牌号
	public String vehClass;	//车牌类型
	public String description;// 描述
	public String cardNo;
	public String transTime; //交易日期
	public String transRoute;
	public String invoiceNo;
	public String complaintLevel;	//投诉级别
	/**
	 * Kept as a String; ComplainType below gives the labels but this field is not typed by it.
	 */
	public String complaintType;	//投诉类型
	public String processStatus;	// 处理状态
	public String processResult;
	public String receiveTime;//接收时间
	public String customerExpect;//客户期望

	public List<FeedbackFileInfo> files;

	/**
	 * Each constant carries its Chinese label in the public field name, which is separate from the
	 * Enum method name(): X.name is the label, X.name() is the constant identifier.
	 */
	public enum ComplainType {
		PASS_EXPENSES_DISPUTE("通行费争议"),
		PASS_EXPENSES_BILL("通行费发票"),
		PASS_ABNORMAL("通行异常"),
		ETC_USE("ETC使用"),
		;public String name;

		ComplainType(String name) {
			this.name = name;
		}

	}

	/**
	 * Same pattern as ComplainType; the label for processStatus values lives in the field name.
	 */
	public enum ComplainStatus {
		PROCESSING("处理中"),
		TRANSFER_COMPLAIN("转投诉"),
		COMPLETED("已完结"),

		;public String name;

		ComplainStatus(String name) {
			this.name = name;
		}

	}



}
