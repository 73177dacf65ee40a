/*
 * Holds a user's name and a status string, both public and unvalidated.
 */
package com.ralvano.etc2mobile.data.entity;

public class CardStatusInfo {
	public String username;  // 用户姓名
	public String status; // 状态
}
