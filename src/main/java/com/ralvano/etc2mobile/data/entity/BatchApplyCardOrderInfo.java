/*
 * Models a batch card application order. It adds applicant data, install way, addresses,
 * promotions, booking, payment, refund audit, truck write-card and channel details to OrderInfo.
 * The constructor tags each instance with the BATCH_APPLY_CARD order type. initializeAll replaces
 * every missing nested part with an empty object, so later code can read and write nested fields
 * without null checks. It then resets the install way and all money to start values. applyCardInfo
 * must be set before initializeAll runs.
 */
package com.ralvano.etc2mobile.data.entity;

import java.util.ArrayList;
import java.util.List;

public class BatchApplyCardOrderInfo extends OrderInfo {
    /**
     * 用户信息
     */
    public ApplyCardInfo applyCardInfo;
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
     * 代收点信息
     */
    public AgentAddressInfo agentAddress;
    /**
     * 推广码
     */
    public ArrayList<PromotionInfo> promotionInfos;
    /**
     * 预约信息
     */
    public BookResultInfo bookResult;
    /**
     * 新预约信息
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
     * 退款审核信息
     */
    public RefundAuditOrder refundAuditOrder;

    /**
     * 限时发放标志
     */
    public String flag;

    /**
     * 货车写卡信息
     */
    public List<TruckActiveInfo> truckWriteCardInfos;


    /**
     * 送达时间
     */
    public String deliveryTime;


    /**
     * 领取方式
     */
    public String applyType;

    /**
     * 银行卡信息
     */
    public String bankCardNo;

    /**
     * 卡类型
     */
    public String cardTypeNew;

    public String newGid;

    /**
     * 渠道编号
     */
    public String channelNumber;

    /**
     * 渠道类型
     */
    public String channelType;

    /**
     * 放车车牌号
     */
    public String insertCarNo;

    // 车辆尺寸
    public VehicleSize vehicleSize;

    /**
     * Install ways with Chinese labels. POST is the value that initializeAll assigns.
     */
    public enum InstallWay {
        BUSINESS_HALL("速通服务网点"),
        POST("邮寄"),
        AGENT_POS("航天科技代收"),
        HOME_SERVICE("上门安装(限北京六环内)"),
        CHANNEL_OPERATER("渠道推广"),
        SELF_INSTALL("自助安装");

        public String alias;

        InstallWay(String str) {
            alias = str;
        }
    }

    public BatchApplyCardOrderInfo() {
        orderType = OrderType.BATCH_APPLY_CARD;
    }

    /**
     * Changes the order in place. Calling it again wipes any install way, total or payment amounts
     * chosen since the previous call. applyCardInfo must be non-null, or the first access below
     * throws NullPointerException.
     */
    public void initializeAll() {
        if (address == null) {
            address = new PostAddressInfo();
        }
        // A null list becomes an empty list. A non-empty list with no current vehicle selects its
        // first entry: with three vehicles in the list, vehicleInfo ends up pointing at index 0.
        if (applyCardInfo.vehicleInfoList == null) {
            applyCardInfo.vehicleInfoList = new ArrayList<>();
        } else {
            if (applyCardInfo.vehicleInfoList.size() > 0 && applyCardInfo.vehicleInfo == null) {
                applyCardInfo.vehicleInfo = applyCardInfo.vehicleInfoList.get(0);
            }
        }
        // Catches both an empty list and a list whose first entry is null. The new VehicleInfo is
        // not added to vehicleInfoList, so in that case the list stays empty.
        if (applyCardInfo.vehicleInfo == null) {
            applyCardInfo.vehicleInfo = new VehicleInfo();
        }
        // Placed after the block above because vehicleInfo is only known to be non-null from here
        // on.
        if (applyCardInfo.vehicleInfo.vehicleLicense == null) {
            applyCardInfo.vehicleInfo.vehicleLicense = new VehicleLicenseInfo();
        }
        if (applyCardInfo.plateCheckResult == null) {
            applyCardInfo.plateCheckResult = new PlateCheckResult();
        }
        if (applyCardInfo.gbossInfo == null) {
            applyCardInfo.gbossInfo = new GbossInfo();
        }
        // gbossInfo is created first, so these two nested checks can safely dereference it.
        if (applyCardInfo.gbossInfo.gbossCheckStatus == null) {
            applyCardInfo.gbossInfo.gbossCheckStatus = new GbossCheckStatus();
        }
        if (applyCardInfo.gbossInfo.gbossSwitchStatus == null) {
            applyCardInfo.gbossInfo.gbossSwitchStatus = new GbossSwitchStatus();
        }
        if (applyCardInfo.accountHolderInfo == null) {
            applyCardInfo.accountHolderInfo = new AccountHolderInfo();
        }
        if (applyCardInfo.accountHolderInfo.identityCard == null) {
            applyCardInfo.accountHolderInfo.identityCard = new IdentityCardInfo();
        }
        if(applyCardInfo ==null){
            applyCardInfo.accountHolderInfo = new AccountHolderInfo();
        }

        // Overwrites whatever install way was set before, even when other data was already
        // present.
        installWay = InstallWay.POST;
        totalMoney = 0;
        // A new PayItemInfo replaces any existing one. Fields other than the four zeroed below
        // take whatever PayItemInfo's constructor leaves them.
        payItem = new PayItemInfo();
        payItem.courier = 0;
        payItem.homeService = 0;
        payItem.obu = 0;
        payItem.rechargeMoney = 0;
    }

    @Override
    public String toString() {
        // Prints only part of the order. flag, truck write-card infos, bookResultNew, the channel
        // fields and vehicleSize are left out.
        return "BatchApplyCardOrderInfo{" + "applyCardInfo=" + applyCardInfo + ", installWay=" + installWay + ", reasonOfFailure='" + reasonOfFailure + '\'' + ", address=" + address + ", agentAddress=" + agentAddress + ", promotionInfos=" + promotionInfos + ", bookResult=" + bookResult + ", courierInfo=" + courierInfo + ", payItem=" + payItem + ", orderType=" + orderType + '}';
    }
}
