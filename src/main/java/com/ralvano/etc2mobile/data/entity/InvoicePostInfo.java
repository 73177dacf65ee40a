package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * @ 类名(中文名)：		新增申请邮寄BEAN类
 * @ 功能说明：			添加申请邮寄及邮寄列表详情时封装列表BEAN
 */
public class InvoicePostInfo implements Serializable {

	/**
	 * A new instance holds post_STATUS 0, outside the listed values 1 and 2, until it is set. The
	 * string amount holds null until assigned.
	 */
	private static final long serialVersionUID = 1L;
	
	/**	邮寄ID	 */
	public String post_ID;
	
	/**	手机APP用户编号 */
	public String user_NO;
	
	/**	用户卡号 */
	public String card_NO;
	
	/**	用户账号	 */
	public String account_NO;
	
	/**	用户姓名	 */
	public String linkman;
	
	/**	发票邮寄地址	 */
	public String address;
	
	/**	联系电话	 */
	public String telephone_NO;
	
	/**	邮寄申请日期	 */
	public String register_DATE;

	/**	邮寄流水号	 */
	public String post_SERIAL;
	
	/**	邮寄状态 : 1:未处理 2:已处理	 */
	public int post_STATUS;
	
	/**	数据修改时间	 */
	public String modify_DATE;
	
	/**	外部接口调用时分配的发送类型	 */
	public String apply_AGENT;
	
	/**	用户交易流水	 */
	public String apply_OPERATOR;
	
	public String payer_NAME;

	public String payer_ADDRESS;

	public String payer_PHONE;

	public String payer_TAX_CODE;

	public String payer_BANK_NAME;

	public String payer_BANK_ACCOUNT;

	public String courier_NO;

	/**	快递公司(默认只有一条)	 */
	public String courier_NAME;

	public String courier_FEE;

	/**	交易金额 默认0  以此金额判断是否邮寄到付 金额为0 则到付	 */
	public String amount;

	/**	备注信息
	 * 匹配         正确匹配                     已匹配
	 * 未匹配   【id】【fp_hm】【kprq】     未匹配补录-id
	 * */
	public String REMARK;
	
	/**	操作类型	 */
	public String operator;

}
