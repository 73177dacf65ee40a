/*
 * Drives the card application confirmation screen: it builds the install-way list, recharge tiers
 * and promotion list from the server config, keeps the draft order from ApplyCardService in step
 * with what the user picks, and prices it for the view. onConfigLoaded starts everything. It loads
 * the config, then replays the order's saved install way through applyInstallWay, which sets
 * address state, fees and an automatic promotion. Later picks of address, promotion, recharge
 * amount or coupon each change orderInfo and call buildPriceInfo again, which writes courier,
 * recharge and totalMoney back into the order. submitOrder checks the channel code when needed,
 * then submitApplyCard sends the order and handles each server error code.
 */
package app.presenter3;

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
import com.ralvano.etc2mobile.data.entity.ApplyCardPriceConfigInfo;
import com.ralvano.etc2mobile.data.entity.ApplyCardPriceConfigNewInfo;
import com.ralvano.etc2mobile.data.entity.ApplyCardPromotionConfigInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ChannelNumberBean;
import com.ralvano.etc2mobile.data.entity.CheckCouponByAppointFreeInfo;
import com.ralvano.etc2mobile.data.entity.CheckCoupunBean;
import com.ralvano.etc2mobile.data.entity.ConfigurationInfo;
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

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseListCallback;
import app.http.ResponseObjectCallback;
import presenter.BaseApplyPresenter;
import app.session.ApiUrls;
import app.session.AppSession;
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

public class ApplyCardPresenter extends BaseApplyPresenter {
    /**
     * Photo sheet item lists of the holder screens that name this class (Volvo / China Mobile);
     * the chosen text is handed back to their presenters.
     */
    public static final String[] NO_PHOTO_ITEMS = {"照片", "拍摄"};
    public static final String[] HAS_PHOTO_ITEMS = {"更换照片", "重新拍摄"};
    /**
     * Refers to the same array object as NO_PHOTO_ITEMS, so a change to an element through either
     * name shows through both; existingPhotoItems likewise shares HAS_PHOTO_ITEMS.
     */
    public static final String[] newPhotoItems = NO_PHOTO_ITEMS;
    public static final String[] existingPhotoItems = HAS_PHOTO_ITEMS;
    public static final String[] CAMERA_ONLY_ITEMS = {"拍摄"};
    public static final String[] CAMERA_AND_ALBUM_ITEMS = {"照片", "拍摄"};

    /**
     * Server config set in onConfigLoaded; loadConfiguration fills in missing price parts, so
     * later reads of recharge, homeServiceConfig and courier do not meet null.
     */
    private ApplyCardInstallWayConfigInfo installWayConfig;
    /**
     * The shared draft order from ApplyCardService; nearly every method reads and changes it in
     * place, and buildPriceInfo writes courier and totalMoney back into it.
     */
    private BatchApplyCardOrderInfo orderInfo;
    private ArrayList<BatchApplyCardOrderInfo.InstallWay> installWays = new ArrayList<>();  //所要展示的安装方式列表

    /**
     * Labels for the recharge option sheet: one per configured tier plus a final "other amount"
     * entry, so its length is recharge.length + 1 when tiers exist.
     */
    private String[] rechargeOptions;
    /**
     * False when there are no tiers or the only tier is 0; buildPriceInfo then locks the recharge
     * row, and onPromotionsSelected drops promotions the amount cannot reach.
     */
    private boolean rechargeSelectable;
    private PostAddressInfo defaultAddress;
    private boolean hasPromotion;
    private String promotionStatus;
    /**
     * True when the order already has a server status other than LOCAL; such orders keep their
     * stored promotion and fees instead of having them recomputed.
     */
    private boolean existingOrder;
    private String addressLabel;
    /**
     * Set only while the install way is CHANNEL_OPERATER; it enables submit and makes
     * verifyChannelThenSubmit insist on a channel code of at least four characters.
     */
    private boolean channelMode;
    /**
     * True once an active coupon exists, either from orderInfo.activeId at load or from
     * loadActiveCoupon; it clears promotions in buildPriceInfo and drops the typed coupon
     * arguments on direct submit.
     */
    private boolean hasCoupon;
    private CheckCoupunBean checkedCoupon;
    private CouponActiveBean activeCoupon;

    private String cardType;//卡类型

    private PromotionInfo selectedPromotion;
    /**
     * All promotions from the config's obu, courier, recharge and homeService lists, in that
     * order; applyInstallWay picks the first one that verifies, so this order decides ties.
     */
    private ArrayList<PromotionInfo> promotionList = new ArrayList<>();

    private LocalPriceInfo.PriceItemInfo rechargeItem;
    private LocalPriceInfo.PriceItemInfo homeServiceItem;
    private LocalPriceInfo.PriceItemInfo obuItem;

    private ChannelCodeDao channelCache;
    private List<ChannelCode> channelRecords;
    /**
     * Makes sure notifyLoadFinished(true) runs at most once, however many of the cue,
     * coupon-check, active-coupon and appoint-free requests fail.
     */
    private boolean errorReported = false;
    private final String cardMethodKey = "cardMethod";
    private final String huaXiaMethodKey = "huaXiaMethod";
    /**
     * Number of vehicles in the order; buildPriceInfo multiplies the per-vehicle total by it, e.g.
     * a 33000 fen total for three vehicles becomes 99000.
     */
    private int vehicleCount = 1;
    /**
     * One-shot flag: only the first applyInstallWay that finds no usable promotion sets recharge
     * to the largest tier, so later switches keep what the user chose.
     */
    private boolean autoRecharge = true;

    public ApplyCardPresenter() {
    }

    /**
     * The channel codes that match the current filter text; removeChannelRecord and
     * onChannelRecordSelected take indexes into this list, not into channelRecords.
     */
    private List<ChannelCode> selectedChannels = new ArrayList<>();

    /**
     * Turns installWayConfig into the presenter's working lists and fills in defaults, so later
     * code can read the price map without null checks.
     */
    private void loadConfiguration() {
        installWays.clear();

        ArrayList<ConfigurationInfo<BatchApplyCardOrderInfo.InstallWay>> configs = installWayConfig.installWay;
        if (configs != null) {
            int size = configs.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    // Each install-way enum value takes its display text as alias, which
                    // onConfigLoaded falls back to when it cannot find a label.
                    installWayConfig.installWay.get(i).key.alias = installWayConfig.installWay.get(i).value;
                    installWays.add(installWayConfig.installWay.get(i).key);
                }
            }
        }
        if (installWayConfig.priceConfiguration == null) {
            installWayConfig.priceConfiguration = new ApplyCardPriceConfigNewInfo();
        }
        ApplyCardPriceConfigInfo config = installWayConfig.priceConfiguration;
        // With no tiers, a single tier of 0 is stored so findRechargeAmount, getMaxRecharge and
        // onOptionSelected still have an array to walk.
        if (config.recharge == null || config.recharge.length <= 0) {
            rechargeSelectable = false;
            rechargeOptions = new String[]{"0.00元"};
            installWayConfig.priceConfiguration.recharge = new int[]{0};
        } else {
            // Example: tiers {5000, 10000} in fen give three labels, the two amounts formatted as
            // yuan and then "其它金额" (other amount) last.
            rechargeOptions = new String[installWayConfig.priceConfiguration.recharge.length + 1];
            for (int i = 0; i < installWayConfig.priceConfiguration.recharge.length; i++) {
                rechargeOptions[i] = CardUtils.formatLongFenToYuan(installWayConfig.priceConfiguration.recharge[i]) + "元";
            }
            rechargeOptions[rechargeOptions.length - 1] = "其它金额";
            // Only the exact config {0} counts as not selectable; {0, 5000} or {5000} leave
            // recharge selectable.
            rechargeSelectable = installWayConfig.priceConfiguration.recharge.length != 1 || installWayConfig.priceConfiguration.recharge[0] != 0;
        }
        ApplyCardPriceConfigNewInfo config1 = installWayConfig.priceConfiguration;
        if (config1.homeServiceConfig == null) {
            config1.homeServiceConfig = new HashMap<>();
        }
        // A missing service fee defaults to "0", because applyInstallWay and getPromotionValue
        // pass this string to Integer.parseInt.
        if (installWayConfig.priceConfiguration.homeServiceConfig.get("serviceFee") == null) {
            installWayConfig.priceConfiguration.homeServiceConfig.put("serviceFee", "0");
        }

        // The list is rebuilt on each load, so a second config does not add duplicates.
        promotionList.clear();
        if (installWayConfig.promotionPriceConfiguration != null) {
            ApplyCardPromotionConfigInfo promotionConfig = installWayConfig.promotionPriceConfiguration;
            if (!CommonUtils.isListEmpty(promotionConfig.obu))
                promotionList.addAll(installWayConfig.promotionPriceConfiguration.obu);
            if (!CommonUtils.isListEmpty(installWayConfig.promotionPriceConfiguration.courier))
                promotionList.addAll(installWayConfig.promotionPriceConfiguration.courier);
            if (!CommonUtils.isListEmpty(installWayConfig.promotionPriceConfiguration.recharge))
                promotionList.addAll(installWayConfig.promotionPriceConfiguration.recharge);
            if (!CommonUtils.isListEmpty(installWayConfig.promotionPriceConfiguration.homeService))
                promotionList.addAll(installWayConfig.promotionPriceConfiguration.homeService);
        }

        // Both courier keys must exist: buildPriceInfo unboxes them into an int, and a missing key
        // would fail there.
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
     * For card type "1" only, asks the server for a cue text and hands it to the view through
     * onPayResult, with true and the text when present, or false and "" when not.
     */
    private void loadCueInformation() {
        if (orderInfo != null) {
            cardType = orderInfo.cardTypeNew;
            if ("1".equals(cardType)) {
                ApplyCardService.getCueInformation(context, new ResponseObjectCallback<HashMap>(HashMap.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                        // The failure path only reports a load failure, and only if no other
                        // request has reported one yet.
                        if (getView() != null) {
                            if (!errorReported) {
                                errorReported = true;
                                notifyLoadFinished(true);
                            }
                        }
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap hashMap) {
                        if (getView() == null)
                            return;

                        if (hashMap.get("cuewords") != null) {
                            getView().onPayResult(true, hashMap.get("cuewords").toString());
                        }
                        else if (hashMap.get("cuewords") == null) {
                            getView().onPayResult(false, "");
                        }
                    }
                });
            }
        }
    }

    /**
     * Fetches the user's payment coupons of one discount type and shows only those that fit the
     * current order total.
     */
    private void loadCouponList(String discountType) {
        RequestParams params = new RequestParams();
        params.put("userId", AppSession.accountInfo.gid);
        params.put("discountType", discountType);
        HttpRequestDao.get2(LeSuTongApplication.getContext(), ApiUrls.paymentCouponUrl, params, new ResponseListCallback<PaymentCoupon>(PaymentCoupon.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if (getView() == null) {
                    return;
                }

                getView().hideLoading();
                getView().showToast("获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int i, Header[] headers, ErrorInfo errorInfo, List<PaymentCoupon> paymentCoupons) {
                if (getView() == null) {
                    return;
                }

                if (errorInfo != null && errorInfo.errorCode == 0) {
                    Integer totalMoney = orderInfo.totalMoney;
                    List<PaymentCoupon> payments = new ArrayList<>();
                    for (int j = 0; j < paymentCoupons.size(); j++) {
                        // useLimit is scaled by 100 before comparing with totalMoney. Example:
                        // useLimit "50" gives 5000, kept when totalMoney is 6000 and dropped at
                        // 4000. Type "4" coupons are kept whatever the limit.
                        if ((Integer.parseInt(paymentCoupons.get(j).getUseLimit()) * 100 <= totalMoney) && !"4".equals(paymentCoupons.get(j).getDiscountType())) {
                                payments.add(paymentCoupons.get(j));
                        } else if ("4".equals(paymentCoupons.get(j).getDiscountType())) {
                                payments.add(paymentCoupons.get(j));
                            }
                        }
                    getView().showCoupons(payments);
                } else if (ChineseTextUtils.isNotBlank(errorInfo.errorInfo)) {
                    getView().showToast(errorInfo.errorInfo);
                }
            }
        });
    }

    /**
     * Chooses between checking a channel code with the server and submitting straight away; only
     * users whose stored carType is 1 and whose install way is CHANNEL_OPERATER take the check
     * path.
     */
    private void verifyChannelThenSubmit(String channelNumberVal, PayItemInfo payItemInfo, String recommendCode, String couponCode, String discountType, int couponAmount) {
        int userType = SharedPrefsUtils.getInt2(LeSuTongApplication.getContext(), "carType");

        if (userType == 1 && orderInfo.installWay == BatchApplyCardOrderInfo.InstallWay.CHANNEL_OPERATER) {
            if (channelMode) {
                if (channelNumberVal.length() < 4) {
                    Toast.makeText(context, "请输入正确的渠道码!", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            RequestParams params = new RequestParams();
            //渠道码加密
            params.put("channelNumber", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(),channelNumberVal));
            HttpRequestDao.get2(context, ApiUrls.channelNumberUrl, params, new ResponseObjectCallback<ChannelNumberBean>(ChannelNumberBean.class) {
                @Override
                public void onFailure(int i, Header[] headers, byte[] errorResponse, Throwable throwable) {
                    Toast.makeText(context, "" + throwable, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void handleResponse(int i, Header[] headers, ErrorInfo errorInfo, ChannelNumberBean bean) {
                    if (getView() == null){
                        return;
                    }
                    if (errorInfo != null && errorInfo.errorCode == 0) {
                        if (bean != null && ChineseTextUtils.isNotBlank(bean.getAgentName())) {
                            // On a known agent, the code and the pre-promotion pay item copy from
                            // submitOrder are stored on the order, and the view is asked to
                            // confirm the agent's name; no submit happens on this path.
                            orderInfo.channelNumber = channelNumberVal;
                            orderInfo.payItem = payItemInfo;
                            getView().showVehicleInfo("确认", "您的营业厅为：" + bean.getAgentName());
                        } else {
                            getView().showVehicleInfo("确认", "没有营业厅信息");
                        }
                    } else {
                        Toast.makeText(context, "" + errorInfo.errorInfo, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // With an active coupon the typed coupon values are dropped, so submitApplyCard leaves
            // the activeId coupon data on the order as it is.
            if (hasCoupon) {
                couponCode = "";
                discountType = "";
                couponAmount = 0;
            }

            submitApplyCard(recommendCode, couponCode, discountType, couponAmount);
        }

    }

    /**
     * Applies the result of the address screens: a post address, an agent pickup point, or
     * neither. Each case updates the order and redraws the address row and price.
     */
    private void onAddressSelected(PostAddressInfo postAddress, AgentAddressInfo agentAddress) {

        if (postAddress != null) {
            // Post-type installs refuse addresses in Xinjiang or Tibet with a toast and leave the
            // order unchanged.
            if (orderInfo.installWay == BatchApplyCardOrderInfo.InstallWay.AGENT_POS || orderInfo.installWay == BatchApplyCardOrderInfo.InstallWay.POST || orderInfo.installWay == BatchApplyCardOrderInfo.InstallWay.SELF_INSTALL) {
                if (postAddress.province != null) {
                    if (postAddress.province.contains("新疆") || postAddress.province.contains("西藏")) {
                        getView().showToast("新疆、西藏暂不开展快递业务");
                        return;
                    }
                }
            }
            // For card type "2" a province without "北京" (Beijing) is ignored silently; the
            // previous address stays.
            if ("2".equals(cardType)) {
                if (!postAddress.province.contains("北京")) {
                    return;
                }
            }
            orderInfo.agentAddress = null;
            orderInfo.address = postAddress;
            // A post address ends agent pickup, so the install way falls back to POST and the
            // courier fee is then worked out from the address.
            if (orderInfo.installWay == BatchApplyCardOrderInfo.InstallWay.AGENT_POS)
                orderInfo.installWay = BatchApplyCardOrderInfo.InstallWay.POST;
            getView().showPriceDetail(buildPriceInfo(orderInfo.payItem, !CommonUtils.isListEmpty(orderInfo.promotionInfos) ? orderInfo.promotionInfos.get(0) : null),orderInfo.payItem);
            getView().showOrderAddress(false, addressLabel, "已选择", true,orderInfo.address);
        } else if (agentAddress != null) {
            orderInfo.address = null;
            orderInfo.agentAddress = agentAddress;
            // Choosing an agent point makes the order AGENT_POS even if it was POST, and the row
            // shows the agent name instead of "已选择".
            orderInfo.installWay = BatchApplyCardOrderInfo.InstallWay.AGENT_POS;

            getView().showOrderAddress(false, addressLabel, agentAddress.agentName, true, orderInfo.address);

            getView().showPriceDetail(buildPriceInfo(orderInfo.payItem, !CommonUtils.isListEmpty(orderInfo.promotionInfos) ? orderInfo.promotionInfos.get(0) : null), orderInfo.payItem);
        } else {
            orderInfo.address = null;
            orderInfo.agentAddress = null;
            getView().showOrderAddress(false, addressLabel, "未选择", false, orderInfo.address);
            getView().showPriceDetail(buildPriceInfo(orderInfo.payItem, !CommonUtils.isListEmpty(orderInfo.promotionInfos) ? orderInfo.promotionInfos.get(0) : null), orderInfo.payItem);
        }
    }

    /**
     * Switches the order to an install way and redoes everything that depends on it: address label
     * and state, fees, the automatic promotion, default recharge and the price shown. It runs on
     * user choice and when onConfigLoaded replays a saved way.
     */
    private void applyInstallWay(BatchApplyCardOrderInfo.InstallWay installWay) {
        orderInfo.installWay = installWay;

        // fieldStates comes from the base presenter; entry 0 is marked set on every call.
        fieldStates.put(0, true);

        String addressStatus = "未选择";

        channelMode = false;

        // payItem and promotionInfos may have been set to null by onConfigLoaded when the saved
        // way was dropped, so they are created again here.
        if (orderInfo.payItem == null)
            orderInfo.payItem = new PayItemInfo();
        if (orderInfo.promotionInfos == null)
            orderInfo.promotionInfos = new ArrayList<>();

        boolean disableRecharge;
        if (installWay == BatchApplyCardOrderInfo.InstallWay.POST) {
            addressLabel = "邮寄地址";
            orderInfo.agentAddress = null;
            addressStatus = (orderInfo.address == null) ? "未选择" : "已选择";
            disableRecharge = false;

            // New orders restart home-service and recharge at 0 for post; existing orders keep the
            // fees they were saved with.
            if (!existingOrder) {
                orderInfo.payItem.homeService = 0;
                orderInfo.payItem.rechargeMoney = 0;
            }
        } else if (installWay == BatchApplyCardOrderInfo.InstallWay.SELF_INSTALL) {
            // Self install first shows an information dialog that only closes itself; the rest of
            // the switch goes on at once without waiting for it.
            DialogUtils.createAlertDialog(context, "", context.getResources().getString(R.string.confirm_install_intrduction), false, "我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    paramDialogInterface.dismiss();
                }
            });

            addressLabel = "邮寄地址";
            orderInfo.agentAddress = null;
            addressStatus = (orderInfo.address == null) ? "未选择" : "已选择";
            disableRecharge = false;

            if (!existingOrder)
                orderInfo.payItem.homeService = 0;


        } else if (installWay == BatchApplyCardOrderInfo.InstallWay.AGENT_POS) {
            addressLabel = "邮寄地址";
            orderInfo.address = null;
            // For agent pickup the row shows the chosen agent's name, or "未选择" (not chosen) when
            // there is none.
            addressStatus = (orderInfo.agentAddress != null) ? orderInfo.agentAddress.agentName : "未选择";

            disableRecharge = false;

            if (!existingOrder) {
                orderInfo.payItem.homeService = 0;
                orderInfo.payItem.rechargeMoney = 0;
            }
        } else if (installWay == BatchApplyCardOrderInfo.InstallWay.HOME_SERVICE) {

            addressLabel = "安装地址";
            orderInfo.agentAddress = null;
            addressStatus = (orderInfo.address == null) ? "未选择" : "已选择";
            disableRecharge = false;

            if (!existingOrder)
                orderInfo.payItem.homeService = Integer.parseInt(installWayConfig.priceConfiguration.homeServiceConfig.get("serviceFee"));
        } else if (installWay == BatchApplyCardOrderInfo.InstallWay.CHANNEL_OPERATER) {
            // Channel installs are free here: every fee and the total are zeroed, and recharge is
            // disabled.
            channelMode = true;
            orderInfo.agentAddress = null;
            addressStatus = (orderInfo.address == null) ? "未选择" : "已选择";
            disableRecharge = true;
            orderInfo.payItem.homeService = 0;
            orderInfo.payItem.obu = 0;
            orderInfo.payItem.rechargeMoney = 0;
            orderInfo.payItem.courier = 0;
            orderInfo.totalMoney = 0;

            getView().setSubmitEnabled(true);

        } else {
            // Any other way, including null, clears both addresses and disables recharge.
            orderInfo.address = null;
            orderInfo.agentAddress = null;
            disableRecharge = true;
            if (!existingOrder)
                orderInfo.payItem.homeService = 0;
        }

        // Submit is enabled only for channel installs; other ways rely on the view enabling it
        // later.
        getView().setSubmitEnabled(channelMode);

        boolean addressSelected = orderInfo.address != null || orderInfo.agentAddress != null;
        getView().showOrderAddress(disableRecharge, addressLabel, addressStatus, addressSelected, orderInfo.address);

        // 选择办理方式时展示的优惠卷
        selectedPromotion = null;

        // Existing orders cannot change promotion, so the first stored one, if any, is just shown
        // again.
        if (existingOrder) { //不可改变
            if (orderInfo.promotionInfos != null && orderInfo.promotionInfos.size() > 0) {
                selectedPromotion = orderInfo.promotionInfos.get(0);
            }
        } else {

            orderInfo.promotionInfos.clear();
            // The OBU fee is free for trucks. Either the main vehicle or the first vehicle in the
            // list being a truck is enough, which requires vehicleInfoList to have at least one
            // entry.
            if (orderInfo.applyCardInfo.vehicleInfo.vehicleType == VehicleInfo.VehicleType.TRUCK || orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleType == VehicleInfo.VehicleType.TRUCK) {
                orderInfo.payItem.obu = 0;
            } else {
                orderInfo.payItem.obu = installWayConfig.priceConfiguration.obuPrice;
            }
            if (promotionList.size() != 0) {
                for (int i = 0; i < promotionList.size(); i++) {
                    PromotionInfo promotion = promotionList.get(i);
                    // Takes the first promotion in promotionList order that verifyPromotionInfo
                    // accepts for this order.
                    if (ApplyCardService.verifyPromotionInfo(orderInfo, promotion)) {
                        selectedPromotion = promotion;
                        break;
                    }
                }
                if (selectedPromotion != null && findRechargeAmount(selectedPromotion) >= 0) {
                    orderInfo.promotionInfos.add(selectedPromotion);
                    // Recharge is raised to the smallest tier that meets the promotion. Example:
                    // tiers {5000, 10000, 20000} with leastAmount 8000 set 10000.
                    orderInfo.payItem.rechargeMoney = findRechargeAmount(selectedPromotion);
                } else {
                    selectedPromotion = null;
                    if (autoRecharge) {
                        orderInfo.payItem.rechargeMoney = getMaxRecharge(installWay);
                        autoRecharge = false;
                    }
                }
            } else {
                if (orderInfo.orderStatus == null || orderInfo.orderStatus == OrderStatus.LOCAL) {
                    if (autoRecharge) {
                        orderInfo.payItem.rechargeMoney = getMaxRecharge(installWay);
                        autoRecharge = false;
                    }
                } else {
                    // Saved orders with a status other than LOCAL keep their recharge; the call
                    // runs applyRechargeMoney with the value already on the order.
                    applyRechargeMoney(orderInfo.payItem.rechargeMoney);
                }
            }

        }
        if (existingOrder) {

            // A saved order still waiting for payment has its OBU and home-service fees refreshed
            // from the current config.
            if (orderInfo.orderStatus == OrderStatus.TO_PAY) {

                if (orderInfo.applyCardInfo.vehicleInfo.vehicleType == VehicleInfo.VehicleType.TRUCK || orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleType == VehicleInfo.VehicleType.TRUCK) {
                    orderInfo.payItem.obu = 0;
                } else {
                    orderInfo.payItem.obu = installWayConfig.priceConfiguration.obuPrice;
                }
                if (installWay == BatchApplyCardOrderInfo.InstallWay.HOME_SERVICE) {
                    orderInfo.payItem.homeService = Integer.parseInt(installWayConfig.priceConfiguration.homeServiceConfig.get("serviceFee"));
                }
            }

        }
        // The price is redrawn unless the way is channel and a coupon is active at the same time.
        if (!channelMode || !hasCoupon)
            getView().showPriceDetail(buildPriceInfo(orderInfo.payItem, selectedPromotion), orderInfo.payItem);
    }

    /**
     * Takes the promotion list returned by the promotion screen (request 102) and fits the
     * recharge amount to the first entry.
     */
    private void onPromotionsSelected(ArrayList<PromotionInfo> promotions) {
        PromotionInfo promotion = null;

        orderInfo.promotionInfos = promotions;
        if (promotions == null) {
            orderInfo.promotionInfos = new ArrayList<>();
        } else if (promotions.size() > 0) {
            promotion = promotions.get(0);
            // Example with tiers {5000, 10000}: recharge 10000 and leastAmount 8000 keep as they
            // are; recharge 5000 rises to 10000 when recharge is selectable, otherwise the
            // promotion is dropped and recharge becomes 0.
            if (orderInfo.payItem.rechargeMoney >= promotion.leastAmount) {
                // 充值金额已满足优惠条件
            } else if (!rechargeSelectable) {
                orderInfo.promotionInfos.clear();
                orderInfo.payItem.rechargeMoney = 0;
                promotion = null;
            } else {
                orderInfo.payItem.rechargeMoney = findRechargeAmount(promotion);
            }
        }

        getView().showPriceDetail(buildPriceInfo(orderInfo.payItem, promotion), orderInfo.payItem);
    }

    /**
     * Trims stored channel codes once there are more than five, deleting removed entries from
     * channelCache as well. filterChannelNumbers searches the returned list.
     */
    private List<ChannelCode> loadChannelRecords() {
        List<ChannelCode> codes = channelCache.getChannelCodes();
        if (codes != null && codes.size() > 5) {
            for (int i = codes.size() - 1; i >= 5; i--) {
                channelCache.deleteChannelCode(codes.remove(i).num);
            }
        }
        return codes;
    }

    /**
     * Builds the price rows and total for the view, writing courier, totalMoney and possibly
     * recharge back into the order. Amounts are in fen. Example for one passenger car with home
     * service: recharge 10000 + OBU 20000 + service 3000 = 33000; two vehicles give 66000.
     */
    private LocalPriceInfo buildPriceInfo(PayItemInfo payItemInfo, PromotionInfo appliedPromotionInfo) {
        int price = 0;
        // Compound assignment turns the double recharge into int, so fractions of a fen are
        // dropped.
        price += payItemInfo.rechargeMoney;

        LocalPriceInfo localPriceInfo = new LocalPriceInfo();
        if(this.orderInfo.applyCardInfo.vehicleInfo.vehicleType == VehicleInfo.VehicleType.TRUCK){
            rechargeItem = new LocalPriceInfo.PriceItemInfo("充值金额",CardUtils.formatDoubleFenToYuan(payItemInfo.rechargeMoney) + "元",2);
        }else {
            rechargeItem = new LocalPriceInfo.PriceItemInfo("充值金额(/卡)",CardUtils.formatDoubleFenToYuan(payItemInfo.rechargeMoney) + "元",2);
        }
        // The recharge row cannot be tapped for existing orders, fixed-tier configs, post and
        // agent pickup.
        if (existingOrder || !rechargeSelectable || orderInfo.installWay == BatchApplyCardOrderInfo.InstallWay.POST || orderInfo.installWay == BatchApplyCardOrderInfo.InstallWay.AGENT_POS) {
            rechargeItem.selectable = false;
        }

        // OBU and recharge rows, and the OBU fee in the total, apply only to passenger cars; the
        // recharge money itself was already added above for every type.
        if (orderInfo.applyCardInfo.vehicleInfo.vehicleType == VehicleInfo.VehicleType.PASSENGER_CAR || orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleType == VehicleInfo.VehicleType.PASSENGER_CAR) {
            int obuPrice = payItemInfo.obu;
            // An OBU promotion replaces the normal OBU fee in the total, while the row still shows
            // the normal fee.
            if (appliedPromotionInfo != null && appliedPromotionInfo.promotionType == PromotionInfo.PromotionType.OBU) {
                price += appliedPromotionInfo.price;
            } else {
                price = price + obuPrice;
            }

            if (this.orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleType == VehicleInfo.VehicleType.TRUCK){
                obuItem = new LocalPriceInfo.PriceItemInfo("标签购置费", CardUtils.formatLongFenToYuan(obuPrice) + "元");
                // Below 30000 fen the title also shows the market price. In "标签购置费(市场价300元)"
                // indexes 5 to 14 cover "(市场价300元)" in grey and 9 to 12 strike through "300".
                if (obuPrice < 30000) {
                    SpannableString obuTitle = new SpannableString("标签购置费(市场价300元)");
                    obuTitle.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black44)), 5, 14,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    obuTitle.setSpan(new StrikethroughSpan(), 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    obuItem.title = obuTitle;
                }
            }else {
                obuItem = new LocalPriceInfo.PriceItemInfo("标签购置费(/台)", CardUtils.formatLongFenToYuan(obuPrice) + "元");
                if (obuPrice < 30000) {
                    // The per-unit title is two characters longer, so the grey span ends at 16;
                    // the strike still covers "300" at 9 to 12.
                    SpannableString obuTitle = new SpannableString("标签购置费(市场价300元/台)");
                    obuTitle.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black44)), 5, 16,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    obuTitle.setSpan(new StrikethroughSpan(), 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    obuItem.title = obuTitle;
                }
            }
            localPriceInfo.itemInfos.add(obuItem);

            localPriceInfo.itemInfos.add(rechargeItem);
        }

        // Courier is reset on each build, so it counts only for post or self install with a known
        // address.
        payItemInfo.courier = 0;
        if (orderInfo.installWay == BatchApplyCardOrderInfo.InstallWay.HOME_SERVICE) {
            int serviceFeeSixthRing = payItemInfo.homeService;
            if (appliedPromotionInfo != null && appliedPromotionInfo.promotionType == PromotionInfo.PromotionType.HOME_SERVICE) {
                price += appliedPromotionInfo.priceInSixthRing;
            } else {
                price += serviceFeeSixthRing;
            }

            if (orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleType == VehicleInfo.VehicleType.TRUCK) {
                homeServiceItem = new LocalPriceInfo.PriceItemInfo("上门服务费(/辆)", CardUtils.formatLongFenToYuan(serviceFeeSixthRing) + "元");
                // Below 6000 fen the market price is shown; in "上门费(市场价60.00元)" indexes 3 to 14
                // are grey and 7 to 12 strike "60.00".
                if (serviceFeeSixthRing < 6000) {
                    SpannableString homeServiceTitle = new SpannableString("上门费(市场价60.00元)");
                    homeServiceTitle.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black44)), 3, 14,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    homeServiceTitle.setSpan(new StrikethroughSpan(), 7, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    homeServiceItem.title = homeServiceTitle;
                }
            }else{
                homeServiceItem = new LocalPriceInfo.PriceItemInfo("上门服务费(/辆)", CardUtils.formatLongFenToYuan(serviceFeeSixthRing) + "元");
                if (serviceFeeSixthRing < 6000) {
                    SpannableString homeServiceTitle = new SpannableString("上门费(市场价60.00元/辆)");
                    homeServiceTitle.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black44)), 3, 16,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    homeServiceTitle.setSpan(new StrikethroughSpan(), 7, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    homeServiceItem.title = homeServiceTitle;
                }
            }

            localPriceInfo.itemInfos.add(homeServiceItem);
        } else if (orderInfo.installWay == BatchApplyCardOrderInfo.InstallWay.POST) {
            if(orderInfo.address != null && orderInfo.address.getDetailsDetails() != null){
                int courierPrice;
                // Addresses whose detail text starts with "北京" use the in-Beijing courier price;
                // all others use the outside price.
                if (this.orderInfo.address.getDetailsDetails().startsWith("北京")) {
                    courierPrice = installWayConfig.priceConfiguration.courier.get("PriceInSixthRing");
                } else {
                    courierPrice = installWayConfig.priceConfiguration.courier.get("PriceOutBeiJing");
                }

                // A negative configured price is shown as "到付" (pay on delivery) and adds nothing
                // to the total.
                if (courierPrice < 0) {
                    localPriceInfo.itemInfos.add(new LocalPriceInfo.PriceItemInfo("快递费", "到付"));
                } else {
                    payItemInfo.courier = courierPrice;
                    localPriceInfo.itemInfos.add(new LocalPriceInfo.PriceItemInfo("快递费", CardUtils.formatLongFenToYuan(courierPrice) + "元"));
                }
            }

        } else if (orderInfo.installWay == BatchApplyCardOrderInfo.InstallWay.SELF_INSTALL) {
            if(orderInfo.address != null && orderInfo.address.getDetailsDetails() != null){
                int courierPrice;
                if (this.orderInfo.address.getDetailsDetails().startsWith("北京")) {
                    courierPrice = installWayConfig.priceConfiguration.courier.get("PriceInSixthRing");
                } else {
                    courierPrice = installWayConfig.priceConfiguration.courier.get("PriceOutBeiJing");
                }

                if (courierPrice < 0) {
                    localPriceInfo.itemInfos.add(new LocalPriceInfo.PriceItemInfo("快递费", "到付"));
                } else {
                    payItemInfo.courier = courierPrice;
                    localPriceInfo.itemInfos.add(new LocalPriceInfo.PriceItemInfo("快递费", CardUtils.formatLongFenToYuan(courierPrice) + "元"));
                }
            }
        }

        // Batch orders of passenger cars also list the vehicle count as a row.
        if (orderInfo.installWay != null && orderInfo.orderType == OrderType.BATCH_APPLY_CARD) {
            if(orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleType == VehicleInfo.VehicleType.PASSENGER_CAR) {
                localPriceInfo.itemInfos.add(new LocalPriceInfo.PriceItemInfo("车辆数",vehicleCount + "辆"));
            }

        }

        // Card types "2" and "3" carry no recharge: its row and amount are taken out, promotions
        // cleared, and the order's recharge set to 0.
        if ("2".equals(orderInfo.cardTypeNew) || "3".equals(orderInfo.cardTypeNew)) {
            appliedPromotionInfo = null;
            orderInfo.promotionInfos.clear();
            localPriceInfo.itemInfos.remove(rechargeItem);
            price = (int) (price - orderInfo.payItem.rechargeMoney);
            orderInfo.payItem.rechargeMoney = 0;
        }

        price += payItemInfo.courier;
        // The label uses price times vehicleCount here, before price itself is multiplied below.
        localPriceInfo.price = "合计支付 " + CardUtils.formatLongFenToYuan(price*vehicleCount) + "元";

        if (appliedPromotionInfo != null) {
            localPriceInfo.promotion = "已使用优惠券";
            localPriceInfo.promotionStatus = "已使用";
        } else {
            // Without a promotion, the status shows "未使用" (unused) when promotions exist, or else
            // the value set by onConfigLoaded.
            localPriceInfo.promotionStatus = hasPromotion ? "未使用" : promotionStatus;
        }

        price *= vehicleCount;

        // An active coupon rules out promotions on new orders and records the coupon's id on the
        // order; existing orders instead tell the view to go to step 0.
        if (hasCoupon) {
            if (!existingOrder) {
                if (orderInfo.promotionInfos != null) {
                    orderInfo.promotionInfos.clear();
                    localPriceInfo.promotion = "";
                }
                if (activeCoupon != null) {
                    orderInfo.activeId = activeCoupon.getId();
                }
                localPriceInfo.price = "合计支付 " + CardUtils.formatLongFenToYuan(price) + "元";
            } else {
                getView().showStep(0);
                localPriceInfo.price = "合计支付 " + CardUtils.formatLongFenToYuan(price) + "元";
            }

        }

        LxLog.error("activeId==" + orderInfo.activeId);

        // The multiplied total is stored on the order; loadCouponList compares coupon limits with
        // it.
        orderInfo.totalMoney = price;
        localPriceInfo.totalPrice = price;
        return localPriceInfo;
    }

    /**
     * Picks the promotion that saves the most for a recharge amount, among those whose leastAmount
     * it reaches and that verify for the order.
     */
    private PromotionInfo findBestPromotion(double rechargeAmount) {
        if (promotionList == null || promotionList.size() == 0)
            return null;

        PromotionInfo bestPromotion = null;
        int bestPrice = -1;
        for (PromotionInfo promotionInfo : promotionList) {
            // skip if recharge amount too small
            if (promotionInfo.leastAmount > rechargeAmount)
                continue;
            // skip if not applicable
            if (!ApplyCardService.verifyPromotionInfo(orderInfo, promotionInfo, new StringBuilder()))
                continue;

            // Only OBU and home-service promotions score 0 or more; others score -1, which never
            // beats the starting -1, so they are never returned here.
            int promotionValue = getPromotionValue(promotionInfo);
            if (promotionValue > bestPrice) {
                bestPrice = promotionValue;
                bestPromotion = promotionInfo;
            }
        }

        return bestPrice < 0 ? null : bestPromotion;
    }

    /**
     * Returns the smallest recharge tier at or above the promotion's minimum, or the minimum
     * itself when no tier reaches it. Example: tiers {5000, 10000}, leastAmount 20000 gives 20000.
     */
    private int findRechargeAmount(PromotionInfo promotionInfo) {
        int minAmount = -1;
        for (int i = 0; i < installWayConfig.priceConfiguration.recharge.length; i++) {
            if (installWayConfig.priceConfiguration.recharge[i] >= promotionInfo.leastAmount) {
                if (minAmount == -1)
                    minAmount = installWayConfig.priceConfiguration.recharge[i];
                else
                    minAmount = Math.min(minAmount, installWayConfig.priceConfiguration.recharge[i]);
            }
        }

        return minAmount == -1 ? promotionInfo.leastAmount : minAmount;
    }

    // 邮寄、营业厅自取、渠道办理时充值金额为0，其它取最大的充值档位
    private int getMaxRecharge(BatchApplyCardOrderInfo.InstallWay installWay) {
        int maxAmount = 0;
        if (installWay == BatchApplyCardOrderInfo.InstallWay.POST
                || installWay == BatchApplyCardOrderInfo.InstallWay.AGENT_POS
                || installWay == BatchApplyCardOrderInfo.InstallWay.CHANNEL_OPERATER) {
            maxAmount = 0;
        } else {
            // Starts from 0, so a config of only negative tiers would give 0.
            for (int i = 0; i < installWayConfig.priceConfiguration.recharge.length; i++)
                maxAmount = Math.max(maxAmount, installWayConfig.priceConfiguration.recharge[i]);
        }
        return maxAmount;
    }

    /**
     * Saving in fen is the normal fee minus the promotion price. Example: OBU price 20000 with
     * promotion price 5000 is worth 15000.
     */
    private int getPromotionValue(PromotionInfo promotionInfo) {
        int value;
        if (promotionInfo.promotionType == PromotionInfo.PromotionType.OBU) {
            value = installWayConfig.priceConfiguration.obuPrice - promotionInfo.price;
        } else if (promotionInfo.promotionType == PromotionInfo.PromotionType.HOME_SERVICE) {
            value = Integer.parseInt(installWayConfig.priceConfiguration.homeServiceConfig.get("serviceFee")) - promotionInfo.priceInSixthRing;
        } else {
            value = -1;
        }
        return value;
    }

    @Override
    public void onOptionSelected(int type, int position) {
        if (type == 2) {
            // The last entry of the recharge sheet is the "other amount" item; it hands over to
            // the view's onSubmitSuccess instead of applying a tier.
            if (position == installWayConfig.priceConfiguration.recharge.length) {
                getView().onSubmitSuccess();
            } else {
                super.onOptionSelected(type, position);
                // Other positions index straight into the tier array, matching the label order
                // built in loadConfiguration.
                applyRechargeMoney(installWayConfig.priceConfiguration.recharge[position]);
            }
        } else {
            super.onOptionSelected(type, position);
        }
    }

    @Override
    protected String[] getOptions(int type) {
        // Only option type 2, the recharge sheet, has entries; every other type gets an empty
        // array.
        String[] options = new String[]{};
        if (type == 2)
            options = rechargeOptions;
        return options;
    }

    public void notifyLoadFinished(boolean loadFailed) {
        getView().showBusy(loadFailed);
    }

    @Override
    public void checkVehicleCoupon(List<VehicleInfo> vehicleInfo, String appointDate) {
        if (getView() == null) {
            return;
        }
        getView().showLoading();
        String str_var = "";
        for(int i=0;i<vehicleInfo.size();i++){
            str_var = str_var + vehicleInfo.get(i).vehicleLicense.licensePlateNumber + ",";
        }
        // Plates are joined with commas and the trailing one is cut, e.g. two plates give "A,B";
        // at least one vehicle is needed for substring to work.
        str_var = str_var.substring(0,str_var.length()-1);
        RequestParams params = new RequestParams();
        params.setJsonBody(new CheckCouponByAppointFreeInfo(str_var,appointDate), "application/json");
        HttpRequestDao.post(LeSuTongApplication.getContext(), ApiUrls.checkCouponUrl, params, new ResponseObjectCallback<CheckCoupunBean>(CheckCoupunBean.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if (getView() == null) {
                    return;
                }

                getView().hideLoading();
                getView().showToast("获取数据失败，请稍后重试！");
                if(orderInfo.payItem != null) {
                    getView().showPriceDetail(buildPriceInfo(orderInfo.payItem, selectedPromotion), orderInfo.payItem);
                }
                if (!errorReported) {
                    errorReported = true;
                    notifyLoadFinished(true);
                }

            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, CheckCoupunBean bean) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                if (errorInfo.errorCode == 0&&bean!=null) {
                    getView().showCouponCheck(bean);
                    // The checked coupon is kept; a failed check only reports a load failure once.
                    checkedCoupon = bean;
                } else {
                    if (!errorReported) {
                        errorReported = true;
                        notifyLoadFinished(true);
                    }
                }
                if(orderInfo.payItem != null) {
                    getView().showPriceDetail(buildPriceInfo(orderInfo.payItem, selectedPromotion), orderInfo.payItem);
                }
            }
        });
    }

    @Override
    public void removeChannelRecord(int index) {
        // Removes the entry from the filtered list, the full list and the database together, then
        // shows the remaining matches or the empty state.
        ChannelCode channelCode = selectedChannels.remove(index);
        channelRecords.remove(channelCode);
        channelCache.deleteChannelCode(channelCode.num);
        if (selectedChannels.size() == 0)
            getView().showEmpty();
        else
            getView().showPlanList(selectedChannels);
    }

    @Override
    public void loadActiveCoupon() {
        getView().showLoading();
        HttpRequestDao.getWithoutParams(LeSuTongApplication.getContext(), ApiUrls.activeCouponUrl, new ResponseObjectCallback<CouponActiveBean>(CouponActiveBean.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if (getView() != null) {
                    hasCoupon = false;
                    getView().hideLoading();
                    // setLoading receives hasCoupon, so the view learns whether a coupon is
                    // active, false on failure.
                    getView().setLoading(hasCoupon);
                    if (!errorReported) {
                        errorReported = true;
                        notifyLoadFinished(true);
                    }
                }
            }
            @Override
            public void handleResponse(int i, Header[] headers, ErrorInfo errorInfo, CouponActiveBean bean) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                if (errorInfo.errorCode == 0) {
                    getView().showCouponActive(bean);
                    if(bean != null) {
                        hasCoupon = true;
                        activeCoupon = bean;//激活优惠卷信息
                        orderInfo.activeId = activeCoupon.getId();
                        orderInfo.couponAmount = activeCoupon.getDiscountAmount();
                        if(orderInfo.promotionInfos != null) {
                            orderInfo.promotionInfos.clear();//去掉已有的优惠活动
                        }//有激活的优惠卷就不能选择优惠活动
                    }else{
                        hasCoupon = false;
                    }
                } else {
                    hasCoupon = false;
                    if (!errorReported) {
                        errorReported = true;
                        notifyLoadFinished(true);
                    }

                }
                getView().setLoading(hasCoupon);
            }
        });
    }

    @Override
    public BatchApplyCardOrderInfo.InstallWay getInstallWay() {
        return orderInfo.installWay;
    }

    @Override
    public void verifyCoupon(String discountType,List<VehicleInfo> vehicleInfo,String appointDate) {
        if (getView() == null) {
            return;
        }
        String str_var = "";
        for(int i=0;i<vehicleInfo.size();i++){
            str_var = str_var + vehicleInfo.get(i).vehicleLicense.licensePlateNumber + ",";
        }
        str_var = str_var.substring(0,str_var.length()-1);
        RequestParams params = new RequestParams();
        params.setJsonBody(new CheckCouponByAppointFreeInfo(str_var,appointDate), "application/json");
        HttpRequestDao.post(LeSuTongApplication.getContext(), ApiUrls.appointFreeUrl, params, new ResponseObjectCallback<Boolean>(Boolean.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if (getView() == null) {
                    return;
                }

                loadCouponList(discountType);
                getView().showStep(2);
                if (!errorReported) {
                    errorReported = true;
                    notifyLoadFinished(true);
                }

            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, Boolean bean) {
                if (getView() == null) {
                    return;
                }
                if (errorInfo.errorCode == 0) {//请求成功
                    loadCouponList(discountType);

                    // The Boolean body is unboxed here, so a success without a body would fail at
                    // this point.
                    if (bean)
                        getView().showStep(0);
                    else
                        getView().showStep(2);
                } else {
                    loadCouponList(discountType);
                    getView().showToast(errorInfo.errorInfo);
                    getView().showStep(2);
                }
            }
        });
    }

    /**
     * Order matters here. installWayConfig must be set before loadConfiguration. loadConfiguration
     * must run before hasPromotion and before applyInstallWay, because both read promotionList
     * and the defaulted price config. channelRecords must be loaded before filterChannelNumbers is
     * used.
     */
    @Override
    public void onConfigLoaded(ApplyCardInstallWayConfigInfo config) {
        // 获取默认地址
        loadDefaultAddress();

        installWayConfig = config;

        // 获取办卡信息
        orderInfo = ApplyCardService.getOrderInfo();
        // Orders that are null or LOCAL count as new drafts; any other status makes the order
        // fixed.
        existingOrder = orderInfo.orderStatus != null && orderInfo.orderStatus != OrderStatus.LOCAL;

        // 渠道码缓存
        channelCache = new ChannelCodeDao(LeSuTongApplication.getContext());
        // 车辆数量
        if (orderInfo.applyCardInfo.vehicleInfoList != null && orderInfo.applyCardInfo.vehicleInfoList.size() > 0) {
            // Without a vehicle list, vehicleCount stays at its default of 1.
            vehicleCount = orderInfo.applyCardInfo.vehicleInfoList.size();
        }

        loadConfiguration();

        if(ChineseTextUtils.isNotBlank(orderInfo.activeId)){
            hasCoupon = true;
        }else{
            hasCoupon = false;
        }
        if (existingOrder) {
            hasPromotion = false;
            // For existing orders promotions cannot be opened, and the status reflects whether one
            // is already stored.
            promotionStatus = CommonUtils.isListEmpty(orderInfo.promotionInfos) ? "未使用" : "已使用";
        } else {
            hasPromotion = !CommonUtils.isListEmpty(promotionList);
            promotionStatus = hasPromotion ? "未使用" : "无";
        }
        getView().showConfirm(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.licensePlateNumber, hasPromotion, promotionStatus);

        // 展示安装方式
        String sz = "";
        if (orderInfo.installWay != null) {
            // The label for a saved way comes from the config pairs; AGENT_POS is looked up under
            // POST's label, and the alias is the fallback.
            if (this.installWays.contains(orderInfo.installWay)) {
                BatchApplyCardOrderInfo.InstallWay way = orderInfo.installWay;
                if (way == BatchApplyCardOrderInfo.InstallWay.AGENT_POS)
                    way = BatchApplyCardOrderInfo.InstallWay.POST;
                for(int i=0;i<config.installWay.size();i++){
                    if(way == config.installWay.get(i).key){
                        sz = config.installWay.get(i).value;
                        break;
                    }
                }
                if (TextUtils.isEmpty(sz))
                    sz = orderInfo.installWay.alias;
            } else {
                // A saved way that the config no longer offers is kept for orders already on the
                // server; a local draft loses its way, addresses, pay item and promotions and the
                // user is asked to choose again.
                if (existingOrder || orderInfo.orderStatus == OrderStatus.TO_PAY) {
                    sz =orderInfo.installWay.alias;
                } else {
                    orderInfo.address = null;
                    orderInfo.payItem = null;
                    orderInfo.installWay = null;
                    orderInfo.agentAddress = null;
                    orderInfo.promotionInfos = null;
                    getView().showToast("办理方式已变更，请重新选择！");
                }
            }
        }
        BatchApplyCardOrderInfo order02 = orderInfo;
        if(order02.orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED){
            // In both branches the third argument works out to false, since the first runs only
            // for APPLY_CARD_UNAPPROVED and the second only for other statuses.
            getView().onVerifyResult(existingOrder || orderInfo.orderStatus == OrderStatus.TO_PAY,sz,orderInfo.orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED?false:true);
        }else{
            // For card type "2" with BUSINESS_HALL on a local draft, the install way is neither
            // shown nor selected here. selectInstallWay re-selects it even when unchanged, for
            // that reason.
            if (!("2".equals(order02.cardTypeNew) && (orderInfo.installWay == BatchApplyCardOrderInfo.InstallWay.BUSINESS_HALL) && (orderInfo.orderStatus == OrderStatus.LOCAL))) {
                getView().onVerifyResult(existingOrder || orderInfo.orderStatus == OrderStatus.TO_PAY,sz,orderInfo.orderStatus != OrderStatus.APPLY_CARD_UNAPPROVED?false:true);
            }
        }


        if (orderInfo.installWay != null) {
            if ("2".equals(order02.cardTypeNew)) {
                if (!((orderInfo.installWay == BatchApplyCardOrderInfo.InstallWay.BUSINESS_HALL) && (orderInfo.orderStatus == OrderStatus.LOCAL))) {
                    // The saved way is replayed so fees and promotion match the current config;
                    // card type "2" local drafts with BUSINESS_HALL are skipped, as stated above.
                    applyInstallWay(orderInfo.installWay);
                }
            } else {
                applyInstallWay(orderInfo.installWay);
            }
        }

        // Runs last, after the view may already be in use, so filterChannelNumbers must not be
        // called before config loading is done.
        channelRecords = loadChannelRecords();

        loadCueInformation();
    }

    @Override
    public void showInstallWays() {
        getView().showInstallWays(installWays);
    }

    @Override
    public void submitOrder(String channelCode, String recommendCode, String couponCode, String discountType, int couponAmount) {
        StringBuilder strMessage = new StringBuilder();
        if (!ApplyCardService.verifyOrderInfo(orderInfo, strMessage)) {
            getView().showToast(strMessage.toString());
            return;
        }

        // The copy is taken before promotional prices are written, so the channel path in
        // verifyChannelThenSubmit stores the fees without the promotion applied.
        PayItemInfo payItemClient = new PayItemInfo(orderInfo.payItem);
        if (orderInfo.promotionInfos != null && orderInfo.promotionInfos.size() != 0 && orderInfo.installWay != BatchApplyCardOrderInfo.InstallWay.CHANNEL_OPERATER) {
            PromotionInfo promotionInfoA = orderInfo.promotionInfos.get(0);
            if (promotionInfoA.promotionType == PromotionInfo.PromotionType.OBU) {
                orderInfo.payItem.obu = promotionInfoA.price;
            } else if (promotionInfoA.promotionType == PromotionInfo.PromotionType.HOME_SERVICE) {
                orderInfo.payItem.homeService = promotionInfoA.priceInSixthRing;
            }
        }

        // resolve channel number then attempt
        verifyChannelThenSubmit(channelCode, payItemClient, recommendCode, couponCode, discountType, couponAmount);
    }

    @Override
    public void openPromotions() {
        // 选择优惠活动
        if (!existingOrder && promotionList.size() != 0) {
            if (orderInfo.installWay == null)
                getView().showToast("请先选择办理方式！");
            else
                getView().launchForResult(ApplyCardPromotionActivity.newIntent(context, orderInfo, promotionList), 102);
        }
    }

    @Override
    public void onRechargeMoneyChanged(double amount) {
        applyRechargeMoney(amount);
    }

    @Override
    public void selectInstallWay(BatchApplyCardOrderInfo.InstallWay installWay) {
        // Choosing the current way again does nothing, except for the card type "2" local
        // BUSINESS_HALL draft that onConfigLoaded did not apply.
        if (orderInfo.installWay != installWay) {
            applyInstallWay(installWay);
        } else {
            if ("2".equals(orderInfo.cardTypeNew)) {
                if ((orderInfo.installWay == BatchApplyCardOrderInfo.InstallWay.BUSINESS_HALL) && (orderInfo.orderStatus == OrderStatus.LOCAL)) {
                    applyInstallWay(orderInfo.installWay);
                }
            }
        }
    }

    @Override
    public void onChannelRecordSelected(int position) {
        // The position must be within the filtered list; the chosen code is given to the view and
        // the list is hidden.
        if (getView() != null && selectedChannels.size() > position) {
            getView().showMessage(selectedChannels.get(position).num);
            getView().showEmpty();
        }
    }

    @Override
    public void submitApplyCard(String recommendCode, String couponCode, String discountType, int couponAmount) {
        getView().showLoading();
        if (recommendCode != null && recommendCode.length() > 0) {
            orderInfo.recommendCode = recommendCode;
        }
        if (couponCode != null && couponCode.length() > 0) {
            orderInfo.couponCode = couponCode;
        }
        if (discountType != null && discountType.length() > 0) {
            orderInfo.discountType = discountType;
        }
        if (couponAmount != 0 && couponAmount > 0) {
            orderInfo.couponAmount = couponAmount;
        }

        DebugLog.debug("=====orderInfo.activeId===提交订单===" + orderInfo.activeId);
        ApplyCardService.submitApplyCardOrder(context, orderInfo, new ResponseObjectCallback<BatchApplyCardOrderInfo>(BatchApplyCardOrderInfo.class) {
            @Override
            public void onFailure(int errorCode, Header[] responseHead, byte[] errorResponse, Throwable e) {
                if (getView() != null) {

                    getView().hideLoading();


                    // Failed sends leave the draft marked LOCAL so it stays editable.
                    if (orderInfo.orderStatus == null)
                        orderInfo.orderStatus = OrderStatus.LOCAL;
                    getView().showToast("获取数据失败，请稍后重试！");
                    StatisticsReporter.reportApplyCard(orderInfo);
                }

            }

            @Override
            public void handleResponse(int paramInt, Header[] headers, ErrorInfo errorInfo, BatchApplyCardOrderInfo orderInfo) {

                if (getView() == null) {
                    return;
                }

                getView().hideLoading();

                // Success needs error code 0 and a returned order with a status; the local draft
                // is then deleted.
                if (errorInfo.errorCode == 0 && orderInfo != null && orderInfo.orderStatus != null) {
                    PrefsHelper.putBoolean(PrefsHelper.getAccountTag(), false);
                    StatisticsReporter.reportApplyCard(ApplyCardPresenter.this.orderInfo);
                    ApplyCardService.deleteOrderInfo(context, orderInfo);
                    DebugLog.error("----onSuccess:---- " + orderInfo.orderStatus);
                    // The submitted order (to pay, or to audit) is taken on from the order list.
                    getView().launch(MainActivity.orderListIntent(context, 0));
                } else {
                    StatisticsReporter.reportApplyCard(ApplyCardPresenter.this.orderInfo);
                    // Codes 4002 (plate already applying) and 4003 (plate already issued) get a
                    // default message when the server sends none, shown as an error.
                    if (errorInfo.errorCode == 4002 || errorInfo.errorCode == 4003) {
                        if (ChineseTextUtils.isBlank(errorInfo.errorInfo)) {
                            if (errorInfo.errorCode == 4002) {
                                errorInfo.errorInfo = "此车牌,正在进行申请办卡。若有疑问，请关注微信公共号“低碳畅行卡”，与客服联系。";
                            }
                            if (errorInfo.errorCode == 4003) {
                                errorInfo.errorInfo = "此车牌,已经在系统内发行。若有疑问，请关注微信公共号“速通卡”，与客服联系。";
                            }
                        }

                        if (ApplyCardPresenter.this.orderInfo.orderStatus == null)
                            ApplyCardPresenter.this.orderInfo.orderStatus = OrderStatus.LOCAL;
                        getView().showError(errorInfo.errorInfo);
                    } else {
                        // Codes 20901 to 20905 mark the failed identity or vehicle checks as not
                        // passed and save the draft locally; 20901 resets all four checks.
                        if (errorInfo.errorCode == 20901) {
                            ApplyCardPresenter.this.orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseCheckCheckStatus = false;
                            ApplyCardPresenter.this.orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.identitycardRecognitioinCheckStatus = false;
                            ApplyCardPresenter.this.orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.identitycardCheckCheckStatus = false;
                            ApplyCardPresenter.this.orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.faceMobileCheckCheckStatus = false;

                            if (ApplyCardPresenter.this.orderInfo.orderStatus == null)
                                ApplyCardPresenter.this.orderInfo.orderStatus = OrderStatus.LOCAL;
                            //提交失败，存储信息
                            ApplyCardService.saveOrderInfo(context);
                        } else if (errorInfo.errorCode == 20902) {
                            ApplyCardPresenter.this.orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseCheckCheckStatus = false;
                            if (ApplyCardPresenter.this.orderInfo.orderStatus == null)
                                ApplyCardPresenter.this.orderInfo.orderStatus = OrderStatus.LOCAL;
                            //提交失败，存储信息
                            ApplyCardService.saveOrderInfo(context);
                        } else if (errorInfo.errorCode == 20903) {
                            ApplyCardPresenter.this.orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.identitycardRecognitioinCheckStatus = false;
                            ApplyCardPresenter.this.orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.identitycardCheckCheckStatus = false;
                            if (ApplyCardPresenter.this.orderInfo.orderStatus == null)
                                ApplyCardPresenter.this.orderInfo.orderStatus = OrderStatus.LOCAL;
                            //提交失败，存储信息
                            ApplyCardService.saveOrderInfo(context);
                        } else if (errorInfo.errorCode == 20904) {
                            ApplyCardPresenter.this.orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.identitycardCheckCheckStatus = false;
                            if (ApplyCardPresenter.this.orderInfo.orderStatus == null)
                                ApplyCardPresenter.this.orderInfo.orderStatus = OrderStatus.LOCAL;
                            //提交失败，存储信息
                            ApplyCardService.saveOrderInfo(context);
                        } else if (errorInfo.errorCode == 20905) {
                            ApplyCardPresenter.this.orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.faceMobileCheckCheckStatus = false;
                            if (ApplyCardPresenter.this.orderInfo.orderStatus == null)
                                ApplyCardPresenter.this.orderInfo.orderStatus = OrderStatus.LOCAL;
                            //提交失败，存储信息
                            ApplyCardService.saveOrderInfo(context);
                        } else if (errorInfo.errorCode == 1) {
                            ApplyCardService.deleteOrderInfo(context, ApplyCardPresenter.this.orderInfo);
                            getView().showToast(errorInfo.errorInfo);
                            getView().launch(new Intent(context, OrderActivity.class));
                            return;
                        }

                        if (ApplyCardPresenter.this.orderInfo.orderStatus == null)
                            ApplyCardPresenter.this.orderInfo.orderStatus = OrderStatus.LOCAL;
                        getView().showToast(errorInfo.errorInfo);
                    }
                }
            }
        });

        // Runs right after the request is sent, whatever its outcome: a channel code not yet in
        // the database is stored for later suggestions.
        List<ChannelCode> codes = channelCache.getChannelCodes();
        if (orderInfo.channelNumber != null && codes != null && codes.size() > 0) {

            boolean saved = false;
            for (int i = 0; i < codes.size(); i++) {
                if (orderInfo.channelNumber.equals(codes.get(i).num)) {
                    saved = true;
                    break;
                }
            }
            if (!saved) {
                channelCache.insertChannelCode(orderInfo.channelNumber);
            }
        } else if (orderInfo.channelNumber != null) {
            channelCache.insertChannelCode(orderInfo.channelNumber);
        }

    }

    @Override
    public void filterChannelNumbers(String text) {
        selectedChannels.clear();
        for (ChannelCode code : channelRecords) {
            if (code.num != null) {
                if (code.num.startsWith(text)) {
                    selectedChannels.add(code);
                }
            }
        }

        if (selectedChannels.size() > 0)
            getView().showPlanList(selectedChannels);
        else
            getView().showEmpty();
    }

    @Override
    public void selectAddress() {
        // Home service, or configs without agent pickup, use the plain post address list;
        // otherwise the address screen opens with the current address, the cached default, or a
        // default fetched once here.
        if (orderInfo.installWay == BatchApplyCardOrderInfo.InstallWay.HOME_SERVICE || !installWays.contains(BatchApplyCardOrderInfo.InstallWay.AGENT_POS)) {
            getView().launchForResult(new Intent(context, PostAddressListActivity.class).putExtra("addressInfo", orderInfo.address).putExtra("orderInfo", orderInfo), 101);
        } else {
            if (orderInfo.address != null) {
                getView().launchForResult(ApplyCardAddressActivity.createIntent(context, orderInfo.address, true), 101);
            } else if (defaultAddress != null) {
                getView().launchForResult(ApplyCardAddressActivity.createIntent(context, defaultAddress, false), 101);
            } else {
                getView().showLoading();
                ApplyCardService.getDefaultPostAddress(context, new ResponseObjectCallback<InvoiceAndPostInfo>(InvoiceAndPostInfo.class) {
                    @Override
                    public void onFailure(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte, Throwable paramThrowable) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showToast("获取数据失败，请稍后重试！");
                        }
                    }
                    @Override
                    public void handleResponse(int paramInt, Header[] paramArrayOfHeader, ErrorInfo paramErrorInfo, InvoiceAndPostInfo paramContainer) {
                        if (getView() == null)
                            return;

                        getView().hideLoading();

                        if (paramErrorInfo.errorCode == 0) {
                            // The fetched default is cached, so later calls skip the request.
                            defaultAddress = paramContainer.address;
                            getView().launchForResult(ApplyCardAddressActivity.createIntent(context, defaultAddress, false), 101);
                        } else {
                            getView().showToast(paramErrorInfo.errorInfo);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 from the address screen only replaces the cached default address;
        // RESULT_OK carries the chosen post or agent address.
        if (requestCode == 101 && resultCode == 100) {
            defaultAddress = (PostAddressInfo) data.getSerializableExtra("addressInfo");
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            PostAddressInfo postAddress = (PostAddressInfo) data.getSerializableExtra("addressInfo");
            AgentAddressInfo agentPostAddress = (AgentAddressInfo) data.getSerializableExtra("agentInfo");
            onAddressSelected(postAddress, agentPostAddress);
        } else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            ArrayList<PromotionInfo> promotions = (ArrayList<PromotionInfo>) data.getSerializableExtra("selectPromotions");
            onPromotionsSelected(promotions);
        }
    }

    @Override
    public void onShowOptions(int position) {
        // Only local drafts show the option sheet; other orders pass back their current recharge,
        // which applyRechargeMoney meets at its equality check and returns.
        if (orderInfo.orderStatus == null || orderInfo.orderStatus == OrderStatus.LOCAL) {
            getView().showOptionSheet(position, getOptions(position));
        } else {
            applyRechargeMoney(orderInfo.payItem.rechargeMoney);
        }
    }

    /**
     * Sets a new recharge amount, swaps in the best promotion for it and redraws the price;
     * nothing happens when there is no pay item or the amount is unchanged.
     */
    public void applyRechargeMoney(double rechargeAmount) {
        if (orderInfo.payItem == null)
            return;

        if (orderInfo.payItem.rechargeMoney == rechargeAmount)
            return;

        orderInfo.payItem.rechargeMoney = rechargeAmount;

        if (orderInfo.promotionInfos == null)
            orderInfo.promotionInfos = new ArrayList<>();
        orderInfo.promotionInfos.clear();
        PromotionInfo promotionInfo = findBestPromotion(rechargeAmount);
        if (promotionInfo != null)
            orderInfo.promotionInfos.add(promotionInfo);

        getView().showPriceDetail(buildPriceInfo(orderInfo.payItem, promotionInfo), orderInfo.payItem);
    }

    // 获取默认地址
    public void loadDefaultAddress() {
        // Stores the first saved address as JSON under "defultAddressInfo" only when its province
        // is "北京市"; otherwise, or on an error reply, the key is set to empty. A failed request
        // leaves the stored value as it was.
        HttpRequestDao.getWithoutParams(context, ApiUrls.postAddressUrl + "/1/20", new ResponseObjectCallback<PostAddressData>(PostAddressData.class) {
            @Override
            public void handleResponse(int i, Header[] headers, ErrorInfo errorInfo, PostAddressData data) {
                if (errorInfo.errorCode == 0 && data != null) {
                    ArrayList<PostAddressInfo> records = data.records;
                    if (records != null && records.size() > 0) {
                        PostAddressInfo postAddressInfo = data.records.get(0);
                        if ("北京市".equals(postAddressInfo.province)) {
                            Gson gson = new Gson();
                            String addressJson = gson.toJson(postAddressInfo);
                            SharedPrefsUtils.putString(LeSuTongApplication.getContext(), "defultAddressInfo", addressJson);
                            return;
                        } else {
                            SharedPrefsUtils.putString(LeSuTongApplication.getContext(), "defultAddressInfo", "");
                            return;
                        }
                    }
                }
                SharedPrefsUtils.putString(LeSuTongApplication.getContext(), "defultAddressInfo", "");
            }

            @Override
            public void onFailure(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte, Throwable paramThrowable) {
                DebugLog.error("getDefultAddressInfo===defult");
            }
        });
    }
}
