/*
 * Reactivation order extending OrderInfo. Its constructor fixes the inherited orderType to
 * CHINAMOBILE_TWORELEASE, and chinaMobileTwoReleaseInfo holds the submitted details.
 */
package com.ralvano.etc2mobile.data.entity;

/**
 * chinamobile重新激活提交接口使用参数
 */
public class ChinaMobileReActivateOrderInfo extends OrderInfo {
    public String phone; // 用户手机号
    public ChinaMobileReActivateInfo chinaMobileTwoReleaseInfo; // China Mobile提交信息
    public String channelType; // 渠道类型
    public String cardNo; // 卡号
    public String labelNo;
    public String reasonOfFailure; // 不通过原因

    public ChinaMobileReActivateOrderInfo() {
        this.orderType = OrderType.CHINAMOBILE_TWORELEASE;
    }
}
