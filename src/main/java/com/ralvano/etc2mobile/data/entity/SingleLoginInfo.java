/*
 * Login session record with user name, status, push, token and device ids.
 */
package com.ralvano.etc2mobile.data.entity;

public class SingleLoginInfo {
    public String userName;
    public String status;
    public String pushID;
    public String tokenID;
    public String id;
    public String deviceID;
}
