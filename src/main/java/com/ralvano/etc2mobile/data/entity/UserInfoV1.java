/*
 * Plain user record of public string fields plus an int userType that is 0 until set.
 */
package com.ralvano.etc2mobile.data.entity;

public class UserInfoV1 {
	public String userName;
	public String mobile;
	public String cardNo;
	public String linkMan;
	public String registerToken;
	// 系统返回的客户类别
	public int userType;
}
