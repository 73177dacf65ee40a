package com.ralvano.etc2mobile.data.entity;

/**
 * The balance is a String in fen: "1050" means 10.50 yuan, so parse it before doing arithmetic.
 */
public class SubsidiaryAccountBalance
{
	/**
	 * 卡号
	 */
	public String cardNo;
	
	/**
	 * 子账户余额, 单位: 分
	 */
	public String subsidiary_balance;
}
