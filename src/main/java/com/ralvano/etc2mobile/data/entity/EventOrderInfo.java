/*
 * An OrderInfo subclass whose constructor sets orderType to OrderType.JOIN_EVENT. It adds courier,
 * agent address and post address details, plus an ObtainWay taken from two enum constants, each
 * carrying a display alias string.
 */
package com.ralvano.etc2mobile.data.entity;

public class EventOrderInfo extends OrderInfo {

    public JoinEventInfo joinEventInfo;
    public CourierInfo courierInfo;
    public AgentAddressInfo agentAddress;
    public ObtainWay obtainWay; // 获得ETC卡的方式
    public PostAddressInfo address; // 邮寄地址信息

    public EventOrderInfo() {
        this.orderType = OrderType.JOIN_EVENT;
    }

    public enum ObtainWay {

        BUSINESS_HALL("速通服务网点"),
        POST("邮寄");

        public String alias;

        ObtainWay(String alias) {
            this.alias = alias;
        }
    }
}
