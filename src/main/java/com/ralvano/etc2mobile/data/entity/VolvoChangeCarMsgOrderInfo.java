/*
 * OrderInfo subtype for a vehicle-details change, tagged PLATE_INFO_CHANGE when constructed. It
 * gathers card and OBU numbers, apply-card data, install method, promotions, the sub-order payment
 * item, two booking result forms, and new postal or agent addresses.
 */
package com.ralvano.etc2mobile.data.entity;

import java.util.ArrayList;

/**
 * 功能：沃尔沃变更车辆信息
 */
public class VolvoChangeCarMsgOrderInfo extends OrderInfo {
    /**
     * Runs super() first so that the inherited orderType is overwritten here and not reset
     * afterwards.
     */
    public VolvoChangeCarMsgOrderInfo() {
        super();
        orderType = OrderType.PLATE_INFO_CHANGE;
    }

    public ApplyCardInfo applyCardInfo; //申请OBU信息
    public String reasonOfFailure; //订单处理失败原因
    public String cardNo; //ETC 卡号
    public String obuNo; //OBU 号
    public String applyType;
    public String cardTypeNew;
    public String flag;
    public String channelType; //渠道类型
    public InstallWay installWay; //安装方式
    public ArrayList<PromotionInfo> promotionInfos;
    public PayItemInfo payItem; //子订单信息
    public BookResultInfo bookResult; //预约结果
    public BookResultInfoNew bookResultNew;
    public PostAddressInfo address; //新邮寄地址
    public AgentAddressInfo agentAddress;//新服务网点地址
    public CourierInfo courierInfo;

    /**
     * Each constant carries its display text in alias, set by the implicitly private enum
     * constructor.
     */
    public enum InstallWay {
        BUSINESS_HALL("速通服务网点"),
        POST("邮寄"),
        AGENT_POS("航天科技代收"),
        HOME_SERVICE("上门安装(限北京六环内)"),
        CHANNEL_OPERATER("渠道推广"),
        SELF_INSTALL("自助安装");

        public String alias;
        InstallWay(String alias) {
            this.alias = alias;
        }
    }


}
