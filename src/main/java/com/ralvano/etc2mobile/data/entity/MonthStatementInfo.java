package com.ralvano.etc2mobile.data.entity;

/**
 * Every amount and count is a String and needs parsing before arithmetic; the upper-case field
 * names are kept as they stand.
 */
public class MonthStatementInfo {
    public String statDate;//账单日期
    public String prevBalance;//期初余额
    public String refund;//退款金额
    public String income;//收入金额
    public String pay;//支出金额
    public String parkingPay;//支付停车费
    public String refill;//圈存金额
    public String endBalance;//期末余额
    public String specialPay;//支出特约商户；
    public String stopTransNum;//暂停 通行次数
    public String passTransNum;//过期透支多少次


    public String stopTransCash;//暂停 通行 消费金额
    public String passTransCash;//过期 透支应收款

    public String COME_ON_NUM;
    public String CONVENIENCE_NUM;//便利店交易笔数
    public String REFUND_NUM;//退款 笔数
    public String RESTAURANT_NUM;//特约商户消费笔数；

}
