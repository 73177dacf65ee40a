/*
 * An order for changing a first-generation card to a second-generation one: it carries the card,
 * contact, OBU, vehicle, courier, address and payment data, and chooses one InstallWay from a
 * fixed set of labelled options.
 */
package com.ralvano.etc2mobile.data.entity;

public class ExchangeCardOrderInfo extends OrderInfo {

    /**
     * Sets the inherited orderType, so every instance, including one built by a deserializer
     * through this constructor, is tagged as a change from first to second card.
     */
    public ExchangeCardOrderInfo() {
        orderType = OrderType.CHANGE_FIRST_TO_SECOND_CARD;
    }

    public String cardNo;

    public String phoneNo;
    public String userType;// 用户类型
    public String reasonOfFailure;//换卡原因
    public String refundReason;//拒绝原因

    public CourierInfo courierInfo;
    public String obuNo;
    public VehicleInfo vehicleInfo;//车辆信息
    public InstallWay installWay;
    public PostAddressInfo address;

    public PayItemInfo payItem;



    /**
     * Each constant keeps a Chinese display label in alias; the ordinal follows declaration order,
     * so inserting a constant shifts the later ordinals.
     */
    public enum InstallWay {
        BUSINESS_HALL("速通服务网点"),
        POST("邮寄"),
        AGENT_POS("航天科技代收"),
        HOME_SERVICE("上门安装(限北京六环内)"),
        CHANNEL_OPERATER("渠道推广"),
        SELF_INSTALL("自助安装")
        ;public String alias;
        InstallWay(String alias){
            this.alias = alias;
        }
    }







    /**
     * Lists only the fields declared here; inherited OrderInfo fields such as orderType are not
     * printed.
     */
    @Override
    public String toString() {
        return "ExchangeCardOrderInfo{" +
                "cardNo='" + cardNo + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", userType='" + userType + '\'' +
                ", reasonOfFailure='" + reasonOfFailure + '\'' +
                ", refundReason='" + refundReason + '\'' +
                ", courierInfo=" + courierInfo +
                ", obuNo='" + obuNo + '\'' +
                ", vehicleInfo=" + vehicleInfo +
                ", installWay=" + installWay +
                ", address=" + address +
                ", payItem=" + payItem +
                '}';
    }
}
