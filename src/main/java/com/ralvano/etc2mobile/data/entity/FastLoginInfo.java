/*
 * Holds the SMS token returned for quick login.
 */
package com.ralvano.etc2mobile.data.entity;

public class FastLoginInfo {

    public String smsToken; //短信令牌
}
