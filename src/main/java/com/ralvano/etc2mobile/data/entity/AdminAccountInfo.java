/*
 * Holds an administrator session key with its time, a terminal number and an operator number, all
 * as strings.
 */
package com.ralvano.etc2mobile.data.entity;

/**
 * 管理员
 */
public class AdminAccountInfo {
    public String sessionKey;
    public String authSessionKeyTime;
    public String terminalNo;
    public String operatorNo;

}
