/*
 * Serializable result of a user activation check, holding an amount and an activation success
 * code, both as strings that are never parsed or validated.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class CheckUserActiveInfo implements Serializable {
	private String amount;// 金额
	private String successCode;// 资格激活代码

	public String getAmount() {
		return amount;
	}

	public String getSuccessCode() {
		return successCode;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setSuccessCode(String successCode) {
		this.successCode = successCode;
	}
}
