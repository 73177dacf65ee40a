/*
 * An order subclass for a card application. It adds the application details, chosen install way,
 * old and new booking results, postal and agent addresses, payment items, promotions, failure
 * reason, courier data and refund audit data. The constructor fixes orderType to APPLY_CARD. The
 * nested InstallWay enum pairs each install method with a display alias.
 */
package com.ralvano.etc2mobile.data.entity;

import java.util.ArrayList;

public class ApplyCardOrderInfo extends OrderInfo {

    ///////////////////////////////////////////////////////////////////////////
    // 成员变量
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 发卡信息
     */
    public ApplyCardInfo applyCardInfo;

    /**
     * 安装方式
     */
    public InstallWay installWay;

    /**
     * 预约结果
     */
    public BookResultInfo bookResult;

    /**
     * 预约结果（新）
     */
    public BookResultInfoNew bookResultNew;

    /**
     * 邮寄信息
     */
    public PostAddressInfo address;

    /**
     * 代办点信息
     */
    public AgentAddressInfo agentAddress;
    /**
     * 邮寄缴费明细
     */
    public PayItemInfo payItem;
    /**
     * 促销信息
     */
    public ArrayList<PromotionInfo> promotionInfos;

    /**
     * 订单失败原因
     */
    public String reasonOfFailure;

    /**
     * 配送信息
     */
    public CourierInfo courierInfo;

    public RefundAuditOrder refundAuditOrder;

    ///////////////////////////////////////////////////////////////////////////
    // 构造函数
    ///////////////////////////////////////////////////////////////////////////

    public ApplyCardOrderInfo() {
        // Sets the inherited type, so code that switches on orderType treats this object as a card
        // application.
        orderType = OrderType.APPLY_CARD;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 重写函数
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public String toString() {
        // Nested objects print through their own toString; bookResultNew and refundAuditOrder are
        // not included in the output.
        return "BatchApplyCardOrderInfo{" +
                "applyCardInfo=" + applyCardInfo +
                ", installWay=" + installWay +
                ", reasonOfFailure='" + reasonOfFailure + '\'' +
                ", address=" + address +
                ", agentAddress=" + agentAddress +
                ", promotionInfos=" + promotionInfos +
                ", bookResult=" + bookResult +
                ", courierInfo=" + courierInfo +
                ", payItem=" + payItem +
                ", orderType=" + orderType +
                '}';
    }

    ///////////////////////////////////////////////////////////////////////////
    // Enum
    ///////////////////////////////////////////////////////////////////////////

    public enum InstallWay {

        /**
         * name() returns the constant identifier, such as POST, while alias holds the display
         * label shown to users.
         */
        BUSINESS_HALL("速通服务网点"),
        POST("邮寄"),
        AGENT_POS("航天科技代收"),
        HOME_SERVICE("上门安装(限北京六环内)"),
        /**
         * 自助安装
         */
        SELF_INSTALL("自助安装");

        ///////////////////////////////////////////////////////////////////////
        // 成员变量
        ///////////////////////////////////////////////////////////////////////

        public String alias;

        ///////////////////////////////////////////////////////////////////////
        // 构造函数
        ///////////////////////////////////////////////////////////////////////

        InstallWay(String name) {
            // The parameter is called name but the label is kept in the public, non-final field
            // alias; Enum.name() still returns the identifier.
            this.alias = name;
        }
    }
}
