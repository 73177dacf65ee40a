package com.ralvano.etc2mobile.data.entity;

/**
 * Public no-argument constructor alongside the others, so an instance can also be filled in field
 * by field.
 */
public class AccountInfo {

	public AccountInfo() {}
	
	public String userName; // 用户名
	public String password; // 密码

	public String gid;
	public String st;

	public String name; // 姓名
	public String mobile; // 手机号码
	/**
	 * Plain int with no range check. When not assigned it stays 0.
	 */
	public int userType; // 用户类型
	public String avatarUrl; // 头像
	public String loginName;

	public boolean allowEmailLogin; //是否支持邮箱登录
	public boolean allowMobileLogin; //是否支持手机号登录
	@Override
	public String toString() {
		// Only userName appears. The other fields are left out of this text.
		return "AccountInfo [userName=" + userName
				+ "]";
	}

	public AccountInfo(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}
	
	public AccountInfo(String gid, String userName, String password) {
		this.gid = gid;
		this.userName = userName;
		this.password = password;
	}

	/**
	 * Fields that are not passed stay null. userType stays 0 and both login flags stay false.
	 */
	public AccountInfo(String gid, String userName, String password, String mobile) {
		this.gid = gid;
		this.userName = userName;
		this.password = password;
		this.mobile = mobile;
	}
}
