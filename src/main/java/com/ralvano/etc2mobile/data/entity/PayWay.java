/*
 * Payment methods, each paired with a display label that the constructor stores in alias.
 */
package com.ralvano.etc2mobile.data.entity;

public enum PayWay {
    ALIPAY("支付宝"),
    UPMP("银联"),
    BFB("百度钱包"),
    WECHAT("微信支付"),
    CCB("建行支付"),
    MONEY("现金"),
    ETC("ETC"),
    CZC("长租车"),
    COUPONS("优惠券"),
    WHITELIST("白名单"),
    SPECIALRELEASE("特殊放行"),
    OTHER("其它"),
    MIXEDPAYMENT("混合支付"),
    UNKNOWN("未知") ;

    /**
     * Display label; the constant name, not this text, identifies the method.
     */
    public String alias;

    PayWay(String alias) {
        this.alias = alias;
    }
}
