/*
 * Order record for replacing a label. It extends OrderInfo with contact, card, vehicle, delivery,
 * courier booking, promotion and payment details. The constructor fixes the inherited order type,
 * and the InstallWay enum gives each way of handling the order a display alias.
 */
package com.ralvano.etc2mobile.data.entity;

import java.util.ArrayList;

public class LabelReplaceOrderInfo extends OrderInfo {

    public PostAddressInfo address;
    public AgentAddressInfo agentAddress;

    public CourierInfo courierInfo;//快递信息
    public BookResultInfo bookResult;//预约快递结果信息
    public String name;
    public String phone;
    public InstallWay installWay;
    public String labelNo;
    public String cardNo;
    public boolean isSelected;


    public VehicleInfo vehicleInfo;

    public ArrayList<PromotionInfo> promotionInfos;//优惠活动

    public String cardTypeNew;
    public String expressCompany;//快递公司
    public String expressNo;//快递编号
    public String couriesCompony;//寄递公司
    public String couriesNo;//寄递运单号

    public String reasonOfFailure;//失败原因
    public String invoice;//支付发票类型

    public PayItemInfo payItem;//支付项目
    public String userType;//卡类型

    public BookResultInfoNew bookResultNew;

    /**
     * Each constant carries its Chinese display text in alias; for example, HOME_SERVICE holds
     * "上门服务".
     */
    public enum InstallWay {
        BUSINESS_HALL("网点办理"), HOME_SERVICE("上门服务"), POST("邮寄"), AGENT_POS("航天科技代收");
        public String alias;

        InstallWay(String alias) {
            this.alias = alias;
        }
    }

    /**
     * Every instance starts with orderType LABEL_REPLACE, so code that switches on the inherited
     * type can tell this order apart without further setup.
     */
    public LabelReplaceOrderInfo() {
        orderType = OrderType.LABEL_REPLACE;
    }

    /**
     * Leaves out installWay, couriesCompony, couriesNo, invoice, userType and all inherited
     * OrderInfo fields, so none of these show in the printed text.
     */
    @Override
    public String toString() {
        return "LabelReplaceOrderInfo{" +
                "name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", labelNo='" + labelNo + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", isSelected=" + isSelected +
                ", vehicleInfo=" + vehicleInfo +
                ", promotionInfos=" + promotionInfos +
                ", address=" + address +
                ", cardTypeNew='" + cardTypeNew + '\'' +
                ", expressCompany='" + expressCompany + '\'' +
                ", expressNo='" + expressNo + '\'' +
                ", agentAddress=" + agentAddress +
                ", bookResult=" + bookResult +
                ", courierInfo=" + courierInfo +
                ", reasonOfFailure='" + reasonOfFailure + '\'' +
                ", payItem=" + payItem +
                ", bookResultNew=" + bookResultNew +
                '}';
    }
}
