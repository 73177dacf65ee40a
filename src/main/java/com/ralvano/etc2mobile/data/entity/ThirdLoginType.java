/*
 * Lists the two third-party login choices; their ordinals follow declaration order, WeChat 0 and
 * AliPay 1.
 */
package com.ralvano.etc2mobile.data.entity;

public enum ThirdLoginType {
    WeChat,
    AliPay;
}
