/*
 * Runs a screen where the user changes how the device for a vehicle-change order is delivered,
 * then submits the order. The call order matters. changeInstallWay must come first: it stores the
 * server's configuration and the order object, builds the list of delivery choices and fills in
 * missing price defaults. loadCarMsg then shows the choices, and selectInstallWay records a
 * choice, clears addresses that don't fit it and recomputes fees. onStop opens the address picker
 * and refreshCarMsg opens booking; onActivityResult applies their results. onStart submits the
 * order and, when the reply awaits payment, fetches the pay order. Every step reads and edits the
 * same carMsgInfo object in place.
 */
package app.carinfo.presenter;

import android.app.Activity;
import android.content.Intent;

import com.ralvano.etc2mobile.data.entity.ApplyCardPriceConfigNewInfo;
import com.ralvano.etc2mobile.data.entity.BookResultInfoNew;
import com.ralvano.etc2mobile.data.entity.CarMsgChangeInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.CarMsgInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.NewBatchApplyCardOrder;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.PayItemInfo;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.data.entity.PromotionInfo;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderBookingActivity;
import com.ralvano.etc2mobile.mvp.special.model.CarMsgChangeApi;
import com.ralvano.etc2mobile.mvp.special.view.impl.CarMsgChangeResultActivity;
import com.ralvano.etc2mobile.view.activity.mine.PostAddressListActivity;

import app.session.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.ui.view.CarMsgPresenter;
import app.util.ToastUtil;

/**
 * 更换装载方式
 */
public class InstallWayPresenter extends CarMsgPresenter {
    /**
     * Filled in place by initPriceConfig, so later serviceFee lookups find a value once
     * changeInstallWay has run with non-null arguments.
     */
    private CarMsgChangeInstallWayConfigInfo installWayConfig;//装载方式配置
    /**
     * Set only when POST or HOME_SERVICE is applied; other choices keep whatever label was set
     * before, which is null if neither was picked yet.
     */
    private String addressLabel;//地址标签
    /**
     * The object passed to changeInstallWay. Every handler edits it directly, and onStart sends it
     * as the order, so a null here makes every handler except loadCarMsg throw.
     */
    private CarMsgInfo carMsgInfo;//车辆信息
    /**
     * Rebuilt from the configuration on each initPriceConfig call, then handed to the view by
     * loadCarMsg.
     */
    private ArrayList<CarMsgInfo.InstallWay> installWays = new ArrayList<>();//装载方式
    private ArrayList<PromotionInfo> promotions = new ArrayList<>();//优惠类型
    /**
     * When true, applyInstallWay keeps payItem and totalMoney as they are; nothing shown here sets
     * it.
     */
    private boolean priceLocked;//是否锁定价格
    private PostAddressInfo selectedAddress;

    /**
     * Assigned from the pay-order response only when merchant id, pre-order number and amount are
     * all present.
     */
    private String newOrderNo;//待支付订单编号

    @Override
    public void changeInstallWay(CarMsgChangeInstallWayConfigInfo installWayConfig, final CarMsgInfo carMsgInfo) {
        // Both values are stored even if null. The list and price defaults are built only when
        // both are present; otherwise installWays keeps its old contents. resetInstallWay runs in
        // every case.
        this.installWayConfig = installWayConfig;
        this.carMsgInfo = carMsgInfo;
        if (this.installWayConfig != null && this.carMsgInfo != null) {
            initPriceConfig();
        }
        getView().resetInstallWay();
    }

    @Override
    public void refreshCarMsg() {
        // Opens the booking screen for this order as a vehicle change. Its answer returns as
        // request 102 with result code 1005 in onActivityResult.
        Intent newIntent = new Intent(context, OrderBookingActivity.class);
        newIntent.putExtra("orderNo", carMsgInfo.orderNo);
        newIntent.putExtra("type", 0);
        newIntent.putExtra("from", "InstallWay");
        newIntent.putExtra("orderType", "VEHICLE_CHANGE");
        getView().launchForResult(newIntent, 102);
    }

    @Override
    public void selectPlate(String plateNo) {
        carMsgInfo.invoice = plateNo;
    }

    /**
     * 初始化装载方式和价格配置
     */
    private void initPriceConfig() {
        // Clearing first keeps repeated calls from adding the same choices twice.
        installWays.clear();
        if (installWayConfig.installWay != null && installWayConfig.installWay.size() > 0) {
            int size = installWayConfig.installWay.size();
            for (int i = 0; i < size; i++) {
                // Each config entry pairs an InstallWay key with display text. The text is written
                // onto that key object's alias, so the view can label the choice.
                installWayConfig.installWay.get(i).key.alias = installWayConfig.installWay.get(i).value;
                installWays.add(installWayConfig.installWay.get(i).key);
            }
        }
        // Defaults are inserted only for missing entries, so server values win. serviceFee
        // defaults to the string "0" because applyInstallWay parses it with Integer.parseInt; a
        // missing fee therefore gives a HOME_SERVICE price of 0.
        if (installWayConfig.priceConfiguration == null) {
            installWayConfig.priceConfiguration = new ApplyCardPriceConfigNewInfo();
        }
        if (installWayConfig.priceConfiguration.homeServiceConfig == null) {
            installWayConfig.priceConfiguration.homeServiceConfig = new HashMap<>();
        }
        if (installWayConfig.priceConfiguration.homeServiceConfig.get("serviceFee") == null)//费用金额
            installWayConfig.priceConfiguration.homeServiceConfig.put("serviceFee", "0");
        if (installWayConfig.priceConfiguration.courier == null) {
            installWayConfig.priceConfiguration.courier = new HashMap<>();
        }
        // The two courier prices default to -1 when absent; nothing in this class reads them.
        if (installWayConfig.priceConfiguration.courier.get("PriceInSixthRing") == null)
            installWayConfig.priceConfiguration.courier.put("PriceInSixthRing", -1);//快递费用
        if (installWayConfig.priceConfiguration.courier.get("PriceOutBeiJing") == null)
            installWayConfig.priceConfiguration.courier.put("PriceOutBeiJing", -1);//快递费用
    }

    @Override
    public void loadCarMsg() {
        // 初始化装载方式
        if (installWayConfig != null && carMsgInfo != null) {
            // The choices are shown only after changeInstallWay has received both the
            // configuration and the order; otherwise this does nothing.
            getView().showInstallWays(installWays);
        }
    }

    @Override
    public void selectInstallWay(CarMsgInfo.InstallWay installWay) {
        // Picking the current choice again does nothing, so its address and prices are not reset.
        if (carMsgInfo.installWay != installWay)
            applyInstallWay(installWay);
    }

    /**
     * 选择装载方式
     */
    private void applyInstallWay(CarMsgInfo.InstallWay installWay) {
        // Requires installWayConfig set by changeInstallWay. The final serviceFee lookup
        // dereferences it on every branch, so a null config throws here.
        carMsgInfo.installWay = installWay;
        if (carMsgInfo.payItem == null) {
            carMsgInfo.payItem = new PayItemInfo();
        }
        if (carMsgInfo.promotionInfos == null) {
            carMsgInfo.promotionInfos = new ArrayList<>();
        }
        // showButton ends true only for choices other than POST and HOME_SERVICE, and
        // showAgentButton only for HOME_SERVICE. result stays "已选择" unless no address applies.
        boolean showButton = false;
        boolean showAgentButton = false;
        String result = "已选择";
        // POST keeps the mailing address but drops the agent address. When prices are unlocked, it
        // zeroes the home-service fee, the recharge amount and the total.
        if (installWay == CarMsgInfo.InstallWay.POST) {
            addressLabel = "邮寄地址";
            carMsgInfo.agentAddress = null;
            if (carMsgInfo.address == null) {
                result = "未选择";
            }
            if (!priceLocked) {
                carMsgInfo.payItem.homeService = 0;
                carMsgInfo.payItem.rechargeMoney = 0.0;
                carMsgInfo.totalMoney = 0;
            }
        } else if (installWay == CarMsgInfo.InstallWay.HOME_SERVICE) {
            addressLabel = "收件地址";
            showAgentButton = true;
            carMsgInfo.agentAddress = null;
            if (carMsgInfo.address == null) {
                result = "未选择";
            }
            if (!priceLocked) {
                // The fee string is parsed twice: for example, a serviceFee of "30" gives
                // homeService 30 and totalMoney 30. A non-numeric string throws
                // NumberFormatException.
                carMsgInfo.payItem.homeService = Integer.parseInt(installWayConfig.priceConfiguration.homeServiceConfig.get("serviceFee"));
                carMsgInfo.totalMoney = Integer.parseInt(installWayConfig.priceConfiguration.homeServiceConfig.get("serviceFee"));
            }
        } else {
            // Any other choice clears both addresses, so result is always "未选择" and the address
            // check below is false.
            carMsgInfo.address = null;
            carMsgInfo.agentAddress = null;
            result = "未选择";
            if (!priceLocked) {
                carMsgInfo.payItem.homeService = 0;
                carMsgInfo.totalMoney = 0;
            }
            showButton = true;
        }
        // Every branch above nulls agentAddress, so this test comes down to whether a mailing
        // address survives, which only POST and HOME_SERVICE allow.
        if (carMsgInfo.address != null || carMsgInfo.agentAddress != null) {
            getView().showAddress(showButton, addressLabel, result, true,
                    carMsgInfo.address);
        } else {
            getView().showAddress(showButton, addressLabel, result, false,
                    carMsgInfo.address);
        }
        // The configured service fee is shown for every choice next to the current total. When
        // prices are locked, the total is whatever it was before.
        getView().showPricing(Integer.parseInt(installWayConfig.priceConfiguration.homeServiceConfig.get("serviceFee")), carMsgInfo.totalMoney, showAgentButton);
    }

    @Override
    public void onStart() {
        // Sends the edited carMsgInfo as the change order; both callbacks hide the progress shown
        // here.
        getView().showProgress();
        CarMsgChangeApi.submitCarMsgOrder(context, carMsgInfo, new ResponseObjectCallback<CarMsgInfo>(CarMsgInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] response, Throwable throwable) {
                if (getView() != null) {
                    getView().hideLoading();
                    ToastUtil.showLong(
                            InstallWayPresenter.this.context,
                            "获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers,
                                       ErrorInfo errorInfo,
                                       CarMsgInfo result) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                if (errorInfo.errorCode == 0 && result != null) {
                    // A TO_PAY reply starts a second request to PAY_ORDER_URL with the returned
                    // order number and shows progress again; any other status goes straight to the
                    // result screen.
                    if (result.orderStatus == OrderStatus.TO_PAY) {
                        // 待支付时获取支付订单
                        getView().showProgress();
                        RequestParams params = new RequestParams();
                        params.put("orderNo", result.orderNo);
                        HttpRequestDao.get2(context,
                                ApiUrls.PAY_ORDER_URL,
                                params,
                                new ResponseObjectCallback<NewBatchApplyCardOrder>(NewBatchApplyCardOrder.class) {
                                    @Override
                                    public void onFailure(int statusCode, Header[] headers,
                                                          byte[] response, Throwable throwable) {
                                        if (getView() != null) {
                                            getView().hideLoading();
                                            getView().showMessage("获取数据失败，请稍后重试！");
                                        }
                                    }

                                    @Override
                                    public void handleResponse(int statusCode, Header[] headers,
                                                               ErrorInfo errorInfo,
                                                               NewBatchApplyCardOrder result) {
                                        if (getView() == null) {
                                            return;
                                        }
                                        getView().hideLoading();
                                        if (errorInfo.errorCode == 0) {
                                            // On success the pay-order number is stored only if
                                            // all three payment fields are present. Otherwise
                                            // newOrderNo keeps its previous value and no message
                                            // appears.
                                            if (result != null && result.getMerchantId() != null
                                                    && result.getPreOrderNo() != null && result.getOrderAmt() != null) {
                                                newOrderNo = result.getOrderNo();
                                            }
                                        } else {
                                            getView().showMessage(errorInfo.errorInfo);
                                        }
                                    }
                                });
                    } else {
                        // 无需支付，跳转到变更结果页
                        getView().launch(new Intent(context, CarMsgChangeResultActivity.class));
                    }
                } else {
                    getView().showMessage(errorInfo.errorInfo);
                }
            }
        });
    }

    /**
     * 选择收货地址
     */
    @Override
    public void onStop() {
        // Opens the address list only for HOME_SERVICE or POST, passing the current address. The
        // picker answers as request 101.
        if (carMsgInfo.installWay == CarMsgInfo.InstallWay.HOME_SERVICE ||
                carMsgInfo.installWay == CarMsgInfo.InstallWay.POST) {
            Intent intent = new Intent(context,
                    PostAddressListActivity.class).putExtra(
                    "addressInfo", carMsgInfo.address);
            getView().launchForResult(intent, 101);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 with result 100 only stores the returned address in selectedAddress, while
        // RESULT_OK applies it. Request 102 with result 1005 stores the booking result on the
        // order and shows it. Other combinations are ignored, and data is read without a null
        // check in the matched branches.
        if (requestCode == 101
                && resultCode == 100) {
            selectedAddress = (PostAddressInfo) data
                    .getSerializableExtra("addressInfo");
        } else if (requestCode == 101
                && resultCode == Activity.RESULT_OK) {
            onAddressSelected((PostAddressInfo) data
                    .getSerializableExtra("addressInfo"));
        } else if (requestCode == 102 && resultCode == 1005) {
            BookResultInfoNew result = (BookResultInfoNew) data.getSerializableExtra("bookResultNew");
            carMsgInfo.bookResultNew = result;
            // 返回预约结果
            getView().showAppointInfo(result);
        }
    }

    /**
     * 选择地址
     */
    private void onAddressSelected(PostAddressInfo addressInfo) {
        if (addressInfo != null) {
            // For POST, a province naming Xinjiang or Tibet is refused with a message, and the
            // previous address is left untouched.
            if (carMsgInfo.installWay == CarMsgInfo.InstallWay.POST &&
                    addressInfo.province != null &&
                    (addressInfo.province.contains("新疆") || addressInfo.province.contains("西藏"))
            ) {
                getView().showMessage("新疆、西藏暂不开展快递业务");
                return;
            }
            carMsgInfo.agentAddress = null;
            carMsgInfo.address = addressInfo;
            // An address picked under AGENT_POS switches the choice straight to POST without going
            // through applyInstallWay, so prices and addressLabel are not recomputed.
            if (carMsgInfo.installWay == CarMsgInfo.InstallWay.AGENT_POS) {
                carMsgInfo.installWay = CarMsgInfo.InstallWay.POST;
            }
            getView().showAddress(false, addressLabel,
                    "已选择", true, carMsgInfo.address);
        } else {
            // A null result clears both addresses and shows the unselected state.
            carMsgInfo.address = null;
            carMsgInfo.agentAddress = null;
            getView().showAddress(false, addressLabel,
                    "未选择", false, carMsgInfo.address);
        }
    }
}
