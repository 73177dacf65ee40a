/*
 * Order for the tag service. It adds tag details, install way, address, booking (old and new
 * form), courier and payment parts to OrderInfo. The constructor sets the inherited orderType to
 * APPLY_RFID, so each instance carries that type from creation.
 */
package com.ralvano.etc2mobile.data.entity;

/**
 * 申领GZT服务订单信息
 */

public class ApplyRfidOrderInfo extends OrderInfo {
    /**
     * GZT相关信息
     */
    public ApplyRfidInfo applyRfidInfo;
    /**
     * 是否识别了车牌
     */
    public boolean isReadCarNum;
    /**
     * 安装方式
     */
    public InstallWay installWay;
    /**
     * 未配置前上门安装失败原因
     */
    public String reasonOfFailure;
    /**
     * 地址信息
     */
    public PostAddressInfo address;
    /**
     * 预约信息
     */
    public BookResultInfo bookResult;
    /**
     * 预约信息
     */
    public BookResultInfoNew bookResultNew;
    /**
     * 快递信息
     */
    public CourierInfo courierInfo;
    /**
     * 支付信息
     */
    public PayItemInfo payItem;

    /**
     * Install ways with Chinese display labels in alias. The enums of the same name in
     * BatchApplyCardOrderInfo and CarMsgInfo are separate types with different members.
     */
    public enum InstallWay {
        BUSINESS_HALL("速通服务网点"),
        HOME_SERVICE("上门安装"),
        PETROL_STATION("加油站"),
        EXIST_TAG("已有标签"),
        SELF_INSTALL("自助安装");

        public String alias;

        InstallWay(String str) {
            alias = str;
        }
    }

    public ApplyRfidOrderInfo() {
        orderType = OrderType.APPLY_RFID;
    }
}
