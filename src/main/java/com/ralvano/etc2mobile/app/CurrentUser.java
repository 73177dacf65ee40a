package com.ralvano.etc2mobile.app;

import com.ralvano.etc2mobile.data.entity.AccountInfo;

/**
 * The logged-in account as the web, apply and invoice screens read it (gid, st, userName,
 * mobile). All three names hold the same account as AppSession.accountInfo; null when logged out.
 */
public class CurrentUser {
    public static AccountInfo user;
    public static AccountInfo userInfo;
    public static AccountInfo loginUser;
}
