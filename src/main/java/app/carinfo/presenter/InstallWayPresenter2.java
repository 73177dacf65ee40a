/*
 * Holds the label-replacement order and its install-way configuration while the user picks an
 * install way, an address and an appointment, then submits the order. changeInstallWay must run
 * first: it stores the order and configuration and fills configuration defaults, and every later
 * call reads that stored state. selectInstallWay recomputes fees and the address display. onStop
 * and refreshLabelReplace open picker screens whose results come back through onActivityResult.
 * onStart submits the order and, for an order waiting for payment, fetches payment info before
 * moving to the order list.
 */
package app.carinfo.presenter;

import views.InstallWayView;

import android.app.Activity;
import android.content.Intent;

import com.ralvano.etc2mobile.data.entity.ApplyCardPriceConfigNewInfo;
import com.ralvano.etc2mobile.data.entity.BookResultInfoNew;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.LabelReplaceOrderInfo;
import com.ralvano.etc2mobile.data.entity.NewBatchApplyCardOrder;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.PayItemInfo;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.data.entity.PromotionInfo;
import com.ralvano.etc2mobile.data.entity.SpecialInstallWayConfigInfo;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderBookingActivity;
import com.ralvano.etc2mobile.mvp.special.model.LabelReplaceApi;
import com.ralvano.etc2mobile.mvp.special.view.impl.SubmitResultActivity;
import com.ralvano.etc2mobile.view.activity.mine.PostAddressListActivity;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.ui.view.LabelReplacePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

public class InstallWayPresenter2 extends LabelReplacePresenter {
    private LabelReplaceOrderInfo order;
    private SpecialInstallWayConfigInfo installWayConfig;

    private ArrayList<LabelReplaceOrderInfo.InstallWay> installWays = new ArrayList<>();

    /**
     * While false, a change of install way rewrites the service fee and total money on the order;
     * while true, those amounts are left as they are.
     */
    private boolean feeLocked;
    private String preOrderNo;
    private String addressLabel;
    private PostAddressInfo selectedAddress;
    private ArrayList<PromotionInfo> promotions = new ArrayList<>();

    /**
     * Applies an address returned from the address picker. A non-null address replaces any agent
     * address. A null address clears both addresses and shows the not-selected state.
     */
    private void applyAddress(PostAddressInfo address) {
        if (address != null) {
            // For postal delivery, a province containing either name in this check is refused, and
            // the order keeps its previous address.
            if (order.installWay == LabelReplaceOrderInfo.InstallWay.POST
                    && address.province != null
                    && (address.province.contains("新疆") || address.province.contains("西藏"))) {
                getView().showMessage("新疆、西藏暂不开展快递业务");
                return;
            }
            order.agentAddress = null;
            order.address = address;

            // Choosing a delivery address moves an AGENT_POS order to POST, so the order never
            // holds an address with an agent install way.
            if (order.installWay == LabelReplaceOrderInfo.InstallWay.AGENT_POS) {
                order.installWay = LabelReplaceOrderInfo.InstallWay.POST;
            }

            getView().showAddress(false, addressLabel, "已选择", true, order.address);
        } else {
            order.address = null;
            order.agentAddress = null;
            getView().showAddress(false, addressLabel, "未选择", false, order.address);
        }
    }


    /**
     * Sets the install way, makes sure payItem and promotionInfos exist, fixes the address label
     * and status, resets fees unless feeLocked, then refreshes the address and price views. Any
     * way other than POST or HOME_SERVICE takes the last branch.
     */
    private void applyInstallWay(LabelReplaceOrderInfo.InstallWay installWay) {
        order.installWay = installWay;
        if (order.payItem == null) {
            order.payItem = new PayItemInfo();
        }
        if (order.promotionInfos == null) {
            order.promotionInfos = new ArrayList<>();
        }

        boolean isOther = false;

        String addressStatus;

        boolean isHomeService = false;
        if (installWay == LabelReplaceOrderInfo.InstallWay.POST) {
            addressLabel = "邮寄地址";
            order.agentAddress = null;
            addressStatus = order.address == null ? "未选择" : "已选择";
            if (!feeLocked) {
                order.payItem.homeService = 0;
                order.totalMoney = 0;
                // Only the postal branch also zeroes rechargeMoney.
                order.payItem.rechargeMoney = 0;
            }
        } else if (installWay == LabelReplaceOrderInfo.InstallWay.HOME_SERVICE) {
            isHomeService = true;
            addressLabel = "收件地址";
            order.agentAddress = null;
            addressStatus = order.address == null ? "未选择" : "已选择";
            if (!feeLocked) {

                // The fee is stored as a string and parsed here. For example, a serviceFee of "30"
                // sets both homeService and totalMoney to 30. prepareConfig puts "0" in when the
                // key is absent, so parsing only fails on a non-numeric server value.
                order.payItem.homeService = Integer.parseInt(installWayConfig.priceConfiguration.homeServiceConfig.get("serviceFee"));
                order.totalMoney = Integer.parseInt(installWayConfig.priceConfiguration.homeServiceConfig.get("serviceFee"));
            }
        } else {
            isOther = true;
            // Other install ways carry no address, so both address fields are cleared and the
            // status is always not selected.
            order.address = null;
            order.agentAddress = null;
            if (!feeLocked) {
                order.payItem.homeService = 0;
                order.totalMoney = 0;
            }
            addressStatus = "未选择";

        }
        getView().showAddress(isOther, addressLabel, addressStatus, order.address != null || order.agentAddress != null, order.address);
        // The configured home-service fee is passed every time, even for postal orders whose total
        // is 0, along with the current total and whether home service is chosen.
        getView().updatePriceAndService(Integer.parseInt(installWayConfig.priceConfiguration.homeServiceConfig.get("serviceFee")), order.totalMoney, isHomeService);

    }

    /**
     * Rebuilds the installWays list from the configuration and fills in missing price entries. The
     * list is cleared first, so repeated calls never duplicate entries. Each entry's value is
     * copied onto its key's alias, so the key object carries its display name.
     */
    private void prepareConfig() {
        installWays.clear();
        if (installWayConfig.installWay != null && installWayConfig.installWay.size() > 0) {
            for (int i = 0, size = installWayConfig.installWay.size(); i < size; i ++) {
                installWayConfig.installWay.get(i).key.alias = installWayConfig.installWay.get(i).value;
                installWays.add(installWayConfig.installWay.get(i).key);
            }
        }

        if (installWayConfig.priceConfiguration == null) {
            installWayConfig.priceConfiguration = new ApplyCardPriceConfigNewInfo();
        }
        if (installWayConfig.priceConfiguration.homeServiceConfig == null) {
            installWayConfig.priceConfiguration.homeServiceConfig = new HashMap<>();
        }
        if (installWayConfig.priceConfiguration.homeServiceConfig.get("serviceFee") == null) {
            // The home-service map holds strings and the courier map holds numbers, so the
            // defaults are "0" here and -1 below.
            installWayConfig.priceConfiguration.homeServiceConfig.put("serviceFee", "0");
        }

        if (installWayConfig.priceConfiguration.courier == null) {
            installWayConfig.priceConfiguration.courier = new HashMap<>();
        }
        if (installWayConfig.priceConfiguration.courier.get("PriceInSixthRing") == null) {
            installWayConfig.priceConfiguration.courier.put("PriceInSixthRing", -1);
        }

        if (installWayConfig.priceConfiguration.courier.get("PriceOutBeiJing") == null) {
            installWayConfig.priceConfiguration.courier.put("PriceOutBeiJing", -1);
        }
    }

    @Override
    public void changeInstallWay(SpecialInstallWayConfigInfo installWayConfig, LabelReplaceOrderInfo order) {
        this.installWayConfig = installWayConfig;
        this.order = order;

        // prepareConfig runs only when both values are present, but the stored fields are replaced
        // and resetInstallWay is called either way.
        if (installWayConfig != null && order != null) {
            prepareConfig();
        }

        getView().resetInstallWay();
    }

    @Override
    public void loadLabelReplace() {
        if (installWayConfig != null && order != null) {
            ((InstallWayView) getView()).showInstallWays(installWays);
        }
    }

    @Override
    public void refreshLabelReplace() {
        Intent intent = new Intent(context, OrderBookingActivity.class);
        intent.putExtra("orderNo", order.orderNo);
        intent.putExtra("type", 0);
        intent.putExtra("from", "InstallWay");
        // Request code 102 pairs with the booking result handled in onActivityResult.
        getView().launchForResult(intent, 102);
    }

    @Override
    public void selectInstallWay(LabelReplaceOrderInfo.InstallWay installWay) {
        // Choosing the way that is already selected does nothing, so fees and addresses are not
        // reset again.
        if (order.installWay != installWay) {
            applyInstallWay(installWay);
        }
    }

    @Override
    public void onStart() {
        getView().showLoading();
        // The whole order, as built by the selections above, is submitted.
        LabelReplaceApi.submitLabelReplaceOrder(context, order, new ResponseObjectCallback<LabelReplaceOrderInfo>(LabelReplaceOrderInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showMessage("获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, LabelReplaceOrderInfo response) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                if (errorInfo.errorCode == 0 && response != null) {
                    // A to-pay order needs a second request for its payment info, so loading is
                    // shown again and hidden in the nested callback. Any other status goes
                    // straight to the result page with the returned order.
                    if (response.orderStatus == OrderStatus.TO_PAY) {
                        getView().showLoading();
                        RequestParams requestParams = new RequestParams();
                        requestParams.put("orderNo", response.orderNo);
                        HttpRequestDao.get2(context, ApiUrls.PAY_ORDER_INFO, requestParams, new ResponseObjectCallback<NewBatchApplyCardOrder>(NewBatchApplyCardOrder.class) {
                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                if (getView() == null) {
                                    return;
                                }
                                getView().hideLoading();
                                getView().showMessage("获取数据失败，请稍后重试！");
                            }

                            @Override
                            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, NewBatchApplyCardOrder response) {
                                if (getView() == null) {
                                    return;
                                }
                                getView().hideLoading();
                                if (errorInfo.errorCode == 0) {
                                    // preOrderNo is recorded only when merchantId, preOrderNo and
                                    // orderAmt are all present; the order is then paid from the
                                    // order list (去支付).
                                    if (response != null && response.getMerchantId() != null && response.getPreOrderNo() != null && response.getOrderAmt() != null) {
                                        preOrderNo = response.getPreOrderNo();
                                        getView().launch(MainActivity.orderListIntent(context, 0));
                                    }
                                } else {
                                    getView().showMessage(errorInfo.errorInfo);
                                }
                            }
                        });
                    } else {
                        getView().launch(new Intent(context, SubmitResultActivity.class).putExtra("specialType", "labelReplace").putExtra("orderInfo", response));
                    }
                } else {
                    getView().showMessage(errorInfo.errorInfo);
                }
            }
        });
    }

    @Override
    public void onStop() {
        // Only the two delivery install ways need an address; the current address is passed so the
        // picker can mark it.
        if (order.installWay == LabelReplaceOrderInfo.InstallWay.HOME_SERVICE || order.installWay == LabelReplaceOrderInfo.InstallWay.POST) {
            getView().launchForResult(new Intent(context, PostAddressListActivity.class).putExtra("addressInfo", order.address), 101);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 has two success paths: result 100 only records selectedAddress, while
        // RESULT_OK applies the address to the order and the view. Both read extras from data, so
        // data must be non-null.
        if (requestCode == 101 && resultCode == 100) {
            selectedAddress = (PostAddressInfo) data.getSerializableExtra("addressInfo");
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            applyAddress((PostAddressInfo) data.getSerializableExtra("addressInfo"));
        } else if (requestCode == 102 && resultCode == 1005) {
            // The booking result is stored on the order before it is shown, so a later submit
            // carries it.
            BookResultInfoNew result = (BookResultInfoNew) data.getSerializableExtra("bookResultNew");
            order.bookResultNew = result;
            getView().showAppointInfo(result);
        }
    }
}
