/*
 * Serializable holder of a card number, a user name and a phone, all public strings.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {

	public String cardNo;

	public String userName;

	public String phone;
}
