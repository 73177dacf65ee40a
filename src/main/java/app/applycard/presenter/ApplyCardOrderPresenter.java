/*
 * Drives the confirmation step of a card application. It takes the install-way and price
 * configuration given to onConfigLoaded and the order held by ApplyCardService, then keeps the
 * order's install way, address, pay items, promotions and coupon in step with the user's choices.
 * Each of those choices ends in buildPriceInfo, which adds up one vehicle's cost in fen,
 * multiplies it by the vehicle count, writes order.totalMoney and hands a LocalPriceInfo to the
 * view. onConfigLoaded must run first, because it sets order and installWayConfig, which most
 * other methods dereference. Submitting goes through submitOrder, then
 * checkChannelNumberAndSubmit, then submitApplyCard, with a server check of the channel code when
 * the channel-operator way is used.
 */
package app.applycard.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.widget.Toast;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.data.entity.AgentAddressInfo;
import com.ralvano.etc2mobile.data.entity.ApplyCardInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.ApplyCardPriceConfigNewInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ChannelNumberBean;
import com.ralvano.etc2mobile.data.entity.CheckCouponByAppointFreeInfo;
import com.ralvano.etc2mobile.data.entity.CheckCoupunBean;
import com.ralvano.etc2mobile.data.entity.CouponActiveBean;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceAndPostInfo;
import com.ralvano.etc2mobile.data.entity.LocalPriceInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.PayItemInfo;
import com.ralvano.etc2mobile.data.entity.PaymentCoupon;
import com.ralvano.etc2mobile.data.entity.PostAddressData;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.data.entity.PromotionInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.jni.NativeUtils;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderActivity;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.mvp.service.model.ChannelCode;
import com.ralvano.etc2mobile.mvp.service.model.ChannelCodeDao;
import com.ralvano.etc2mobile.mvp.service.view.impl.ApplyCardAddressActivity;
import com.ralvano.etc2mobile.mvp.service.view.impl.ApplyCardPromotionActivity;
import com.ralvano.etc2mobile.view.activity.mine.PostAddressListActivity;
import com.google.gson.Gson;
import com.ixvedor.mobile.R;

import app.session.ApiUrls;
import app.session.AppSession;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseListCallback;
import app.http.ResponseObjectCallback;

import app.util.CardUtils;
import app.util.ChineseTextUtils;
import app.util.CommonUtils;
import app.util.DebugLog;
import app.util.DesCipher;
import app.util.DialogUtils;
import app.util.LxLog;
import app.util.PrefsHelper;
import app.util.SharedPrefsUtils;
import app.util.StatisticsReporter;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

import presenter.BaseApplyPresenter;

/**
 * Most network callbacks return early when getView() is null, so a late response after the view
 * has detached changes no order state.
 */
public class ApplyCardOrderPresenter extends BaseApplyPresenter {
    /**
     * Copied from order.cardTypeNew only in loadCueInformation, which is the last step of
     * onConfigLoaded. onAddressSelected reads it, and it stays null until that copy happens.
     */
    private String cardType;
    /**
     * Server configuration given to onConfigLoaded. initPriceConfig fills in its missing parts, so
     * later code can read priceConfiguration, recharge, homeServiceConfig and courier without null
     * checks.
     */
    private ApplyCardInstallWayConfigInfo installWayConfig;
    private BatchApplyCardOrderInfo order;
    /**
     * Install ways the server offers, in its order. Each one has its alias set to the label the
     * server sent with it.
     */
    private ArrayList<BatchApplyCardOrderInfo.InstallWay> installWays = new ArrayList<>();
    private PostAddressInfo defaultAddress;
    /**
     * Labels for the recharge option sheet (type 2). The last entry is always the custom-amount
     * label whenever the configuration has recharge amounts.
     */
    private String[] rechargeOptions;
    /**
     * Every configured promotion, in the order obu, courier, recharge, homeService.
     * applyInstallWay keeps the first one that verifies, so this order decides which promotion it
     * picks.
     */
    private ArrayList<PromotionInfo> promotions = new ArrayList<>();
    private boolean hasPromotions;
    private String promotionStatusText;
    /**
     * Makes sure updateOrderView(true) runs at most once, no matter which of the cue,
     * active-coupon or appoint-free failures reaches it first.
     */
    private boolean cueShown = false;
    private CouponActiveBean activeCoupon;
    /**
     * Last result of checkVehicleCoupon. getDefaultRechargeMoney compares its not-new-card vehicle
     * count with vehicleCount.
     */
    private CheckCoupunBean checkCouponBean;
    private String addressLabel;
    private PromotionInfo selectedPromotion;
    private LocalPriceInfo.PriceItemInfo homeServicePriceItem;
    private LocalPriceInfo.PriceItemInfo tagPriceItem;
    private LocalPriceInfo.PriceItemInfo rechargePriceItem;
    private ChannelCodeDao channelNumberStore;
    private List<ChannelCode> channelRecords;
    /**
     * True when the loaded order already has a status other than LOCAL. It freezes recharge
     * selection and promotion changes, and it keeps the pay items already on the order.
     */
    private boolean isOrderSubmitted;
    /**
     * False when the configuration has no recharge amounts, or only a single 0. In that case the
     * recharge row is not selectable, and a promotion whose minimum is not met is dropped instead
     * of raising the recharge.
     */
    private boolean hasRechargeOptions;
    /**
     * Set only while the channel-operator way is applied. It makes checkChannelNumberAndSubmit
     * enforce the minimum channel-code length.
     */
    private boolean isChannelOperator;
    /**
     * Subset of channelRecords that matches the last prefix passed to filterChannelNumbers.
     * Positions from the view index into this list, not into channelRecords.
     */
    private List<ChannelCode> filteredChannelRecords = new ArrayList<>();
    /**
     * True when an active coupon is present, either from order.activeId at load time or from
     * loadActiveCoupon. While set, promotions are cleared and the coupon discount is shown
     * instead.
     */
    private boolean hasCoupon;
    /**
     * Number of vehicles on the order, with a minimum of 1. The per-vehicle cost is multiplied by
     * it to get the total.
     */
    private int vehicleCount = 1;

    /**
     * The default recharge from getDefaultRechargeMoney is applied only once per presenter. Later
     * install-way switches keep whatever rechargeMoney the previous way left.
     */
    private boolean rechargeDefaultPending = true;
    /**
     * Coupon threshold in yuan from loadActiveCoupon. It is multiplied by 100, or passed through
     * CardUtils.toFenValue, before being compared with fen amounts.
     */
    private int couponAmountLimit;

    /**
     * Finds the smallest configured recharge amount that meets the promotion's leastAmount, and
     * falls back to leastAmount itself when none does. Example: recharge {5000, 10000, 20000} with
     * leastAmount 8000 gives 10000; with leastAmount 30000 it gives 30000.
     */
    private int getMinRechargeAmount(PromotionInfo promotionInfo) {
        int minRechargeAmount = -1;
        for (int i = 0; i < installWayConfig.priceConfiguration.recharge.length; ++i) {
            if (installWayConfig.priceConfiguration.recharge[i] >= promotionInfo.leastAmount) {
                // -1 marks "nothing found yet", so the first qualifying amount is taken as it is
                // before min is used.
                if (minRechargeAmount == -1) {
                    minRechargeAmount = installWayConfig.priceConfiguration.recharge[i];
                } else {
                    minRechargeAmount = Math.min(minRechargeAmount, installWayConfig.priceConfiguration.recharge[i]);
                }
            }
        }
        if (minRechargeAmount == -1) {
            minRechargeAmount = promotionInfo.leastAmount;
        }
        return minRechargeAmount;
    }

    /**
     * Chooses the starting recharge for an install way. Posted, agent-pickup and channel-operator
     * orders start at 0, as does home service for card type "9". Every other case takes the
     * largest configured amount, so recharge {5000, 10000} gives 10000.
     */
    private int getDefaultRechargeMoney(BatchApplyCardOrderInfo.InstallWay installWay) {
        if (installWay == BatchApplyCardOrderInfo.InstallWay.POST ||
                installWay == BatchApplyCardOrderInfo.InstallWay.AGENT_POS) {
            return 0;
        }
        if (installWay == BatchApplyCardOrderInfo.InstallWay.CHANNEL_OPERATER) {
            return 0;
        }
        if (installWay == BatchApplyCardOrderInfo.InstallWay.HOME_SERVICE) {
            if ("9".equals(order.cardTypeNew)) {
                return 0;
            }
        }

        // Starts at 0, so a configuration with only non-positive amounts also yields 0.
        int maxRechargeMoney = 0;
        for (int i = 0; i < installWayConfig.priceConfiguration.recharge.length; ++i) {
            maxRechargeMoney = Math.max(maxRechargeMoney, installWayConfig.priceConfiguration.recharge[i]);
        }
        if (order.orderStatus == OrderStatus.LOCAL) {
            // For a local order where the coupon check counted a different number of not-new-card
            // vehicles, the coupon threshold in fen replaces the maximum. The value is also pushed
            // through setRechargeMoney, which re-prices and redraws before this method returns.
            if (checkCouponBean != null && vehicleCount != checkCouponBean.getNotNewETCCardUserVehicleNum()) {
                maxRechargeMoney = Integer.valueOf(CardUtils.toFenValue("" + couponAmountLimit));
                setRechargeMoney(maxRechargeMoney);
            }
        }
        return maxRechargeMoney;
    }

    /**
     * Amount saved by a promotion, in fen, measured against the configured list price. OBU
     * promotions are compared with obuPrice, and home-service promotions with the serviceFee
     * entry. Other types return -1, so findBestPromotion never picks them.
     */
    private int getPromotionSaving(PromotionInfo promotionInfo) {
        int saving;
        if (promotionInfo.promotionType == PromotionInfo.PromotionType.OBU) {
            saving = installWayConfig.priceConfiguration.obuPrice - promotionInfo.price;
        } else if (promotionInfo.promotionType == PromotionInfo.PromotionType.HOME_SERVICE) {
            // initPriceConfig guarantees the serviceFee key exists. A non-numeric value would make
            // parseInt throw NumberFormatException.
            saving = Integer.parseInt(installWayConfig.priceConfiguration.homeServiceConfig.get("serviceFee")) - promotionInfo.priceInSixthRing;
        } else {
            saving = -1;
        }
        return saving;
    }

    /**
     * Normalises the freshly loaded configuration so that later pricing can read every field
     * without null checks. It must run before applyInstallWay, which reads homeServiceConfig and
     * obuPrice.
     */
    private void initPriceConfig() {
        // Cleared first so that a second onConfigLoaded does not append duplicates. The same holds
        // for promotions below.
        installWays.clear();
        if (installWayConfig.installWay != null) {
            int installWaySize = installWayConfig.installWay.size();
            if (installWaySize > 0) {
                for (int i = 0; i < installWaySize; i++) {
                    // Copies the display label from the configuration entry onto the install-way
                    // key. onConfigLoaded later falls back to this alias.
                    installWayConfig.installWay.get(i).key.alias = installWayConfig.installWay.get(i).value;
                    installWays.add(installWayConfig.installWay.get(i).key);
                }
            }
        }

        if (installWayConfig.priceConfiguration == null) {
            installWayConfig.priceConfiguration = new ApplyCardPriceConfigNewInfo();
        }

        // Example: recharge {0} still builds "0.00元" plus the custom entry, but sets
        // hasRechargeOptions to false.
        if (installWayConfig.priceConfiguration.recharge != null && installWayConfig.priceConfiguration.recharge.length > 0) {
            // One extra slot is kept for "其它金额". For example, recharge 5000 and 10000 give
            // "50.00元", "100.00元", "其它金额", and position 2 then means a custom amount in
            // onOptionSelected.
            rechargeOptions = new String[installWayConfig.priceConfiguration.recharge.length + 1];
            for (int i = 0; i < installWayConfig.priceConfiguration.recharge.length; i++) {
                rechargeOptions[i] = CardUtils.formatLongFenToYuan(installWayConfig.priceConfiguration.recharge[i]) + "元";
            }
            rechargeOptions[rechargeOptions.length - 1] = "其它金额";

            hasRechargeOptions = installWayConfig.priceConfiguration.recharge.length != 1 || installWayConfig.priceConfiguration.recharge[0] != 0;
        } else {
            // Without recharge amounts, the single entry {0} is kept. That way onOptionSelected
            // and getMinRechargeAmount always have a non-empty array, and the sheet shows only
            // "0.00元".
            hasRechargeOptions = false;
            rechargeOptions = new String[]{"0.00元"};
            installWayConfig.priceConfiguration.recharge = new int[]{0};
        }

        // Defaults serviceFee to "0", so parseInt in getPromotionSaving and applyInstallWay always
        // has a string to parse.
        if (installWayConfig.priceConfiguration.homeServiceConfig == null) {
            installWayConfig.priceConfiguration.homeServiceConfig = new HashMap<>();
        }
        if (installWayConfig.priceConfiguration.homeServiceConfig.get("serviceFee") == null) {
            installWayConfig.priceConfiguration.homeServiceConfig.put("serviceFee", "0");
        }

        // Rebuilt from the four promotion groups. Empty or null groups are skipped.
        promotions.clear();
        if (installWayConfig.promotionPriceConfiguration != null) {
            if (!CommonUtils.isListEmpty(installWayConfig.promotionPriceConfiguration.obu)) {
                promotions.addAll(installWayConfig.promotionPriceConfiguration.obu);
            }
            if (!CommonUtils.isListEmpty(installWayConfig.promotionPriceConfiguration.courier)) {
                promotions.addAll(installWayConfig.promotionPriceConfiguration.courier);
            }
            if (!CommonUtils.isListEmpty(installWayConfig.promotionPriceConfiguration.recharge)) {
                promotions.addAll(installWayConfig.promotionPriceConfiguration.recharge);
            }
            if (!CommonUtils.isListEmpty(installWayConfig.promotionPriceConfiguration.homeService)) {
                promotions.addAll(installWayConfig.promotionPriceConfiguration.homeService);
            }
        }


        // buildPriceInfo unboxes these two courier prices into int, so a missing key would throw
        // there. Both default to 0.
        if (installWayConfig.priceConfiguration.courier == null) {
            installWayConfig.priceConfiguration.courier = new HashMap<>();
        }
        if (installWayConfig.priceConfiguration.courier.get("PriceInSixthRing") == null) {
            installWayConfig.priceConfiguration.courier.put("PriceInSixthRing", 0);
        }
        if (installWayConfig.priceConfiguration.courier.get("PriceOutBeiJing") == null) {
            installWayConfig.priceConfiguration.courier.put("PriceOutBeiJing", 0);
        }
    }

    /**
     * Only for card type "1": fetches the cue words and reports them through onPayResult. true
     * carries the text, and false carries an empty string when the response has no cuewords.
     */
    private void loadCueInformation() {

        if (order != null) {
            cardType = order.cardTypeNew;
            if ("1".equals(cardType)) {    //获取提醒信息
                getView().showLoading();
                ApplyCardService.getCueInformation(context, new ResponseObjectCallback<HashMap>(HashMap.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headerArray, byte[] response, Throwable error) {
                        if (getView() != null) {
                            getView().dismissProgress();
                            // The failure path shows the busy state instead, guarded by cueShown
                            // so that it happens only once.
                            if (!cueShown) {
                                cueShown = true;
                                updateOrderView(true);
                            }
                        }
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headerArray, ErrorInfo errorInfo, HashMap response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().dismissProgress();

                        if (response.get("cuewords") != null) {
                            getView().onPayResult(true, response.get("cuewords").toString());
                        } else {
                            if (response.get("cuewords") == null)
                                getView().onPayResult(false, "");
                        }

                    }
                });

            }


        }
    }

    /**
     * Fetches the user's coupons of one discount type and shows only those usable on this order.
     */
    private void loadCouponList(String discountType) {
        RequestParams params = new RequestParams();
        params.put("userId", AppSession.accountInfo.gid);
        params.put("discountType", discountType);
        HttpRequestDao.post(LeSuTongApplication.d(), ApiUrls.USER_COUPONS, params, new ResponseListCallback<PaymentCoupon>(PaymentCoupon.class) {
            @Override
            public void onFailure(int statusCode, Header[] headerArray, byte[] response, Throwable error) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showToast("获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headerArray, ErrorInfo errorInfo, List<PaymentCoupon> response) {
                if (getView() == null) {
                    return;
                }

                if (errorInfo != null && errorInfo.errorCode == 0) {
                    Integer orderCost = order.totalMoney;
                    List<PaymentCoupon> disconutList = new ArrayList<>();
                    for (int i = 0; i < response.size(); i++) {
                        // useLimit is in yuan and order.totalMoney is in fen. For example,
                        // useLimit "50" becomes 5000 and is kept for a total of 8000. Coupons of
                        // discount type "4" are kept whatever their limit.
                        if (Integer.parseInt(response.get(i).getUseLimit()) * 100 <= orderCost && !"4".equals(response.get(i).getDiscountType())) {
                            disconutList.add(response.get(i));
                        } else if ("4".equals(response.get(i).getDiscountType())) {
                            disconutList.add(response.get(i));
                        }
                    }
                    getView().showCoupons(disconutList);
                } else if (ChineseTextUtils.isNotBlank(errorInfo.errorInfo)) {
                    getView().showToast(errorInfo.errorInfo);
                }
            }

        });
    }

    //绑定渠道码
    private void checkChannelNumberAndSubmit(final String channelNumber, final PayItemInfo payItem, String recommendCode, String couponCode, String discountType, int couponAmount) {

        // The channel-code path applies only when the stored "carType" preference is 1 and the
        // chosen way is channel operator. All other cases go straight to submitApplyCard.
        if (SharedPrefsUtils.getInt2(LeSuTongApplication.d(), "carType") == 1 && order.installWay == BatchApplyCardOrderInfo.InstallWay.CHANNEL_OPERATER) {
            // Channel codes shorter than 4 characters are rejected locally, before any request is
            // sent.
            if (isChannelOperator && channelNumber.length() < 4) {

                Toast.makeText(context, "请输入正确的渠道码!", Toast.LENGTH_SHORT).show();
                return;
            }
            //绑定渠道号
            RequestParams params = new RequestParams();
            // The channel code is sent DES-encrypted in URL-safe form, with the key that
            // NativeUtils returns.
            params.put("channelNumber", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), channelNumber));

            HttpRequestDao.post(context, ApiUrls.CHANNEL_NUMBER, params, new ResponseObjectCallback<ChannelNumberBean>(ChannelNumberBean.class) {
                @Override
                public void onFailure(int statusCode, Header[] headerArray, byte[] response, Throwable error) {
                    Toast.makeText(context, error + "", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void handleResponse(int statusCode, Header[] headerArray, ErrorInfo errorInfo, ChannelNumberBean response) {
                    if (getView() == null) {
                        return;
                    }
                    if (errorInfo != null && errorInfo.errorCode == 0) {
                        // Only a successful check with a non-blank agent name writes channelNumber
                        // and the pre-promotion payItem onto the order. The view's confirmation
                        // dialog shows that name.
                        if (response != null && ChineseTextUtils.isNotBlank(response.getAgentName())) {
                            order.channelNumber = channelNumber;
                            order.payItem = payItem;
                            getView().showVehicleInfo("确认", "您的营业厅为：" + response.getAgentName());
                        } else {
                            getView().showVehicleInfo("确认", "没有营业厅信息");
                        }
                    } else {
                        Toast.makeText(context, errorInfo.errorInfo + "", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // With an active coupon, the caller's coupon code, type and amount are blanked.
            // submitApplyCard only copies non-empty or positive values, so the order keeps the
            // coupon fields it already holds.
            if (hasCoupon) {
                couponCode = "";
                discountType = "";
                couponAmount = 0;
            }
            submitApplyCard(recommendCode, couponCode, discountType, couponAmount);
        }
    }

    /**
     * Applies the address screen's result. A post address takes precedence over an agent address,
     * and when both are null the choice is cleared. Every path ends by re-pricing with the first
     * promotion on the order.
     */
    private void onAddressSelected(PostAddressInfo postAddressInfo, AgentAddressInfo agentAddressInfo) {
        if (postAddressInfo != null) {
            if (order.installWay == BatchApplyCardOrderInfo.InstallWay.AGENT_POS
                    || order.installWay == BatchApplyCardOrderInfo.InstallWay.POST
                    || order.installWay == BatchApplyCardOrderInfo.InstallWay.SELF_INSTALL) {
                // Posted, agent-pickup and self-install orders are refused for provinces
                // containing 新疆 or 西藏, and the current address is kept.
                if (postAddressInfo.province != null && (postAddressInfo.province.contains("新疆") || postAddressInfo.province.contains("西藏"))) {
                    getView().showToast("新疆、西藏暂不开展快递业务");
                    return;
                }
            }
            // Card type "2" accepts only a Beijing province and card type "9" only a Tianjin one.
            // Any other address is ignored without a message.
            if ("2".equals(cardType) && (postAddressInfo.province == null || !postAddressInfo.province.contains("北京"))) {
                return;
            }
            if ("9".equals(cardType) && (postAddressInfo.province == null || !postAddressInfo.province.contains("天津"))) {
                return;
            }

            order.address = postAddressInfo;
            order.agentAddress = null;
            // Choosing a post address after an agent pickup switches the way back to POST. The
            // agent branch below does the reverse.
            if (order.installWay == BatchApplyCardOrderInfo.InstallWay.AGENT_POS) {
                order.installWay = BatchApplyCardOrderInfo.InstallWay.POST;
            }
            PromotionInfo promotionInfo = null;
            if (!CommonUtils.isListEmpty(order.promotionInfos)) {
                promotionInfo = order.promotionInfos.get(0);
            }
            getView().showPriceDetail(buildPriceInfo(order.payItem, promotionInfo), order.payItem);
            getView().showOrderAddress(false, addressLabel, "已选择", true, order.address);
        } else if (agentAddressInfo != null) {
            order.address = null;
            order.agentAddress = agentAddressInfo;
            order.installWay = BatchApplyCardOrderInfo.InstallWay.AGENT_POS;
            getView().showOrderAddress(false, addressLabel, agentAddressInfo.agentName, true, order.address);
            PromotionInfo promotionInfo = null;
            if (!CommonUtils.isListEmpty(order.promotionInfos)) {
                promotionInfo = order.promotionInfos.get(0);
            }
            getView().showPriceDetail(buildPriceInfo(order.payItem, promotionInfo), order.payItem);
        } else {
            order.address = null;
            order.agentAddress = null;
            getView().showOrderAddress(false, addressLabel, "未选择", false, order.address);

            PromotionInfo promotionInfo = null;
            if (!CommonUtils.isListEmpty(order.promotionInfos)) {
                promotionInfo = order.promotionInfos.get(0);
            }
            getView().showPriceDetail(buildPriceInfo(order.payItem, promotionInfo), order.payItem);
        }
    }

    /**
     * Puts an install way on the order and derives from it the address row, the fees, the OBU
     * price, the promotion and the recharge. It ends by re-pricing.
     */
    private void applyInstallWay(BatchApplyCardOrderInfo.InstallWay installWay) {
        order.installWay = installWay;
        // Marks field 0 as filled in the inherited fieldStates map.
        fieldStates.put(0, true);

        boolean hideAddress = false;
        String addressStatus = "已选择";
        isChannelOperator = false;
        // Creates payItem and promotionInfos when they are missing, because every branch below
        // writes to them.
        if (order.payItem == null) {
            order.payItem = new PayItemInfo();
        }
        if (order.promotionInfos == null) {
            order.promotionInfos = new ArrayList<>();
        }
        if (installWay == BatchApplyCardOrderInfo.InstallWay.POST) {
            addressLabel = "邮寄地址";
            order.agentAddress = null;
            if (order.address == null) {
                addressStatus = "未选择";
            }
            // Submitted orders keep the fees they were submitted with. Only local orders have
            // their fees reset for the new way.
            if (!isOrderSubmitted) {
                order.payItem.homeService = 0;
                order.payItem.rechargeMoney = 0;
            }
        } else if (installWay == BatchApplyCardOrderInfo.InstallWay.SELF_INSTALL) {
            // Self-install shows an information dialog each time it is applied. The dialog only
            // dismisses, and the fees are set regardless.
            DialogUtils.createAlertDialog(context, "", context.getResources().getString(R.string.confirm_install_intrduction), false
                    , "我知道了", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
            addressLabel = "邮寄地址";
            order.agentAddress = null;
            if (order.address == null) {
                addressStatus = "未选择";
            }
            if (!isOrderSubmitted) {
                order.payItem.homeService = 0;
            }
        } else if (installWay == BatchApplyCardOrderInfo.InstallWay.AGENT_POS) {
            addressLabel = "邮寄地址";
            order.address = null;
            // Agent pickup has no post address, so the status shows the chosen agent's name, or
            // the not-selected label.
            addressStatus = order.agentAddress != null ? order.agentAddress.agentName : "未选择";
            if (!isOrderSubmitted) {
                order.payItem.homeService = 0;
                order.payItem.rechargeMoney = 0;
            }
        } else if (installWay == BatchApplyCardOrderInfo.InstallWay.HOME_SERVICE) {
            addressLabel = "安装地址";
            order.agentAddress = null;
            if (order.address == null) {
                addressStatus = "未选择";
            }
            if (!isOrderSubmitted) {
                // The home-service fee comes from configuration as a string of fen.
                order.payItem.homeService = Integer.parseInt(installWayConfig.priceConfiguration.homeServiceConfig.get("serviceFee"));
            }
        } else if (installWay == BatchApplyCardOrderInfo.InstallWay.CHANNEL_OPERATER) {
            // The channel-operator way hides the address row and zeroes every fee and the total,
            // so the price shown is 0.
            hideAddress = true;
            isChannelOperator = true;
            order.agentAddress = null;
            if (order.address == null) {
                addressStatus = "未选择";
            }
            order.payItem.homeService = 0;
            order.payItem.rechargeMoney = 0;
            order.payItem.courier = 0;
            order.payItem.obu = 0;
            order.totalMoney = 0;
            getView().setSubmitEnabled(true);
        } else {
            hideAddress = true;
            order.address = null;
            order.agentAddress = null;
            if (!isOrderSubmitted) {
                order.payItem.homeService = 0;
            }
            addressStatus = "未选择";
        }
        // Submit is enabled only for the channel-operator way. Every other way leaves it disabled
        // here.
        getView().setSubmitEnabled(isChannelOperator);
        getView().showOrderAddress(hideAddress, addressLabel, addressStatus, order.address != null || order.agentAddress != null, order.address);

        selectedPromotion = null;
        // A submitted order keeps its first saved promotion. A local order picks a new one below.
        if (isOrderSubmitted) {
            if (order.promotionInfos != null && order.promotionInfos.size() > 0) {
                selectedPromotion = order.promotionInfos.get(0);
            }
        } else {
            order.promotionInfos.clear();
            // The channel-operator way, or either the main vehicle or the first vehicle in the list
            // being a truck, makes the OBU free. vehicleInfoList must therefore be non-empty here.
            if (isChannelOperator || order.applyCardInfo.vehicleInfo.vehicleType == VehicleInfo.VehicleType.TRUCK ||
                    order.applyCardInfo.vehicleInfoList.get(0).vehicleType == VehicleInfo.VehicleType.TRUCK) {
                order.payItem.obu = 0;
            } else {
                order.payItem.obu = installWayConfig.priceConfiguration.obuPrice;
            }
            // Picks the first promotion, in the promotions list order, that ApplyCardService
            // accepts for this order. The recharge is then raised to that promotion's minimum
            // qualifying amount.
            if (promotions.size() != 0) {
                for (PromotionInfo promotionInfo : promotions) {
                    if (ApplyCardService.verifyPromotionInfo(order, promotionInfo)) {
                        selectedPromotion = promotionInfo;
                        break;
                    }
                }
                if (selectedPromotion == null || getMinRechargeAmount(selectedPromotion)  < 0) {
                    selectedPromotion = null;
                    // When no promotion qualifies, the default recharge is applied only on the
                    // first call. After that, the recharge left by the previous way stays.
                    if (rechargeDefaultPending) {
                        order.payItem.rechargeMoney = getDefaultRechargeMoney(installWay);
                        rechargeDefaultPending = false;
                    }
                } else {
                    order.promotionInfos.add(selectedPromotion);
                    order.payItem.rechargeMoney = getMinRechargeAmount(selectedPromotion);
                }
            } else {
                if (order.orderStatus != null && order.orderStatus != OrderStatus.LOCAL) {
                    setRechargeMoney(order.payItem.rechargeMoney);
                } else {
                    if (rechargeDefaultPending) {
                        order.payItem.rechargeMoney = getDefaultRechargeMoney(installWay);
                        rechargeDefaultPending = false;
                    }
                }
            }
        }
        // Card type "9" with home service zeroes the OBU and service fees and the total,
        // overriding the values set above.
        if ("9".equals(order.cardTypeNew) && BatchApplyCardOrderInfo.InstallWay.HOME_SERVICE.equals(order.installWay)) {
            order.payItem.obu = 0;
            order.payItem.homeService = 0;
            order.totalMoney = 0;
        }
        // Skipped only when the channel-operator way is combined with an active coupon.
        if (!isChannelOperator || !hasCoupon) {
            getView().showPriceDetail(buildPriceInfo(order.payItem, selectedPromotion), order.payItem);
        }
    }

    /**
     * Applies the promotion screen's choice. When the current recharge is below the first
     * promotion's minimum, the recharge is raised to the smallest qualifying option. Without
     * recharge options, the promotion is dropped and the recharge set to 0. Example: recharge
     * 5000, leastAmount 8000 and options {5000, 10000} give recharge 10000.
     */
    private void onPromotionsSelected(ArrayList<PromotionInfo> selectPromotions) {
        order.promotionInfos = selectPromotions;
        PromotionInfo selectedPromotion = null;
        if (order.promotionInfos == null) {
            order.promotionInfos = new ArrayList<>();
        } else {
            if (order.promotionInfos.size() > 0) {
                selectedPromotion = order.promotionInfos.get(0);
                if (!(order.payItem.rechargeMoney >= selectedPromotion.leastAmount)) {
                    if (!hasRechargeOptions) {
                        order.promotionInfos.clear();
                        selectedPromotion = null;
                        order.payItem.rechargeMoney = 0;
                    } else {
                        order.payItem.rechargeMoney = getMinRechargeAmount(selectedPromotion);
                    }
                }
            }
        }
        getView().showPriceDetail(buildPriceInfo(order.payItem, selectedPromotion), order.payItem);
    }

    /**
     * Keeps at most five stored channel codes. Extra records are deleted from the store and from
     * the returned list, starting at the end. Example: seven records lose indices 6 and 5.
     */
    private List<ChannelCode> loadChannelNumberRecords() {
        List<ChannelCode> channelCodeList = channelNumberStore.getChannelCodes();
        if (channelCodeList != null && channelCodeList.size() > 5) {
            //删除多余的渠道码记录
            for (int i = channelCodeList.size() - 1; i >= 5; i--) {
                channelNumberStore.deleteChannelCode(channelCodeList.remove(i).num);
            }
        }
        return channelCodeList;
    }

    /**
     * Rebuilds the price rows and the total for one vehicle, then scales by vehicleCount. It also
     * writes payItem.courier and order.totalMoney, and may clear promotions, recharge or activeId.
     * Example: a passenger car with recharge 10000, OBU 20000, a posted courier fee of 1500 and 2
     * vehicles gives 31500 × 2 = 63000, shown as 630.00元.
     */
    private LocalPriceInfo buildPriceInfo(PayItemInfo payItem, PromotionInfo promotionInfo) {
        // The recharge counts toward the cost whether or not the recharge row is added below.
        int cost = (int) (0 + payItem.rechargeMoney);
        LocalPriceInfo priceInfo = new LocalPriceInfo();

        //主要是差异化处理 充值金额标题
        if (order.applyCardInfo.vehicleInfo.vehicleType == VehicleInfo.VehicleType.TRUCK) {
            //货车
            rechargePriceItem = new LocalPriceInfo.PriceItemInfo("充值金额", CardUtils.formatDoubleFenToYuan(payItem.rechargeMoney) + "元", 2);
        } else {
            //客车
            rechargePriceItem = new LocalPriceInfo.PriceItemInfo("充值金额(/卡)", CardUtils.formatDoubleFenToYuan(payItem.rechargeMoney) + "元", 2);
        }

        // The recharge row is read-only for submitted orders, for configurations without options,
        // and for posted or agent-pickup orders.
        if (isOrderSubmitted || !hasRechargeOptions || order.installWay == BatchApplyCardOrderInfo.InstallWay.POST || order.installWay == BatchApplyCardOrderInfo.InstallWay.AGENT_POS) {
            rechargePriceItem.selectable = false;
        }

        // The OBU and recharge rows are listed only when the main or the first vehicle is a
        // passenger car.
        if (order.applyCardInfo.vehicleInfo.vehicleType == VehicleInfo.VehicleType.PASSENGER_CAR ||
                order.applyCardInfo.vehicleInfoList.get(0).vehicleType == VehicleInfo.VehicleType.PASSENGER_CAR) {
            int obuPrice = payItem.obu;

            // An OBU promotion's price replaces the list OBU price in the cost. The row still
            // shows the list price.
            if (promotionInfo != null && promotionInfo.promotionType == PromotionInfo.PromotionType.OBU) {
                cost += promotionInfo.price;
            } else {
                cost += obuPrice;
            }

            if (order.applyCardInfo.vehicleInfoList.get(0).vehicleType == VehicleInfo.VehicleType.TRUCK) {
                // 货车
                tagPriceItem = new LocalPriceInfo.PriceItemInfo("标签购置费", CardUtils.formatLongFenToYuan(obuPrice) + "元");
                // Below 30000 fen, the title shows the market price greyed out with "300" struck
                // through. The span runs over characters 9 to 12 of the title.
                if (obuPrice < 30000) {
                    SpannableString title = new SpannableString("标签购置费(市场价300元)");
                    title.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black44)), 5, "标签购置费(市场价300元)".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    title.setSpan(new StrikethroughSpan(), 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tagPriceItem.title = title;
                }
            } else {
                // 客车
                tagPriceItem = new LocalPriceInfo.PriceItemInfo("标签购置费(/台)", CardUtils.formatLongFenToYuan(obuPrice) + "元");
                if (obuPrice < 30000) {
                    SpannableString title = new SpannableString("标签购置费(市场价300元/台)");
                    title.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black44)), 5, "标签购置费(市场价300元/台)".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    title.setSpan(new StrikethroughSpan(), 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tagPriceItem.title = title;
                }
            }
            priceInfo.itemInfos.add(tagPriceItem);
            priceInfo.itemInfos.add(rechargePriceItem);
        }
        // The courier fee is recomputed on every call. It stays 0 for every way except POST and
        // SELF_INSTALL with a known address.
        payItem.courier = 0;
        if (order.installWay == BatchApplyCardOrderInfo.InstallWay.HOME_SERVICE) {
            int homeServicePrice = payItem.homeService;
            // A home-service promotion's priceInSixthRing replaces the service fee in the cost.
            if (promotionInfo != null && promotionInfo.promotionType == PromotionInfo.PromotionType.HOME_SERVICE) {
                cost += promotionInfo.priceInSixthRing;
            } else {
                cost += homeServicePrice;
            }

            if (order.applyCardInfo.vehicleInfoList.get(0).vehicleType == VehicleInfo.VehicleType.TRUCK) {
                // 货车
                homeServicePriceItem = new LocalPriceInfo.PriceItemInfo("上门服务费(/辆)", CardUtils.formatLongFenToYuan(homeServicePrice) + "元");
                // Below 6000 fen, the market price "60.00" (characters 7 to 12) is shown struck
                // through.
                if (homeServicePrice < 6000) {
                    SpannableString title = new SpannableString("上门费(市场价60.00元)");
                    title.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black44)), 3, "上门费(市场价60.00元)".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    title.setSpan(new StrikethroughSpan(), 7, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    homeServicePriceItem.title = title;
                }
            } else {
                // 客车
                homeServicePriceItem = new LocalPriceInfo.PriceItemInfo("上门服务费(/辆)", CardUtils.formatLongFenToYuan(homeServicePrice) + "元");
                if (homeServicePrice < 6000) {
                    SpannableString title = new SpannableString("上门费(市场价60.00元/辆)");
                    title.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black44)), 3, "上门费(市场价60.00元/辆)".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    title.setSpan(new StrikethroughSpan(), 7, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    homeServicePriceItem.title = title;
                }
            }


            priceInfo.itemInfos.add(homeServicePriceItem);
        } else if (order.installWay == BatchApplyCardOrderInfo.InstallWay.POST) {
            if (order.address != null && order.address.getDetailsDetails() != null) {
                int courierPrice;
                // Addresses whose details start with 北京 use the PriceInSixthRing courier price.
                // All others use PriceOutBeiJing.
                if (order.address.getDetailsDetails().startsWith("北京")) {
                    courierPrice = installWayConfig.priceConfiguration.courier.get("PriceInSixthRing");
                } else {
                    courierPrice = installWayConfig.priceConfiguration.courier.get("PriceOutBeiJing");
                }
                // A negative courier price means cash on delivery. The row then reads 到付 and the
                // fee stays out of the cost.
                if (courierPrice < 0) {
                    priceInfo.itemInfos.add(new LocalPriceInfo.PriceItemInfo("快递费", "到付"));
                } else {
                    payItem.courier = courierPrice;
                    priceInfo.itemInfos.add(new LocalPriceInfo.PriceItemInfo("快递费", CardUtils.formatLongFenToYuan(courierPrice) + "元"));
                }
            }
        } else if (order.installWay == BatchApplyCardOrderInfo.InstallWay.SELF_INSTALL) {
            if (order.address != null && order.address.getDetailsDetails() != null) {
                int courierPrice;
                if (order.address.getDetailsDetails().startsWith("北京")) {
                    courierPrice = installWayConfig.priceConfiguration.courier.get("PriceInSixthRing");
                } else {
                    courierPrice = installWayConfig.priceConfiguration.courier.get("PriceOutBeiJing");
                }
                if (courierPrice < 0) {
                    priceInfo.itemInfos.add(new LocalPriceInfo.PriceItemInfo("快递费", "到付"));
                } else {
                    payItem.courier = courierPrice;
                    priceInfo.itemInfos.add(new LocalPriceInfo.PriceItemInfo("快递费", CardUtils.formatLongFenToYuan(courierPrice) + "元"));
                }
            }
        }


        // The vehicle-count row appears only for batch orders whose first vehicle is a passenger
        // car.
        if (order.installWay != null && order.orderType == OrderType.BATCH_APPLY_CARD && order.applyCardInfo.vehicleInfoList.get(0).vehicleType == VehicleInfo.VehicleType.PASSENGER_CAR) {
            LocalPriceInfo.PriceItemInfo vehicleNumberItem = new LocalPriceInfo.PriceItemInfo("车辆数", vehicleCount + "辆");
            priceInfo.itemInfos.add(vehicleNumberItem);
        }


        // Card types "2" and "3" take no promotion and no recharge. The recharge is taken back out
        // of the cost and zeroed on the order.
        if ("2".equals(order.cardTypeNew) || "3".equals(order.cardTypeNew)) {//没有促销活动，没有充值金额
            promotionInfo = null;
            order.promotionInfos.clear();
            priceInfo.itemInfos.remove(rechargePriceItem);
            cost -= order.payItem.rechargeMoney;
            order.payItem.rechargeMoney = 0;
        }

        cost += payItem.courier;
        // Example: cost 31500 with 2 vehicles gives "合计支付：630.00元".
        priceInfo.price = "合计支付：" + CardUtils.formatLongFenToYuan(cost * vehicleCount) + "元";
        // When a promotion is applied, the status reads used. Otherwise it reads unused when
        // promotions exist, or the text set by onConfigLoaded.
        if (promotionInfo != null) {
            priceInfo.promotion = "已使用优惠券";
            priceInfo.promotionStatus = "已使用";
        } else {
            priceInfo.promotionStatus = hasPromotions ? "未使用" : promotionStatusText;
        }
        int price = cost * vehicleCount;
        // With an active coupon on a local order, the coupon replaces any promotion. It is used
        // only when the recharge reaches couponAmountLimit × 100. For example, a limit of 100
        // needs a recharge of at least 10000, so a recharge of 5000 clears activeId.
        if (hasCoupon) {    //聚集优惠券

            if (!isOrderSubmitted) {

                if (order.promotionInfos != null) {    //促销活动置为空
                    order.promotionInfos.clear();
                    priceInfo.promotion = "";    //活动优惠券文字信息隐藏
                }
                if ((couponAmountLimit * 100) > order.payItem.rechargeMoney) {//小于使用门槛，优惠券不使用
                    order.activeId = "";
                } else {
                    if (activeCoupon != null) {
                        order.activeId = activeCoupon.getId();
                    }
                    // The coupon reduces only the displayed total: getPayType() × 100 is
                    // subtracted before formatting. order.totalMoney below keeps the full price.
                    priceInfo.price = "合计支付：" + CardUtils.formatLongFenToYuan(price - getView().getPayType() * 100) + "元";

                }
            } else {
                priceInfo.price = "合计支付：" + CardUtils.formatLongFenToYuan(price - getView().getPayType() * 100) + "元";
            }
        }
        LxLog.error("activeId==" + order.activeId);
        // order.totalMoney always receives the undiscounted total for all vehicles.
        order.totalMoney = price;
        priceInfo.totalPrice = price;
        return priceInfo;
    }

    /**
     * Chooses the promotion with the largest positive-or-zero saving among those whose leastAmount
     * the recharge meets and that ApplyCardService accepts. Ties keep the earlier one. Example: a
     * saving of 20000 on the OBU beats 6000 on home service.
     */
    private PromotionInfo findBestPromotion(double rechargeMoney) {
        PromotionInfo selectedPromotion = null;
        if (promotions != null && promotions.size() != 0) {
            int savings = -1;
            for (PromotionInfo promotionInfo : promotions) {
                if (promotionInfo.leastAmount <= rechargeMoney
                        && ApplyCardService.verifyPromotionInfo(order, promotionInfo, new StringBuilder())) {
                    int newSaving = getPromotionSaving(promotionInfo);
                    if (newSaving > savings) {
                        selectedPromotion = promotionInfo;
                        savings = newSaving;
                    }
                }
            }
            // A still-negative savings value means nothing qualified, since only savings above -1
            // are ever taken.
            if (savings < 0) {
                selectedPromotion = null;
            }
        }
        return selectedPromotion;
    }

    /**
     * In the recharge sheet (type 2), the last position is the custom-amount entry: it calls the
     * view's onSubmitSuccess instead of setting an amount. Example: with recharge {5000, 10000},
     * position 2 is custom and position 1 sets 10000.
     */
    @Override
    public void onOptionSelected(int type, int position) {
        if (type != 2) {
            super.onOptionSelected(type, position);
        } else if (position == installWayConfig.priceConfiguration.recharge.length) {
            getView().onSubmitSuccess();
        } else {
            super.onOptionSelected(type, position);
            setRechargeMoney(installWayConfig.priceConfiguration.recharge[position]);
        }
    }

    //提交时所有车辆是否有优惠券
    @Override
    public void checkVehicleCoupon(List<VehicleInfo> vehiclelist, String payType) {
        if (getView() == null) {
            return;
        }
        getView().showLoading();

        String str = "";
        for (int i = 0; i < vehiclelist.size(); i++) {
            str = str + vehiclelist.get(i).vehicleLicense.licensePlateNumber + ",";
        }
        // Expects a non-empty list: the plates are joined with commas, and substring removes the
        // trailing comma.
        String licensePlateNumbers = str.substring(0, str.length() - 1);//多个车牌号
        RequestParams requestParams = new RequestParams();
        CheckCouponByAppointFreeInfo info = new CheckCouponByAppointFreeInfo(licensePlateNumbers, payType);
        requestParams.setJsonBody(info, "application/json");
        HttpRequestDao.postJson(LeSuTongApplication.d(), ApiUrls.CHECK_COUPON, requestParams, new ResponseObjectCallback<CheckCoupunBean>(CheckCoupunBean.class) {
            @Override
            public void onFailure(int statusCode, Header[] headerArray, byte[] response, Throwable error) {
                if (getView() == null) {
                    return;
                }
                getView().dismissProgress();
                getView().showToast("获取数据失败，请稍后重试！");
                if (order.payItem != null) {
                    getView().showPriceDetail(buildPriceInfo(order.payItem, selectedPromotion), order.payItem);
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headerArray, ErrorInfo errorInfo, CheckCoupunBean response) {
                if (getView() == null) {
                    return;
                }
                getView().dismissProgress();
                if (errorInfo.errorCode == 0 && response != null) {
                    getView().showCouponCheck(response);
                    // The result is kept for getDefaultRechargeMoney. When the not-new-card count
                    // differs from vehicleCount on a local order, the recharge is set to the
                    // coupon threshold in fen.
                    checkCouponBean = response;

                    if (vehicleCount != response.getNotNewETCCardUserVehicleNum()) {
                        double maxRechargeMoney = Double.valueOf(CardUtils.toFenValue("" + couponAmountLimit));
                        if (order.orderStatus == OrderStatus.LOCAL) {
                            setRechargeMoney(maxRechargeMoney);
                        }
                    }

                } else {
                    getView().showToast(errorInfo.errorInfo);
                }
                // Re-prices after both success and failure, so the coupon state is reflected
                // either way.
                if (order.payItem != null) {
                    getView().showPriceDetail(buildPriceInfo(order.payItem, selectedPromotion), order.payItem);
                }
            }
        });
    }

    /**
     * Deletes a record at a position in the filtered list, from that list, from the full list and
     * from the store, then redraws or shows the empty state.
     */
    @Override
    public void removeChannelRecord(int position) {
        ChannelCode channelCode = filteredChannelRecords.remove(position);
        channelRecords.remove(channelCode);
        channelNumberStore.deleteChannelCode(channelCode.num);
        if (filteredChannelRecords.size() == 0) {
            getView().showEmpty();
        } else {
            getView().showPlanList(filteredChannelRecords);
        }
    }

    /**
     * Fetches the current active coupon. When one exists, its id, discount and threshold are
     * stored, and promotions are cleared so buildPriceInfo shows the coupon alone. The view's
     * loading state follows hasCoupon.
     */
    @Override
    public void loadActiveCoupon() {

        getView().showLoading();
        HttpRequestDao.getWithoutParams(LeSuTongApplication.d(), ApiUrls.ACTIVE_COUPON, new ResponseObjectCallback<CouponActiveBean>(CouponActiveBean.class) {

            @Override
            public void onFailure(int statusCode, Header[] headerArray, byte[] response, Throwable error) {
                if (getView() != null) {
                    hasCoupon = false;
                    getView().dismissProgress();
                    getView().setLoading(hasCoupon);
                    if (!cueShown) {
                        cueShown = true;
                        updateOrderView(true);
                    }
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headerArray, ErrorInfo errorInfo, CouponActiveBean response) {
                if (getView() == null) {
                    return;
                }
                getView().dismissProgress();
                // Any business error, or a null coupon, leaves hasCoupon false.
                if (errorInfo.errorCode == 0) {
                    getView().showCouponActive(response);
                    if (response != null) {
                        hasCoupon = true;
                        activeCoupon = response;
                        order.activeId = activeCoupon.getId();
                        order.couponAmount = response.getDiscountAmount(); //优惠券优惠金额
                        couponAmountLimit = response.getAmountLimit(); //优惠券使用金额门槛
                        if (order.promotionInfos != null) {
                            order.promotionInfos.clear();
                        }

                    } else {
                        hasCoupon = false;
                    }
                } else {
                    hasCoupon = false;
                    getView().showToast(errorInfo.errorInfo);
                }
                getView().setLoading(hasCoupon);
            }
        });
    }

    /**
     * Only toggles the view's busy state. The cueShown guards decide when it runs.
     */
    public void updateOrderView(boolean showBusy) {
        getView().showBusy(showBusy);
    }

    @Override
    public BatchApplyCardOrderInfo.InstallWay getInstallWay() {
        return order.installWay;
    }

    /**
     * Asks the server whether the vehicles qualify for appointment-free handling. Every outcome
     * also loads the coupon list. Only a successful true response shows step 0; failures and false
     * show step 2.
     */
    @Override
    public void verifyCoupon(String disCountType, List<VehicleInfo> vehiclelist, String payType) {
        if (getView() == null) {
            return;
        }
        String str = "";
        for (int i = 0; i < vehiclelist.size(); i++) {
            str = str + vehiclelist.get(i).vehicleLicense.licensePlateNumber + ",";
        }
        String licensePlateNumbers = str.substring(0, str.length() - 1);//多个车牌号
        RequestParams requestParams = new RequestParams();
        CheckCouponByAppointFreeInfo info = new CheckCouponByAppointFreeInfo(licensePlateNumbers, payType);
        requestParams.setJsonBody(info, "application/json");
        HttpRequestDao.postJson(LeSuTongApplication.d(), ApiUrls.CHECK_APPOINT_FREE, requestParams, new ResponseObjectCallback<Boolean>(Boolean.class) {
            @Override
            public void onFailure(int statusCode, Header[] headerArray, byte[] response, Throwable error) {
                if (getView() == null) {
                    return;
                }
                loadCouponList(disCountType);
                getView().showStep(2);
                if (!cueShown) {
                    cueShown = true;
                    updateOrderView(true);
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headerArray, ErrorInfo errorInfo, Boolean response) {
                if (getView() == null) {
                    return;
                }
                if (errorInfo.errorCode == 0) {
                    loadCouponList(disCountType);
                    if (response) {
                        getView().showStep(0);
                    } else {
                        getView().showStep(2);
                    }
                } else {
                    loadCouponList(disCountType);
                    getView().showToast(errorInfo.errorInfo);
                    getView().showStep(2);
                }
            }
        });
    }

    /**
     * Entry point once the configuration arrives. It loads the order, normalises the prices,
     * reconciles the saved install way with what the server now offers, reapplies it and loads the
     * channel records and cue words. The order of the steps matters: initPriceConfig must precede
     * applyInstallWay.
     */
    @Override
    public void onConfigLoaded(ApplyCardInstallWayConfigInfo installWayConfig) {
        // Starts an independent request that only refreshes the stored default address preference.
        loadDefaultPostAddress();
        this.installWayConfig = installWayConfig;
        order = ApplyCardService.getOrderInfo();
        isOrderSubmitted = order.orderStatus != null && order.orderStatus != OrderStatus.LOCAL;
        channelNumberStore = new ChannelCodeDao(LeSuTongApplication.d());
        // 处理车辆数
        List<VehicleInfo> vehicleInfoList = order.applyCardInfo.vehicleInfoList;
        // vehicleCount stays 1 when the list is empty or null.
        if (vehicleInfoList != null && vehicleInfoList.size() > 0) {
            vehicleCount = order.applyCardInfo.vehicleInfoList.size();
        }

        initPriceConfig();
        // An activeId already on the order counts as an active coupon.
        if (ChineseTextUtils.isNotBlank(order.activeId)) {    //优惠券是否存在
            hasCoupon = true;
        } else {
            hasCoupon = false;
        }


        // Submitted orders cannot change promotions, so the status reflects whether one was saved.
        // Local orders show unused or none, depending on whether any promotion is configured.
        if (isOrderSubmitted) {
            hasPromotions = false;
            promotionStatusText = !CommonUtils.isListEmpty(order.promotionInfos) ? "已使用" : "未使用";
        } else {
            hasPromotions = !CommonUtils.isListEmpty(promotions);
            promotionStatusText = hasPromotions ? "未使用" : "无";
        }
        getView().showConfirm(order.applyCardInfo.vehicleInfo.vehicleLicense.licensePlateNumber, hasPromotions, promotionStatusText);

        String addressStatus = "";
        //处理安装方式被改变的情况
        if (order.installWay != null) {
            // A saved way that is still offered takes its label from the configuration. Agent
            // pickup is looked up under POST, and a label that is not configured falls back to the
            // alias.
            if (installWays.contains(order.installWay)) {
                BatchApplyCardOrderInfo.InstallWay installWay = order.installWay;
                if (order.installWay == BatchApplyCardOrderInfo.InstallWay.AGENT_POS) {
                    installWay = BatchApplyCardOrderInfo.InstallWay.POST;
                }
                for (int i = 0; i < installWayConfig.installWay.size(); i++) {
                    if (installWay == installWayConfig.installWay.get(i).key) {
                        addressStatus = installWayConfig.installWay.get(i).value;
                        break;
                    }
                }
                //服务器没有配置安装方式时
                if (TextUtils.isEmpty(addressStatus)) {
                    addressStatus = order.installWay.alias;
                }
            } else {
                // A saved way that is no longer offered is kept only for submitted or to-pay
                // orders. Local orders lose the way, address, pay items and promotions, and the
                // user is asked to choose again.
                if (isOrderSubmitted || order.orderStatus == OrderStatus.TO_PAY) {
                    addressStatus = order.installWay.alias;
                } else {
                    order.address = null;
                    order.payItem = null;
                    order.installWay = null;
                    order.agentAddress = null;
                    order.promotionInfos = null;
                    getView().showToast("办理方式已变更，请重新选择！");
                }
            }
        }
        // Unapproved orders pass true as the third argument. Other orders, except local card-"2"
        // business-hall orders, pass false.
        if (order.orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED) {
            getView().onVerifyResult(isOrderSubmitted || order.orderStatus == OrderStatus.TO_PAY, addressStatus, order.orderStatus != OrderStatus.APPLY_CARD_UNAPPROVED);
        } else if (!("2".equals(order.cardTypeNew) && order.installWay == BatchApplyCardOrderInfo.InstallWay.BUSINESS_HALL && order.orderStatus == OrderStatus.LOCAL)) {  //卡类型为2且营业厅办理的本地订单不在此处理
            getView().onVerifyResult(isOrderSubmitted || order.orderStatus == OrderStatus.TO_PAY, addressStatus, order.orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED);
        }

        // Local card-"2" business-hall orders are not reapplied here. selectInstallWay reapplies
        // them when that way is chosen again.
        if (order.installWay != null) {
            if (!("2".equals(order.cardTypeNew) && order.installWay == BatchApplyCardOrderInfo.InstallWay.BUSINESS_HALL && order.orderStatus == OrderStatus.LOCAL)) {
                applyInstallWay(order.installWay);
            }
        }
        // The channel history is trimmed to five records before any filtering takes place.
        channelRecords = loadChannelNumberRecords();
        loadCueInformation();
    }

    @Override
    public void showInstallWays() {
        getView().showInstallWays(installWays);
    }

    /**
     * Validates the order, applies the chosen promotion's price to the OBU or home-service fee,
     * then hands over to the channel check or to submission.
     */
    @Override
    public void submitOrder(String channelNumber, String recommendCode, String couponCode, String discountType, int couponAmount) {
        StringBuilder errorMessage = new StringBuilder();
        if (!ApplyCardService.verifyOrderInfo(order, errorMessage)) {
            getView().showToast(errorMessage.toString());
            return;
        }

        // payItem is built from the order's pay items before any promotion price is written.
        // checkChannelNumberAndSubmit stores it on the order after a successful channel check.
        final PayItemInfo payItem = new PayItemInfo(order.payItem);
        if (order.promotionInfos != null && order.promotionInfos.size() != 0) {

            // For the channel-operator way, fees stay as applyInstallWay zeroed them, even when a
            // promotion is listed.
            if (order.installWay != BatchApplyCardOrderInfo.InstallWay.CHANNEL_OPERATER) {
                PromotionInfo promotionInfo = order.promotionInfos.get(0);
                if (promotionInfo.promotionType == PromotionInfo.PromotionType.OBU) {
                    order.payItem.obu = promotionInfo.price;
                } else if (promotionInfo.promotionType == PromotionInfo.PromotionType.HOME_SERVICE) {
                    order.payItem.homeService = promotionInfo.priceInSixthRing;
                }
            }
        }
        //检测渠道码
        checkChannelNumberAndSubmit(channelNumber, payItem, recommendCode, couponCode, discountType, couponAmount);
    }

    /**
     * Submitted orders and configurations without promotions do nothing. Otherwise an install way
     * must be chosen first, and the result returns under request code 102.
     */
    @Override
    public void openPromotions() {
        if (isOrderSubmitted || promotions.size() == 0) {
            return;
        }
        if (order.installWay == null) {
            getView().showToast("请先选择办理方式！");
        } else {
            getView().launchForResult(ApplyCardPromotionActivity.newIntent(context, order, promotions), 102);
        }
    }

    @Override
    public void onRechargeMoneyChanged(double money) {
        setRechargeMoney(money);
    }

    /**
     * Choosing the current way again does nothing, except for local card-"2" business-hall orders,
     * which onConfigLoaded did not apply.
     */
    @Override
    public void selectInstallWay(BatchApplyCardOrderInfo.InstallWay installWay) {
        if (order.installWay != installWay) {
            applyInstallWay(installWay);
        } else if ("2".equals(order.cardTypeNew) && order.installWay == BatchApplyCardOrderInfo.InstallWay.BUSINESS_HALL && order.orderStatus == OrderStatus.LOCAL) {
            applyInstallWay(order.installWay);
        }
    }

    /**
     * Positions beyond the filtered list are ignored. A valid pick shows the code and hides the
     * suggestion list.
     */
    @Override
    public void onChannelRecordSelected(int position) {
        if (getView() == null || filteredChannelRecords.size() <= position) {
            return;
        }
        getView().showMessage(filteredChannelRecords.get(position).num);
        getView().showEmpty();
    }

    /**
     * Copies only non-empty codes and positive coupon amounts onto the order, so empty arguments
     * keep what the order already has. It then sends the order and stores the channel code in the
     * history.
     */
    @Override
    public void submitApplyCard(String recommendCode, String couponCode, String discountType, int couponAmount) {
        getView().showLoading();
        if (recommendCode != null && recommendCode.length() > 0) {
            order.recommendCode = recommendCode;
        }
        if (couponCode != null && couponCode.length() > 0) {
            order.couponCode = couponCode;
        }

        if (discountType != null && discountType.length() > 0) {
            order.discountType = discountType;
        }
        if (couponAmount != 0 && couponAmount > 0) {  //优惠券优惠金额
            order.couponAmount = couponAmount;
        }

        ApplyCardService.submitApplyCardOrderTJGH(context, order, new ResponseObjectCallback<BatchApplyCardOrderInfo>(BatchApplyCardOrderInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headerArray, byte[] response, Throwable error) {
                if (getView() == null) {
                    return;
                }
                getView().dismissProgress();

                // A failed request leaves a status-less order as LOCAL, so it remains an
                // unsubmitted local order.
                if (order.orderStatus == null)
                    order.orderStatus = OrderStatus.LOCAL;

                getView().showToast("获取数据失败，请稍后重试！");
                StatisticsReporter.reportApplyCard(order);
            }

            @Override
            public void handleResponse(int statusCode, Header[] headerArray, ErrorInfo errorInfo, BatchApplyCardOrderInfo response) {
                if (getView() == null) {
                    return;
                }
                getView().dismissProgress();
                // Success needs error code 0 and a response carrying a status. The local order is
                // then deleted and the order list opens on tab 0.
                if (errorInfo.errorCode == 0 && response != null && response.orderStatus != null) {
                    PrefsHelper.putBoolean(PrefsHelper.getAccountTag(), false);
                    StatisticsReporter.reportApplyCard(order);
                    ApplyCardService.deleteOrderInfo(context, response);
                    DebugLog.error("----onSuccess:---- " + response.orderStatus);
                    // The submitted order (to pay, or to audit) is taken on from the order list.
                    getView().launch(MainActivity.orderListIntent(context, 0));
                } else {
                    StatisticsReporter.reportApplyCard(order);
                    // Codes 4002 and 4003 show the server message in an error dialog, or a
                    // built-in message when the server's text is blank. The order is not saved.
                    if (errorInfo.errorCode == 4002 || errorInfo.errorCode == 4003) {
                        if (ChineseTextUtils.isBlank(errorInfo.errorInfo)) {
                            if (errorInfo.errorCode == 4002)
                                errorInfo.errorInfo = "此车牌,正在进行申请办卡。若有疑问，请关注微信公共号“易行服务”，与客服联系。";
                            if (errorInfo.errorCode == 4003)
                                errorInfo.errorInfo = "此车牌,已经在系统内发行。若有疑问，请关注微信公共号“易行服务”，与客服联系。";
                        }
                        if (order.orderStatus == null) order.orderStatus = OrderStatus.LOCAL;
                        getView().showError(errorInfo.errorInfo);
                        return;
                    }
                    //根据错误码重置对应的校验状态
                    if (errorInfo.errorCode == 20901) {
                        // Codes 20901 to 20905 clear the matching verification flags: 20901 all
                        // four, 20902 the licence, 20903 both identity checks, 20904 the identity
                        // check only, and 20905 the face check. The order is saved so the cleared
                        // flags persist.
                        order.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseCheckCheckStatus = false;
                        order.applyCardInfo.gbossInfo.gbossCheckStatus.identitycardRecognitioinCheckStatus = false;
                        order.applyCardInfo.gbossInfo.gbossCheckStatus.identitycardCheckCheckStatus = false;
                        order.applyCardInfo.gbossInfo.gbossCheckStatus.faceMobileCheckCheckStatus = false;

                        if (order.orderStatus == null)
                            order.orderStatus = OrderStatus.LOCAL;
                        ApplyCardService.saveOrderInfo(context);    //存下认证的修改
                    } else if (errorInfo.errorCode == 20902) {
                        order.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseCheckCheckStatus = false;
                        if (order.orderStatus == null) order.orderStatus = OrderStatus.LOCAL;
                        ApplyCardService.saveOrderInfo(context);    //存下认证的修改
                    } else if (errorInfo.errorCode == 20903) {
                        order.applyCardInfo.gbossInfo.gbossCheckStatus.identitycardRecognitioinCheckStatus = false;
                        order.applyCardInfo.gbossInfo.gbossCheckStatus.identitycardCheckCheckStatus = false;

                        if (order.orderStatus == null)
                            order.orderStatus = OrderStatus.LOCAL;
                        ApplyCardService.saveOrderInfo(context);    //存下认证的修改
                    } else if (errorInfo.errorCode == 20904) {
                        order.applyCardInfo.gbossInfo.gbossCheckStatus.identitycardCheckCheckStatus = false;

                        if (order.orderStatus == null)
                            order.orderStatus = OrderStatus.LOCAL;
                        ApplyCardService.saveOrderInfo(context);    //存下认证的修改
                    } else if (errorInfo.errorCode == 20905) {
                        order.applyCardInfo.gbossInfo.gbossCheckStatus.faceMobileCheckCheckStatus = false;

                        if (order.orderStatus == null)
                            order.orderStatus = OrderStatus.LOCAL;
                        ApplyCardService.saveOrderInfo(context);    //存下此时的修改
                    } else if (errorInfo.errorCode == 1) {
                        ApplyCardService.deleteOrderInfo(context, order);
                        getView().showToast(errorInfo.errorInfo);
                        getView().launch(new Intent(context, OrderActivity.class));
                        return;
                    }

                    // Every unhandled code ends as a toast of the server message, with a null
                    // status set to LOCAL.
                    if (order.orderStatus == null) order.orderStatus = OrderStatus.LOCAL;
                    getView().showToast(errorInfo.errorInfo);

                }
            }
        });
        // This runs right after the request is started, without waiting for its result. The
        // channel code, if present, is stored unless an identical one is already recorded.
        List<ChannelCode> list = channelNumberStore.getChannelCodes(); //获取输入渠道码
        // The search is skipped when the history is empty. A matching code ends the method without
        // inserting anything.
        if (order.channelNumber != null && list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (order.channelNumber.equals(list.get(i).num)) {
                    return;
                }
            }
        }


        if (order.channelNumber != null) {
            channelNumberStore.insertChannelCode(order.channelNumber);
        }
    }

    /**
     * Keeps the records whose code starts with the given prefix. An empty prefix matches every
     * record with a non-null code.
     */
    @Override
    public void filterChannelNumbers(String channelNumber) {
        filteredChannelRecords.clear();

        for (ChannelCode code : channelRecords) {

            if (code.num != null && code.num.startsWith(channelNumber)) {
                filteredChannelRecords.add(code);
            }
        }
        if (filteredChannelRecords.size() > 0) {
            getView().showPlanList(filteredChannelRecords);
        } else {
            getView().showEmpty();
        }
    }

    /**
     * Home service, or a configuration without agent pickup, opens the post address list.
     * Otherwise the address screen opens with the current address, or with the default address
     * fetched on demand. Both return under request code 101.
     */
    @Override
    public void selectAddress() {
        if (order.installWay == BatchApplyCardOrderInfo.InstallWay.HOME_SERVICE
                || !installWays.contains(BatchApplyCardOrderInfo.InstallWay.AGENT_POS)) {
            getView().launchForResult(new Intent(context, PostAddressListActivity.class).putExtra("addressInfo", order.address).putExtra("orderInfo", order), 101);
        } else {
            if (order.address != null) {
                getView().launchForResult(ApplyCardAddressActivity.createIntent(context, order.address, true), 101);
            } else {
                if (defaultAddress != null) {
                    getView().launchForResult(ApplyCardAddressActivity.createIntent(context, defaultAddress, false), 101);
                } else {
                    getView().showLoading();
                    ApplyCardService.getDefaultPostAddress(context, new ResponseObjectCallback<InvoiceAndPostInfo>(InvoiceAndPostInfo.class) {
                        @Override
                        public void onFailure(int statusCode, Header[] headerArray, byte[] response, Throwable error) {
                            if (getView() != null) {
                                getView().dismissProgress();
                                getView().showToast("获取数据失败，请稍后重试！");
                            }
                        }

                        @Override
                        public void handleResponse(int statusCode, Header[] headerArray, ErrorInfo errorInfo, InvoiceAndPostInfo response) {
                            if (getView() == null) {
                                return;
                            }
                            getView().dismissProgress();
                            if (errorInfo.errorCode == 0) {
                                defaultAddress = response.address;
                                getView().launchForResult(ApplyCardAddressActivity.createIntent(context, defaultAddress, false), 101);
                            } else {
                                getView().showToast(errorInfo.errorInfo);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Sets the per-card recharge in fen and re-selects the best promotion for it. Calls with the
     * current amount, or without pay items, return without redrawing.
     */
    public void setRechargeMoney(double rechargeMoney) {
        if (order.payItem == null) {
            return;
        }
        if (order.payItem.rechargeMoney == rechargeMoney) {
            return;
        }
        order.payItem.rechargeMoney = rechargeMoney;
        if (order.promotionInfos == null) {
            order.promotionInfos = new ArrayList<>();
        }
        // Promotions are rebuilt from scratch, so a promotion chosen earlier is replaced by the
        // best one for the new amount.
        order.promotionInfos.clear();

        final PromotionInfo promotionInfo = findBestPromotion(rechargeMoney);
        if (promotionInfo != null) {
            order.promotionInfos.add(promotionInfo);
        }
        getView().showPriceDetail(buildPriceInfo(order.payItem, promotionInfo), order.payItem);
    }

    /**
     * Only the recharge sheet (type 2) has options. Every other type gets an empty array.
     */
    @Override
    protected String[] getOptions(int type) {
        String[] options = {};
        if (type == 2) {
            options = rechargeOptions;
        }
        return options;
    }

    /**
     * Reads the first address of the first page of 20 and stores it as JSON under
     * "defultAddressInfo" only when its province equals 北京市. Otherwise, and on any error response,
     * an empty string is stored. A network failure leaves the stored value unchanged.
     */
    public void loadDefaultPostAddress() {//获取默认邮寄地址

        HttpRequestDao.getWithoutParams(context, ApiUrls.POST_ADDRESS + "/1/20", new ResponseObjectCallback<PostAddressData>(PostAddressData.class) {

            @Override
            public void onFailure(int statusCode, Header[] headerArray, byte[] response, Throwable error) {
                DebugLog.error("getDefultAddressInfo===defult");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headerArray, ErrorInfo errorInfo, PostAddressData response) {

                if (errorInfo.errorCode == 0) {
                    if (response != null) {
                        if (response.records != null && response.records.size() > 0) {

                            PostAddressInfo addressmodel = response.records.get(0);//默认地址
                            if ("北京市".equals(addressmodel.province)) {
                                String addressinfo = new Gson().toJson(addressmodel);
                                SharedPrefsUtils.putString(LeSuTongApplication.d(), "defultAddressInfo", addressinfo);//地址对象字符串

                                return;
                            } else {
                                SharedPrefsUtils.putString(LeSuTongApplication.d(), "defultAddressInfo", "");
                                return;
                            }

                        }
                    }
                }
                SharedPrefsUtils.putString(LeSuTongApplication.d(), "defultAddressInfo", "");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 from the address screen only replaces defaultAddress, without changing
        // the order.
        if (requestCode == 101 && resultCode == 100) {
            defaultAddress = (PostAddressInfo) data.getSerializableExtra("addressInfo");
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            PostAddressInfo postAddressInfo = (PostAddressInfo) data.getSerializableExtra("addressInfo");
            AgentAddressInfo agentAddressInfo = (AgentAddressInfo) data.getSerializableExtra("agentInfo");
            onAddressSelected(postAddressInfo, agentAddressInfo);
        } else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            ArrayList<PromotionInfo> selectPromotions = (ArrayList<PromotionInfo>) data.getSerializableExtra("selectPromotions");
            onPromotionsSelected(selectPromotions);
        }
    }

    @Override
    public void onShowOptions(int type) {

        // Submitted orders get no option sheet. Passing their current recharge leaves the price
        // unchanged.
        if (order.orderStatus != null && order.orderStatus != OrderStatus.LOCAL) { //已提交的订单不再弹窗选择充值金额
            setRechargeMoney(order.payItem.rechargeMoney);
        } else {
            getView().showOptionSheet(type, getOptions(type));
        }
    }

}
