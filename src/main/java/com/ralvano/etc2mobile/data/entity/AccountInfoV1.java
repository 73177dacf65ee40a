/*
 * Groups a user, the card account bound to that user, an access token and a refresh token, an app
 * user number and a remark, all as public fields.
 */
package com.ralvano.etc2mobile.data.entity;

public class AccountInfoV1 {

    public UserInfoV1 user;
    public CardAccountInfoV1 cardAccount; // 用户绑定相关信息
    public String authToken;
    public String refreshToken;
    public String appUserNo;
    public String remark;


}
