package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * With Jackson's NON_NULL inclusion, fields left null are dropped from the JSON output instead of
 * being written as null.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class UserBaseInfo implements Serializable {
	/**
	 * The fixed id keeps earlier serialized instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	public String customersId;
	/**
	 * 局方提交客服信息
	 */
	public String billUnit; // 开票单位名称
	public String lowMoney;// 低余额提醒额
	public String agentNo; // 客户联系人身份证号码
	public String agentName; // 客户联系人
	/**
	 * 用户基本信息
	 */
	public String userNo; // 客户号
	public String userName; // 客户名称
	public String userShortName;// 客户简称
	/**
	 * Holds the category and the type in one string, joined by a slash.
	 */
	public String userType; // 客户类别&“/”&客户类型
	public String userStatus;// 客户状态
	public String identifyType; // 证件类型
	public String identifyNo; // 客户证件号码
	public String operatorNo;// 开户柜员
	public String organizationNo;// 所属营业机构
	public String shortMessageAlert; // 余额不足短信告警标志
	public String linkMan; // 联系人
	public String postCode;// 邮政编码
	public String userAddress;// 用户地址
	public String telephoneNo; // 固定电话
	public String mobileNo;// 移动电话
	public String faxNo;// 传真
	public String email; // 邮箱
	public String modifyTime; // 客户状态变更日期
	public String registerTime; // 注册日期

	/**
	 * 对公账户增加字段
	 */
	public String payerBankName;// 开户银行名称
	public String payerBankAccount;// 开户银行账号
	public String payerTaxCode; // 纳税人识别号
	public String payerAddress; // 单位地址
	public String payerPhone; // 联系电话

	// 系统账户名
	public String accountNo;
}
