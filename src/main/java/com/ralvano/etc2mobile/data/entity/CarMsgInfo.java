/*
 * Models a vehicle information change order on top of OrderInfo. It holds the applicant's name and
 * type, card and OBU label, bound vehicle, promotions, delivery and booking details, payment, and
 * credit and plate check results. The constructor sets the order type to VEHICLE_CHANGE. Two
 * nested enums hold an account holder type with Chinese names and a four-choice install way.
 */
package com.ralvano.etc2mobile.data.entity;

import java.util.ArrayList;

/**
 * 车辆信息订单
 */

public class CarMsgInfo extends OrderInfo {

    /**
     * 用户名称
     */
    public String name;
    /**
     * 用户类型
     */
    public String userType;
    /**
     * 安装方式
     */
    public InstallWay installWay;
    /**
     * OBU标签编号
     */
    public String labelNo;

    /**
     * cardNo
     */
    public String cardNo;
    /**
     * 是否是下单时免费赠送的卡  true 免费  false 不免费
     */
    public boolean isSelected;

    /**
     * 当前绑定的车辆信息
     */
    public VehicleInfo vehicleInfo;
    /**
     * 推广码
     */
    public ArrayList<PromotionInfo> promotionInfos;
    /**
     * 地址信息
     */
    public PostAddressInfo address;
    /**
     * cardTypeNew
     */
    public String cardTypeNew;
    /**
     * 快递公司
     */
    public String expressCompany;
    /**
     * 快递单号
     */
    public String expressNo;
    /**
     * 快递类型
     */
    public String ExpressType;
    /**
     * Kept alongside expressCompany and expressNo. Nothing here copies one pair into the other.
     */
    public String couriesCompony;
    public String couriesNo;
    public String expressInfo;

    /**
     * Typed holder kind from the nested enum. The userType string above is a separate field, and
     * nothing here keeps the two in step.
     */
    public AccountHolderType type;
    public String phone;

    /**
     * 预约信息
     */
    public BookResultInfo bookResult;
    /**
     * 代收点信息
     */
    public AgentAddressInfo agentAddress;
    /**
     * 快递信息
     */
    public CourierInfo courierInfo;
    /**
     * 未配置前上门安装失败原因
     */
    public String reasonOfFailure;
    /**
     * 支付信息
     */
    public PayItemInfo payItem;
    /**
     * gboss 高信用
     */
    public GbossInfo gbossInfo;
    /**
     * 车牌查询
     */
    public PlateCheckResult plateCheckResult;

    /**
     * 预约信息
     */
    public BookResultInfoNew bookResultNew;
    /**
     * 发票类型
     */
    public String invoice;

    public CarMsgInfo() {
        orderType = OrderType.VEHICLE_CHANGE;
    }


    @Override
    public String toString() {
        // Labels the output CarMsgOrderInfo. It leaves out userType, installWay, type,
        // ExpressType, the couries fields, expressInfo, bookResult, gbossInfo, plateCheckResult
        // and invoice.
        return "CarMsgOrderInfo{" + "name='" + name + '\'' + ", phone='" + phone + '\'' + ", labelNo='" + labelNo + '\'' + ", cardNo='" + cardNo + '\'' + ", isSelected=" + isSelected + ", vehicleInfo=" + vehicleInfo + ", promotionInfos=" + promotionInfos + ", address=" + address + ", cardTypeNew='" + cardTypeNew + '\'' + ", expressCompany='" + expressCompany + '\'' + ", expressNo='" + expressNo + '\'' + ", agentAddress=" + agentAddress + ", courierInfo=" + courierInfo + ", reasonOfFailure='" + reasonOfFailure + '\'' + ", payItem=" + payItem + ", bookResultNew=" + bookResultNew + '}';
    }

    /**
     * 持有者类型
     */
    public enum AccountHolderType {
        PERSONAL("个人"), ENTERPRISE("单位");

        /**
         * This field holds the Chinese label, while the built-in Enum.name() still returns
         * PERSONAL or ENTERPRISE.
         */
        public String name;

        AccountHolderType(String str) {
            name = str;
        }
    }

    /**
     * Only four ways, fewer than BatchApplyCardOrderInfo.InstallWay.
     * CarMsgChangeInstallWayConfigInfo supplies configuration entries typed with this enum.
     */
    public enum InstallWay {
        BUSINESS_HALL("网点办理"),
        HOME_SERVICE("上门服务"),
        POST("邮寄"),
        AGENT_POS("航天科技代收");

        public String alias;

        InstallWay(String str) {
            alias = str;
        }
    }
}
