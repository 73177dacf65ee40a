/*
 * Drives the screen for a card-exchange order. initOrder must run first: it loads the cached draft
 * from ExchangeCardOrderUtils into orderInfo, applies the channel config, and restores the install
 * way and price display. User actions then change the install way, address and recharge amount in
 * that shared orderInfo, and each change rebuilds the price locally through buildPriceInfo.
 * Submitting validates the order and sends it. A reply in TO_PAY status leads to a pay-order
 * request, and every success ends on an order list screen. The orderSubmitted flag, set once in
 * initOrder, stops later edits from changing fees on an order the server already holds.
 */
package app.presenter3;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.AgentAddressInfo;
import com.ralvano.etc2mobile.data.entity.ApplyCardPriceConfigNewInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.ExchangeCardInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.ExchangeCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ExchangeCardOrderInfo.InstallWay;
import com.ralvano.etc2mobile.data.entity.LocalPriceInfo;
import com.ralvano.etc2mobile.data.entity.NewBatchApplyCardOrder;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.PayItemInfo;
import com.ralvano.etc2mobile.data.entity.PostAddressData;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.data.entity.PromotionInfo;
import com.ralvano.etc2mobile.data.entity.PromotionInfo.PromotionType;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderActivity;
import com.ralvano.etc2mobile.mvp.service.model.ChannelCode;
import com.ralvano.etc2mobile.mvp.service.model.ExchangeCardOrderUtils;
import com.ralvano.etc2mobile.view.activity.mine.PostAddressListActivity;
import com.google.gson.Gson;
import com.ixvedor.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

import app.mvp2.BasePresenter;
import app.session.ApiUrls;
import app.http.RequestParams;
import app.http.HttpRequestDao;
import app.http.ResponseObjectCallback;
import app.util.CardUtils;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.LxLog;
import app.util.SharedPrefsUtils;
import com.ralvano.etc2mobile.util.StringUtil;
import app.view3.ExchangePayView;

/**
 * Uses ExchangeCardOrderUtils to check order info validate, then to get order
 * number.
 * 
 * Uses ExchangeCardOrderUtils to save order to cache, make order is not
 * lost.
 */
public class ExchangeCardPresenter extends BasePresenter<ExchangePayView> {
    /**
     * Only the first selectInstallWay call in this presenter's life writes the default recharge
     * amount, and initOrder does not reset the flag. Later install-way changes keep whatever
     * amount is already set.
     */
    private boolean firstRecharge =true;
    /**
     * Available install ways which are configed for the channel.
     */
    private ArrayList<InstallWay> availableInstallWays = new ArrayList<>();

    /**
     * Installway config information
     */
    private ExchangeCardInstallWayConfigInfo configInfo;

    /**
     * Inperfect order info. Can summit to server directly, payItem should be
     * calculated from local.
     */
    private ExchangeCardOrderInfo orderInfo;

    /**
     * Local analysis payment entry.
     */
    private LocalPriceInfo.PriceItemInfo rechargePriceItem;
    /**
     * The home-service row built by the latest buildPriceInfo call for the HOME_SERVICE way; it is
     * replaced on each rebuild.
     */
    private LocalPriceInfo.PriceItemInfo homeServicePriceItem;

    private ArrayList<PromotionInfo> promotions = new ArrayList<>();

    /**
     * Passed to every buildPriceInfo call. When its type is HOME_SERVICE, its priceInSixthRing
     * replaces the home-service fee in the total.
     */
    private PromotionInfo promotion;

    /**
     * Order is submitted or not. If submitted, modify order not allow.
     */
    private boolean orderSubmitted;

    /**
     * Order number returned by the pay order request.
     */
    private String pendingOrderNo;

    private boolean initialized = false;

    /** Reset whenever an install way is selected. */
    private boolean installWayConfirmed;

    /** The address returned from the address list page. */
    private PostAddressInfo addressResult;

    /** Title of the address row for the selected install way. */
    private String installHint;



    /**
     * Built by initConfigData with one label per configured recharge amount plus a trailing "other
     * amount" entry. An option index equal to the recharge array length therefore means that last
     * entry. getOptions returns it for view id 2.
     */
    private String[] rechargeOptions;

    /**
     * Indicates recharge configuration has options or not. When true, list view appears, when false,
     * a edit text appears.
     */
    private boolean hasRechargeOptions;

    private final String cardMethodType = "cardMethod";

    private final String huaXiaMethodType = "huaXiaMethod";

    private List<ChannelCode> modelList = new ArrayList<ChannelCode>();
    //车辆数量
    private int carCount = 1;
    //渠道专用
    private  String channelType ;
    /**
     * Null when no way has been chosen yet, or after initOrder drops a way the channel no longer
     * offers. It needs initOrder to have set orderInfo.
     */
    public ExchangeCardOrderInfo.InstallWay getInstallWay() {
        return orderInfo.installWay;
    }

    /**
     * A null address is ignored, so this cannot clear the address; applyAddressResult is the path
     * that clears it.
     */
    public void setAddress(PostAddressInfo address) {
        if (address != null) {
            orderInfo.address = address;
        }
    }

    /**
     * The list is filled by initConfigData and stays empty until initOrder has run.
     */
    public void showInstallWays() {
        getView().showExchangeWays(availableInstallWays);
    }



    /**
     * Goes through updateRechargeMoney, so input is ignored until an install way has created
     * payItem.
     */
    public void onRechargeMoneyInput(double money) {
        updateRechargeMoney(money);
    }

    /**
     * Only a real change calls selectInstallWay, so tapping the current way again keeps the
     * address and does not show the SELF_INSTALL dialog again.
     */
    public void onInstallWaySelected(InstallWay installWay) {
        if (orderInfo.installWay != installWay) {

            selectInstallWay(installWay);


        }
    }

    /**
     * Writes the current draft to the cache that initOrder reads back through
     * ExchangeCardOrderUtils.getOrderInfo.
     */
    public void saveOrder() {
        LxLog.debug("=====rechargeMoney==nn===" + orderInfo.toString());
        ExchangeCardOrderUtils.saveOrderInfo(orderInfo);
    }

    public void onSubmitClicked() {

        StringBuilder errMsg = new StringBuilder();
        // The validator writes its message into errMsg. That message becomes the toast, and an
        // invalid order never reaches submitOrder.
        if (!ExchangeCardOrderUtils.validateOrderInfo(orderInfo, errMsg)) {
            getView().showToast(errMsg.toString());
            return;
        }

        submitOrder();
    }

    /**
     * Stores the new amount and redraws the price. It returns early when no install way has
     * created payItem yet, or when the amount equals the stored one.
     */
    public void updateRechargeMoney(double money) {
        if (orderInfo.payItem == null) {
            return;
        }

        // When the amount is equal, the price is not redrawn. onOptionClicked relies on this path
        // for submitted orders by passing the current amount.
        if (orderInfo.payItem.rechargeMoney == money) {
            return;
        }

        orderInfo.payItem.rechargeMoney = money;
        getView().showExchangePrice(buildPriceInfo(orderInfo.payItem, promotion), orderInfo.payItem);
    }

    /**
     * Fetches the address list (path suffix "/1/20") and stores only its first record as JSON
     * under the "defultAddressInfo" preference. It stores it only when that record's province is
     * "北京市"; otherwise the preference is set to an empty string. A network failure only logs, so
     * the stored value is left as it was.
     */
    public void loadDefaultAddress() {

        HttpRequestDao.getWithoutParams(context, ApiUrls.ADDRESS_LIST + "/1/20",
                new ResponseObjectCallback<PostAddressData>(PostAddressData.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        DebugLog.error("getDefultAddressInfo===defult");
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, PostAddressData postAddressInfos) {
                        // An error code, null data or an empty record list all store an empty
                        // string, like a non-Beijing first record.
                        if (errorInfo.errorCode == 0 && postAddressInfos != null && postAddressInfos.records != null && postAddressInfos.records.size() > 0) {
                            PostAddressInfo info = postAddressInfos.records.get(0);
                            String defultAddressInfo;
                            if ("北京市".equals(info.province)) {
                                defultAddressInfo = new Gson().toJson(info);
                                SharedPrefsUtils.putString(LeSuTongApplication.getInstance(), "defultAddressInfo", defultAddressInfo);
                            } else {
                                SharedPrefsUtils.putString(LeSuTongApplication.getInstance(), "defultAddressInfo", "");
                            }
                        } else {
                            SharedPrefsUtils.putString(LeSuTongApplication.getInstance(), "defultAddressInfo", "");
                        }
                    }

                });
    }


    /**
     * Shows loading and sends orderInfo. On success the cached draft is cleared, and the reply's
     * status decides between the pay request and the order list. On error the code picks how the
     * message is shown.
     */
    public void submitOrder() {


        getView().showLoading();

        LxLog.debug("=======orderInfo======" + orderInfo.toString());
        LxLog.debug("=======orderInfo======" + new Gson().toJson(orderInfo));

        // Inside this callback the handleResponse parameter orderInfo shadows the field. There it
        // means the server's reply, not the local draft.
        ExchangeCardOrderUtils.submitOrder(context, orderInfo, new ResponseObjectCallback<ExchangeCardOrderInfo>(ExchangeCardOrderInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable
                    error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast("获取数据失败，请稍后重试！");
                    LxLog.debug("=====orderInfo.activeId===订单提交失败===");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo,
                                       ExchangeCardOrderInfo orderInfo) {

                // The view may have been detached while the request ran, so nothing is shown and
                // loading is not hidden then.
                if (getView() == null) {
                    return;
                }

                LxLog.debug("=====orderInfo.activeId===订单提交成功===");

                getView().hideLoading();
                if (errorInfo.errorCode == 0 && orderInfo != null) {

                    // The cache is cleared only here, so a failed or rejected submit keeps the
                    // saved draft for the next initOrder.
                    ExchangeCardOrderUtils.clearOrderInfo();

                    // 判断 orderStatus 是需要支付的跳转支付界面，如果不需要支付则直接跳转订单列表
                    if (orderInfo.orderStatus == OrderStatus.TO_PAY) {
                        DebugLog.debug("=====orderInfo.activeId===订单待待支付类型22222===");
                        // requestPayOrder uses the order number from the reply but reads activeId
                        // from the local draft field.
                        requestPayOrder(orderInfo.orderNo);

                    } else {
                        // Example: a reply of type CHANGE_FIRST_TO_SECOND_CARD opens the order
                        // list with 0, and any other type opens it with 1.
                        int type = orderInfo.orderType == OrderType.CHANGE_FIRST_TO_SECOND_CARD ? 0 : 1;
                        getView().launch(MainActivity.orderListIntent(context, type));
                    }
                } else {
                    // Codes 4002 and 4003 go to showExchangeError, with built-in text when the
                    // server text is blank. Code 1 shows a toast and opens OrderActivity. Every
                    // other code, including 20901–20905, only shows the server text as a toast.
                    switch (errorInfo.errorCode) {
                        case 4002:
                        case 4003:
                            // The built-in text is used only when the server message is blank.
                            // 4002 says the plate is already in an application, and 4003 says a
                            // card was already issued for it.
                            if (StringUtil.isBlank(errorInfo.errorInfo)) {
                                if (errorInfo.errorCode == 4002) {
                                    errorInfo.errorInfo = "此车牌,正在进行申请办卡。若有疑问，请关注微信公共号“速通卡”，与客服联系。";
                                }
                                if (errorInfo.errorCode == 4003) {
                                    errorInfo.errorInfo = "此车牌,已经在系统内发行。若有疑问，请关注微信公共号“速通卡”，与客服联系。";
                                }
                            }
                            getView().showExchangeError(errorInfo.errorInfo);
                            break;

                        case 1:
                            getView().showToast(errorInfo.errorInfo);
                            getView().launch(new Intent(context, OrderActivity.class));
                            break;

                        case 20901:
                        case 20902:
                        case 20903:
                        case 20904:
                        case 20905:
                            getView().showToast(errorInfo.errorInfo);
                            break;
                        default:
                            getView().showToast(errorInfo.errorInfo);
                            break;
                    }
                }
            }

        });
    }

    /**
     * 调用支付接口
     *
     * @param orderId 订单号
     */
    public void requestPayOrder(String orderId) {

        // Sends the order number and the draft's activeId to the pay-order endpoint. Loading is
        // hidden on every reply and on failure, provided the view is still attached.
        getView().showLoading();

        RequestParams params = new RequestParams();
        params.put("orderNo", orderId);
        params.put("activeId", orderInfo.activeId);

        HttpRequestDao.getWithParams(context, ApiUrls.PAY_ORDER, params,
                new ResponseObjectCallback<NewBatchApplyCardOrder>(NewBatchApplyCardOrder.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoading();
                        getView().showToast("获取数据失败，请稍后重试！");
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers,
                                               ErrorInfo errorInfo, NewBatchApplyCardOrder payOrderData) {
                        if (getView() == null) {
                            return;
                        }

                        getView().hideLoading();
                        // A success code with no data returns here with no message, after loading
                        // was already hidden.
                        if (errorInfo.errorCode == 0) {
                            if (payOrderData == null) {
                                return;
                            }

                            String isNeedPay = payOrderData.getIsNeedPay();
                            if (isNeedPay.equals("true")) {
                                // The pending order number is kept only when merchant id,
                                // pre-order number and amount are all present, and the order is
                                // then paid from the order list, as the no-payment branch of
                                // submitOrder goes there; otherwise the server message is shown.
                                // When isNeedPay is anything but "true", nothing is shown.
                                if (payOrderData.getMerchantId() != null && payOrderData.getPreOrderNo() != null && payOrderData.getOrderAmt() != null) {
                                    pendingOrderNo = payOrderData.getOrderNo();
                                    getView().launch(MainActivity.orderListIntent(context, 0));
                                } else {
                                    getView().showToast(errorInfo.errorInfo);
                                }

                            }


                        } else {
                            getView().showToast(errorInfo.errorInfo);
                        }
                    }
                });
    }

    /**
     * Starts the default-address fetch and keeps configInfo for later price and option work. The
     * draft itself is taken from the cache, not from the order argument. The steps then restore
     * the install way, tell the view whether the order is editable, and redraw prices.
     */
    public void initOrder(ExchangeCardOrderInfo order,
                   ExchangeCardInstallWayConfigInfo configInfo) {
        loadDefaultAddress();
        this.configInfo = configInfo;
        orderInfo = ExchangeCardOrderUtils.getOrderInfo();

        // True for any status other than null or LOCAL. Example: a cached draft in LOCAL status
        // gives false, and TO_PAY gives true.
        orderSubmitted = orderInfo.orderStatus != null && orderInfo.orderStatus != OrderStatus.LOCAL;
        String alias = "";
        carCount = 1;
        // Must run before the install-way check below, because it fills availableInstallWays and
        // copies the config labels into each way's alias.
        initConfigData();

        InstallWay temp;
        if (orderInfo.installWay != null) {
            if (availableInstallWays.contains(orderInfo.installWay)) {
                // An AGENT_POS order looks up its label under the POST key. If no config entry
                // matches, the way's own alias is used as the label.
                temp =  orderInfo.installWay == InstallWay.AGENT_POS ? InstallWay.POST : orderInfo.installWay;
                for (int i = 0; i < configInfo.installWay.size(); i++) {
                    if (temp == configInfo.installWay.get(i).key) {
                        alias = configInfo.installWay.get(i).value;
                        break;
                    }
                }

                if (TextUtils.isEmpty(alias)) {
                    alias = orderInfo.installWay.alias;
                }

            } else if (orderSubmitted || orderInfo.orderStatus == OrderStatus.TO_PAY){
                // A way the channel no longer lists is kept for orders the server already holds.
                // Only an unsubmitted draft has its way, address and fees reset, with a toast
                // asking to choose again.
                alias = orderInfo.installWay.alias;
            } else {

                orderInfo.address = null;
                orderInfo.payItem = null;
                orderInfo.installWay = null;

                getView().showToast("办理方式已变更，请重新选择！");
            }
        }

        // The third argument is false in both calls: in the first branch the status equals
        // AUDITFAIL, and in the second it does not. The view is not told at all for a LOCAL draft
        // whose way is BUSINESS_HALL.
        if (orderInfo.orderStatus == OrderStatus.CHANGE_FIRST_TO_SECOND_CARD_AUDITFAIL) {
            getView().onExchangeVerify(orderSubmitted || orderInfo.orderStatus == OrderStatus.TO_PAY, alias, orderInfo.orderStatus != OrderStatus.CHANGE_FIRST_TO_SECOND_CARD_AUDITFAIL);
        } else if (!(orderInfo.orderStatus == OrderStatus.LOCAL && orderInfo.installWay == InstallWay.BUSINESS_HALL)) {
            getView().onExchangeVerify(orderSubmitted || orderInfo.orderStatus == OrderStatus.TO_PAY, alias, orderInfo.orderStatus == OrderStatus.CHANGE_FIRST_TO_SECOND_CARD_AUDITFAIL);
        }

        // Reselecting rebuilds payItem and the address row for an editable draft. A LOCAL
        // BUSINESS_HALL draft is left as cached.
        if (orderInfo.installWay != null && !orderSubmitted) {
            if( !(orderInfo.installWay == InstallWay.BUSINESS_HALL && orderInfo.orderStatus == OrderStatus.LOCAL )){
                selectInstallWay(orderInfo.installWay);
            }


        }

        // orderInfo.orderStatus == OrderStatus.TO_PAY 再次审核，车辆已审核
        if (orderSubmitted && orderInfo.payItem != null) {
            // For submitted orders the stored fees are shown first. The following selectInstallWay
            // keeps homeService and recharge unchanged and does not redraw the price, but it still
            // sets the obu price. For ways other than SELF_INSTALL and HOME_SERVICE it also clears
            // the address.
            getView().showExchangePrice(buildPriceInfo(orderInfo.payItem, promotion), orderInfo.payItem);
            selectInstallWay(orderInfo.installWay);
        }

    }

    public void selectAddress() {
        // Request code 101 is the one onActivityResult handles. The list page gets both the
        // current address and the whole order.
        getView().launchForResult(new Intent(context, PostAddressListActivity.class).putExtra("addressInfo",orderInfo.address).putExtra("ExchangeCardOrderInfo",orderInfo),101);
    }

    public void onOptionClicked(int option) {
        LxLog.debug("====option====="+option);
        // Orders the server already holds cannot change options. For them the call goes through
        // updateRechargeMoney with the current amount, which needs payItem to be non-null.
        if (orderInfo.orderStatus != null && orderInfo.orderStatus != OrderStatus.LOCAL) {
            updateRechargeMoney(orderInfo.payItem.rechargeMoney);
        } else {
            getView().showOptionSheet(option, getOptions(option));
        }

    }

    /**
     * View id 2 is the recharge sheet. Example: with two configured amounts, indexes 0 and 1 set
     * recharge[0] or recharge[1], and index 2 is the trailing "other amount" entry, which only
     * calls onExchangeSuccess. Other view ids go to the base class alone.
     */
    @Override
    public void onOptionSelected(int viewId, int options) {
        if (viewId != 2) {
            super.onOptionSelected(viewId, options);
        } else {
            if (options == configInfo.priceConfiguration.recharge.length) {
                getView().onExchangeSuccess();
            } else {
                super.onOptionSelected(viewId, options);
                updateRechargeMoney(configInfo.priceConfiguration.recharge[options]);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 100 only remembers the address without applying it. RESULT_OK applies
        // either the address or the agent returned by the list page.
        if (requestCode == 101 && resultCode == 100) {
            //收货地址
            addressResult = (PostAddressInfo) data.getSerializableExtra("addressInfo");
        }  else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {

            PostAddressInfo addressInfo = (PostAddressInfo) data.getSerializableExtra("addressInfo");
            AgentAddressInfo addressAgent = (AgentAddressInfo) data.getSerializableExtra("agentInfo");

            // When both extras are present the address wins. When neither is present the address
            // is cleared.
            applyAddressResult(addressInfo, addressAgent);
        }
    }

    /**
     * 根据从配置查询回来的结果设置:
     * 可用的办卡方式列表
     * 专门处理充值金额配置
     */
    private void initConfigData() {
        // Cleared first so that calling initOrder again does not duplicate the list.
        availableInstallWays.clear();
        int size = 0;

        if (configInfo.installWay != null) {

            size = configInfo.installWay.size();

            if (size > 0) {

                for (int i = 0; i < size; i++) {
                    // Copies the configured label into the key's alias, which is the fallback
                    // initOrder reads when looking up a label.
                    configInfo.installWay.get(i).key.alias = configInfo.installWay.get(i).value;
                    availableInstallWays.add(configInfo.installWay.get(i).key);
                }
            }
        }

        if (configInfo.priceConfiguration == null) {
            // Filled with an empty config so the reads below, and the price code, can use
            // priceConfiguration without null checks.
            configInfo.priceConfiguration = new ApplyCardPriceConfigNewInfo();
        }


        if (configInfo.priceConfiguration.recharge != null && configInfo.priceConfiguration.recharge.length > 0) {
            this.rechargeOptions = new String[configInfo.priceConfiguration.recharge.length + 1];
            for (int i = 0; i < configInfo.priceConfiguration.recharge.length; i++) {
                rechargeOptions[i] = CardUtils.formatCents(configInfo.priceConfiguration.recharge[i]) + "元";
            }
            rechargeOptions[rechargeOptions.length - 1] = "其它金额";

            // Only a config holding the single amount 0 counts as having no options. Example: {0}
            // gives false, while {0, 5000} or {5000} give true.
            hasRechargeOptions = configInfo.priceConfiguration.recharge.length == 1 && configInfo.priceConfiguration.recharge[0] == 0 ? false : true;
        } else {
            // With no amounts configured, the sheet shows one "0.00元" entry and recharge becomes
            // {0}, so index 0 sets the amount to 0.
            hasRechargeOptions = false;
            rechargeOptions = new String[]{"0.00元"};
            configInfo.priceConfiguration.recharge = new int[]{0};
        }

            // Defaults keep later lookups from failing. The fee "0" is parsed by selectInstallWay,
            // and the courier prices of 0 are added by buildPriceInfo.
            if (configInfo.priceConfiguration.homeServiceConfig == null) {
                configInfo.priceConfiguration.homeServiceConfig = new HashMap<>();
            }

            if (configInfo.priceConfiguration.homeServiceConfig.get("serviceFee") == null) {
                configInfo.priceConfiguration.homeServiceConfig.put("serviceFee", "0");
            }

            if (configInfo.priceConfiguration.courier == null) {
                configInfo.priceConfiguration.courier = new HashMap<>();
            }
            if (configInfo.priceConfiguration.courier.get("PriceInSixthRing") == null) {
                configInfo.priceConfiguration.courier.put("PriceInSixthRing", 0);
            }
            if (configInfo.priceConfiguration.courier.get("PriceOutBeiJing") == null) {
                configInfo.priceConfiguration.courier.put("PriceOutBeiJing", 0);
            }


    }

    /**
     * Applies what the address list returned, and redraws the address row and price in every
     * branch because the fees depend on both. An address is refused with a toast for Xinjiang or
     * Tibet when the way ships by post. Agent pickup switches the way to AGENT_POS and drops the
     * address.
     */
    private void applyAddressResult(PostAddressInfo address, AgentAddressInfo agent) {

            if (address != null) {
                if (orderInfo.installWay == InstallWay.AGENT_POS || orderInfo.installWay == InstallWay.POST || orderInfo.installWay == InstallWay.SELF_INSTALL) {
                    if (address.province != null && (address.province.contains("新疆") || address.province.contains("西藏"))) {
                        getView().showToast("新疆、西藏暂不开展快递业务");
                        return;
                    }
                }

                //渠道专用
                if(channelType != null && "2".equals(channelType)){
                    // For channel type "2" an address outside Beijing is dropped with no message,
                    // and the previous address stays.
                    if (!address.province.contains("北京")) {
                        return;
                    }
                }

                orderInfo.address = address;
                if (orderInfo.installWay == InstallWay.AGENT_POS) {
                    // Picking a real address turns an agent pickup back into postal delivery.
                    orderInfo.installWay = InstallWay.POST;
                }

                // SELF_INSTALL courier fees depend on the address's region, so the price must be
                // rebuilt after the address changes.
                getView().showExchangePrice(buildPriceInfo(orderInfo.payItem, promotion), orderInfo.payItem);
                getView().showExchangeAddress(false, installHint, "已选择", true, orderInfo.address);

            } else if (agent != null) {
                orderInfo.address = null;
                orderInfo.installWay = InstallWay.AGENT_POS;

                getView().showExchangeAddress(false, installHint, agent.agentName, true, orderInfo.address);
                getView().showExchangePrice(buildPriceInfo(orderInfo.payItem, promotion), orderInfo.payItem);

            } else {

                orderInfo.address = null;
                //收货地址，不能选，请选择
                getView().showExchangeAddress(false, installHint, "未选择", false, orderInfo.address);
                getView().showExchangePrice(buildPriceInfo(orderInfo.payItem, promotion), orderInfo.payItem);

            }


    }



    /**
     * Stores the way, marks field 0 in the base class's fieldStates, and clears
     * installWayConfirmed. It creates payItem when missing, then sets the address row and fees for
     * the way. Fees and the recharge default change only for orders not yet submitted.
     */
    private void selectInstallWay(InstallWay installWay) {
        orderInfo.installWay = installWay;

        fieldStates.put(0, true);
        installWayConfirmed = false;

        String installWayAlias = "未选择";
        boolean isAgentPickup = false;

        if (orderInfo.payItem == null) {
            orderInfo.payItem = new PayItemInfo();
        }

        if (installWay == InstallWay.SELF_INSTALL) {
            // The SELF_INSTALL explanation dialog appears each time this way is selected. Its
            // button only dismisses it.
            DialogUtils.createAlertDialog(context, "", context.getResources().getString(R.string.confirm_install_intrduction), false, "我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            installHint = "邮寄地址";
            if (orderInfo.address != null) {
                installWayAlias = "已选择";
            }
            if (!orderSubmitted) {
                orderInfo.payItem.homeService = 0;
            }


            isAgentPickup = false;

        } else if (installWay == InstallWay.HOME_SERVICE) {
            installHint = "安装地址";
            if (orderInfo.address != null) {
                installWayAlias = "已选择";
            }

            if (!orderSubmitted) {
                // The service fee comes from config as a string. initConfigData defaults it to "0"
                // when absent.
                orderInfo.payItem.homeService = Integer.parseInt(configInfo.priceConfiguration.homeServiceConfig.get("serviceFee"));
            }


            isAgentPickup = false;
        } else {

            // All other ways (post, agent, hall and so on) start without an address, and
            // installHint keeps its previous value. The user then picks an address or agent
            // through selectAddress.
            orderInfo.address = null;
            if (!orderSubmitted) {
                orderInfo.payItem.homeService = 0;
            }

            installWayAlias = "未选择";
            isAgentPickup = true;
        }
        // The fourth argument tells the view whether an address is already present.
        getView().showExchangeAddress(isAgentPickup, installHint, installWayAlias, orderInfo.address != null, orderInfo.address);
        orderInfo.payItem.obu = configInfo.priceConfiguration.obuPrice;
        if (!orderSubmitted) {

            if(firstRecharge) {
                // Example: POST gives 0, and HOME_SERVICE or SELF_INSTALL give 30000.
                orderInfo.payItem.rechargeMoney = getRechargeMoneyLimit(installWay);
                firstRecharge = false;
            }

            getView().showExchangePrice(buildPriceInfo(orderInfo.payItem, promotion), orderInfo.payItem);
        }

    }

    /**
     * Builds the price rows. The total is recharge plus the home-service fee (or the promotion
     * price) plus the courier fee, times carCount. As side effects it writes payItem.courier and
     * orderInfo.totalMoney.
     */
    private LocalPriceInfo buildPriceInfo(PayItemInfo payItem, PromotionInfo
            pm) {
        LocalPriceInfo.PriceItemInfo itemInfo;

        int total = 0;

        //总费用
        total += payItem.rechargeMoney;

        LocalPriceInfo priceInfo = new LocalPriceInfo();

        itemInfo = new LocalPriceInfo.PriceItemInfo("充值金额(/卡)", CardUtils.formatMoney(payItem.rechargeMoney) + "元", 2);

        rechargePriceItem = itemInfo;
        priceInfo.itemInfos.add(itemInfo);

        //除申请理方式都没有快递费
        payItem.courier = 0;

        if (orderInfo.installWay == InstallWay.HOME_SERVICE) {
            int service = payItem.homeService;

            // 上门服务优惠时按优惠价计费
            if (pm != null && pm.promotionType == PromotionType.HOME_SERVICE) {
                // The promotion price changes only the total. The row below still shows the
                // regular fee.
                total += pm.priceInSixthRing;
            } else {
                total += service;
            }

            itemInfo = new LocalPriceInfo.PriceItemInfo("上门服务费(/辆)", CardUtils.formatCents(service) + "元");
            homeServicePriceItem = itemInfo;
            // Example: a fee of 5000 is below 6000, so the row's title is replaced by the span
            // "上门费"; a fee of 6000 keeps the original title.
            if (service < 6000) {
                SpannableString spannableString = new SpannableString("上门费");
                itemInfo.title = spannableString;
            }
            priceInfo.itemInfos.add(itemInfo);

        } else if (orderInfo.installWay == InstallWay.SELF_INSTALL) {
            // A courier fee applies only to SELF_INSTALL with an address that has details. Details
            // starting with "北京" use PriceInSixthRing, and any other address uses PriceOutBeiJing.
            if (orderInfo.address != null && orderInfo.address.getDetailsDetails() != null) {
                int courier;
                if (orderInfo.address.getDetailsDetails().startsWith("北京")) {
                    courier = configInfo.priceConfiguration.courier.get("PriceInSixthRing");
                } else {
                    courier = configInfo.priceConfiguration.courier.get("PriceOutBeiJing");
                }

                // A negative price means pay on delivery. The row shows "到付", and payItem.courier
                // stays 0, so nothing is added to the total.
                if (courier < 0) {
                    itemInfo = new LocalPriceInfo.PriceItemInfo("快递费", "到付");
                    priceInfo.itemInfos.add(itemInfo);
                } else {
                    payItem.courier = courier;
                    itemInfo = new LocalPriceInfo.PriceItemInfo("快递费", CardUtils.formatCents(courier) + "元");
                    priceInfo.itemInfos.add(itemInfo);
                }
            }
        }

        // carCount is only set, to 1, in initOrder within this presenter.
        itemInfo = new LocalPriceInfo.PriceItemInfo("车辆数", this.carCount + "辆");
        priceInfo.itemInfos.add(itemInfo);

        total += payItem.courier;

        // Example: HOME_SERVICE with recharge 30000, fee 5000, no promotion and one car gives
        // 35000. SELF_INSTALL to a Beijing address with PriceInSixthRing 1000 and recharge 30000
        // gives 31000.
        priceInfo.price = "合计支付 " + CardUtils.formatCents(this.carCount * total) + "元";
        total *= this.carCount;

        // The order carries the multiplied total, so it is sent on submit.
        this.orderInfo.totalMoney = total;
        priceInfo.totalPrice = total;



        return priceInfo;
    }

    /**
     * 首次选择办理方式时的默认充值金额
     */
    private int getRechargeMoneyLimit(InstallWay installWay) {
        // Postal, agent and channel-operator ways default to no recharge; every other way defaults
        // to 30000.
        return installWay == InstallWay.POST || installWay == InstallWay.AGENT_POS || installWay == InstallWay.CHANNEL_OPERATER ? 0 : 30000;
    }

    @Override
    protected String[] getOptions(int viewId) {
        // Only view id 2, the recharge sheet, has options; any other id gets an empty array.
        String[] result = new String[0];
        switch (viewId) {

            case 2:
                result = rechargeOptions;
                break;
        }

        return result;
    }

}
