/*
 * Pairs a success flag, false by default, with an SMS token string.
 */
package com.ralvano.etc2mobile.data.entity;

public class UserLogoutSuccessBean {
	public boolean successInfo;
	public String smsToken;
}
