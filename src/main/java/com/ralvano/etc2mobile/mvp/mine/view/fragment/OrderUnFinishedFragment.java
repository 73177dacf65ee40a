/*
 * Shows the user's unfinished orders in a pull-to-refresh list and carries out the actions that
 * OrderListAdapter reports for each order row. requestData sends the paged list request and also
 * reloads two system settings that change how rows are drawn. On a refresh, onDataLoaded puts
 * orders saved on the device ahead of the server's page, after first deleting stored copies that
 * the server already has. Each row callback branches on OrderType: it opens a detail or edit
 * screen, shows a confirm dialog that leads to a server status change, or starts payment through
 * judgeOrderMoney, updateOrderMoney and onNoPaymentNeeded. Nearly every network call casts
 * hostActivity to OrderActivity to show and dismiss progress, so the host must be an
 * OrderActivity.
 */
package com.ralvano.etc2mobile.mvp.mine.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvano.etc2mobile.core.json.JsonObject;
import com.ralvano.etc2mobile.data.entity.ActivePrizeDetailOrderInfo;
import com.ralvano.etc2mobile.data.entity.ApplyCardConfigInfo;
import com.ralvano.etc2mobile.data.entity.ApplyCardOrderData;
import com.ralvano.etc2mobile.data.entity.ApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ApplyCardUpdateOrderMoneyBean;
import com.ralvano.etc2mobile.data.entity.ApplyRfidConfigInfo;
import com.ralvano.etc2mobile.data.entity.ApplyRfidOrderInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.CarMsgChangeConfigInfo;
import com.ralvano.etc2mobile.data.entity.CarMsgChangeInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.CarMsgInfo;
import com.ralvano.etc2mobile.data.entity.ChangeETCCardInfo;
import com.ralvano.etc2mobile.data.entity.ChinaMobileReActivateConfigInfo;
import com.ralvano.etc2mobile.data.entity.ChinaMobileReActivateOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.ExchangeCardConfigInfo;
import com.ralvano.etc2mobile.data.entity.ExchangeCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.LabelReplaceOrderInfo;
import com.ralvano.etc2mobile.data.entity.ModifyVehicleNoConfigInfo;
import com.ralvano.etc2mobile.data.entity.OffLabelOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.RechargeInfo;
import com.ralvano.etc2mobile.data.entity.ResponseObjectData;
import com.ralvano.etc2mobile.data.entity.SpecialInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VolvoAccountCleanConfigInfo;
import com.ralvano.etc2mobile.data.entity.VolvoChangeCarMsgOrderInfo;
import com.ralvano.etc2mobile.data.entity.VolvoReActivateConfigInfo;
import com.ralvano.etc2mobile.data.entity.VolvoReActivateOrderInfo;
import com.ralvano.etc2mobile.data.entity.VolvoRfidReplaceOrderInfo;
import com.ralvano.etc2mobile.jni.NativeUtils;
import com.ralvano.etc2mobile.module.card.ActivityApplyEditCard_Hebei;
import com.ralvano.etc2mobile.module.orderissue.CheckInstallPosActivity;
import com.ralvano.etc2mobile.mvp.bleObuSpecial.view.impl.ObuConnectActivity;
import com.ralvano.etc2mobile.mvp.bleObuSpecial.view.impl.ObuReActiveEditCarInfoActivity;
import com.ralvano.etc2mobile.mvp.chinamobile.model.ChinaMobileReActivateApi;
import com.ralvano.etc2mobile.mvp.chinamobile.reactive.ChinaMobileReActiveEditCarInfoActivity;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.ExChangeCardOrderMessageDetailActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderActivePrizeDetailActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderBookingActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderDetailActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderLabelReplaceDetailActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderMessageDetailActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderModifyDetailActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderModifyInfomationActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderOffLabelDetailActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderRfidDetailActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderRfidMessageDetailActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderVehicleChangeDetailActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderVolvoChangeCardDetailActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderVolvoReActivateDetailActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.RefundReasonActivity;
import com.ralvano.etc2mobile.mvp.other.view.impl.PaymentActivity;
import com.ralvano.etc2mobile.mvp.other.view.impl.UploadCarPhotoActivity;
import com.ralvano.etc2mobile.mvp.other.view.impl.VerifySmsCodeActivity;
import com.ralvano.etc2mobile.mvp.service.model.ApplyRfidApi;
import com.ralvano.etc2mobile.mvp.service.model.ExchangeCardOrderUtils;
import com.ralvano.etc2mobile.mvp.service.view.impl.ApplyRfidAccountActivity;
import com.ralvano.etc2mobile.mvp.service.view.impl.ExchangeCardVehicleActivity;
import com.ralvano.etc2mobile.mvp.service.view.impl.RoadDebtDetailsActivity;
import com.ralvano.etc2mobile.mvp.special.model.CarMsgChangeApi;
import com.ralvano.etc2mobile.mvp.special.model.LabelReplaceApi;
import com.ralvano.etc2mobile.mvp.special.model.ModifyVehicleNoApi;
import com.ralvano.etc2mobile.mvp.special.view.impl.CarMsgChangeEditCarInfoActivity;
import com.ralvano.etc2mobile.mvp.special.view.impl.CarMsgChangeInstallWayActivity;
import com.ralvano.etc2mobile.mvp.special.view.impl.CleanAccountOrderDetailActivity;
import com.ralvano.etc2mobile.mvp.special.view.impl.ModifyVehicleNoUploadActivity;
import com.ralvano.etc2mobile.mvp.special.view.impl.SpecialInstallWayActivity;
import com.ralvano.etc2mobile.mvp.volvo.changeCarMsg.model.ChangeCarMsgModel;
import com.ralvano.etc2mobile.mvp.volvo.model.VolvoAccountCleanModel;
import com.ralvano.etc2mobile.mvp.volvo.model.VolvoOrderModel;
import com.ralvano.etc2mobile.mvp.volvo.view.impl.VolvoRfidReActivateConnectActivity;
import com.ralvano.etc2mobile.view.activity.mine.KuaiDiWebActivity;
import com.ralvano.etc2mobile.view.activity.other.VideoWebViewActivity;
import com.ralvano.etc2mobile.view.activity.special.ChangeCardOrderInfoActivity;
import com.ralvano.etc2mobile.view.activity.special.ChoiseMethodActivity;
import com.ralvano.etc2mobile.view.activity.special.SubmitInfoActivity;
import com.ralvano.etc2mobile.view.fragment.BaseRefreshFragment;
import com.ralvano.etc2mobile.view.ui.dialog.CustomIconDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixvedor.mobile.R;

import app.adapter.BaseListAdapter;
import app.config.AppConfig;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseListCallback;
import app.http.ResponseObjectCallback;
import app.net.HttpClient2;
import app.net.HttpRequest;
import app.order.OrderApi;
import app.order.list.OrderListAdapter;
import app.net.request.DebugRequest;
import app.net.request.ResultResponseHandler;
import app.session.ApiUrls;
import app.session.AppSession;
import app.util.CardUtils;
import app.util.ChineseTextUtils;
import app.util.CommonUtils;
import app.util.DebugLog;
import app.util.DesCipher;
import app.util.DialogUtils;
import util.JsonUtils;
import app.util.LxLog;
import app.util.MaintenanceChecker;
import app.util.NetworkUtils;
import app.util.SharedPrefsUtils;
import app.util.SignUtil;
import app.util.TimeUtil;
import app.util.ToastUtil;
import app.util.TripleDesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.codehaus.jackson.type.TypeReference;

/**
 * The base class pages OrderInfo rows and parses each page as
 * ResponseObjectData<ApplyCardOrderData>. The listener interface is how the adapter passes button
 * taps on a row to the on* methods below.
 */
public class OrderUnFinishedFragment
        extends BaseRefreshFragment<OrderInfo, ResponseObjectData<ApplyCardOrderData>>
        implements OrderListAdapter.OnItemContentClickListener2 {
    /**
     * Stays null until loadInstallConfig returns a value other than "0", so onHelpTipsClick can pass
     * a null url.
     */
    private String helpUrl;
    /**
     * Holds the first result of the off-label order query in loadOffLabelOrderAndSendSms, before
     * it goes to sendSmsVerifyRequest. That method's parameter has the same name and hides this
     * field inside it.
     */
    private OffLabelOrderInfo offLabelOrder;
    /**
     * Kept so that dismissPriceChangeDialog can close the amount-changed dialog from either of its
     * buttons and then drop the reference.
     */
    private CustomIconDialog priceChangeDialog;
    /**
     * Scratch list of orders stored on the device. onDataLoaded fills it during a refresh and
     * compares its order numbers with the server page. The adapter never receives this list
     * itself; it gets lists read fresh from the stores.
     */
    private final List<OrderInfo> orderList = new ArrayList<>();
    /**
     * The same adapter that createAdapter returns, kept with its concrete type so the config
     * callbacks can call setDeliveryDays and setObuFlag on it.
     */
    private OrderListAdapter orderListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the base class's first page number to 0 before its view is built, so the page
        // numbers passed to requestData count from 0.
        firstPage = 0;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Returns true only when rows were added. errorCode 0 with a null data block falls through to
     * the error handling at the end. Code 6002 logs out and returns false without setting a view
     * state.
     */
    @Override
    protected boolean onDataLoaded(boolean refresh, ResponseObjectData<ApplyCardOrderData> data) {
        ErrorInfo error = data.error;
        if (0 == error.errorCode) {
            if (data.data != null) {
                if (refresh) {
                    ((OrderActivity) hostActivity).notifyStateChanged(true);
                    // Reads the locally saved batch apply-card orders and the locally saved
                    // modify-vehicle-no orders into orderList, so they can be checked against the
                    // server page.
                    List<OrderInfo> batchOrderInfos =
                            com.ralvano.etc2mobile.mvp.service.model.ApplyCardService.getAllOrderInfos(getActivity());
                    if (!batchOrderInfos.isEmpty()) {
                        orderList.addAll(batchOrderInfos);
                    }
                    List<OrderInfo> tempList = ModifyVehicleNoApi.getAllOrderInfos(getActivity());
                    if (!tempList.isEmpty()) {
                        orderList.addAll(tempList);
                    }
                    // Runs the stored-order merge only when at least one local order exists.
                    // Otherwise the server page is shown alone.
                    if (!orderList.isEmpty()) {
                        // 服务端已存在的订单从本地删除
                        List<OrderInfo> listTemp = data.data.content;
                        // Checks every local order against every server order by orderNo. A match
                        // means the server now holds that order, so the local copy is removed from
                        // the store for its type. Example: local A and B, server page has B; B is
                        // deleted and only A is added back at the next step.
                        for (int i = 0; i < orderList.size(); i++) {
                            for (int j = 0; j < listTemp.size(); j++) {
                                if (orderList.get(i).orderNo.equals(listTemp.get(j).orderNo)) {
                                    // Modify-vehicle-no orders live in their own store, so they
                                    // must be deleted through ModifyVehicleNoApi. All other
                                    // matches are deleted through ApplyCardService.
                                    if (orderList.get(i).orderType == OrderType.MODIFY_VEHICLE_NO) {
                                        ModifyVehicleNoApi.deleteOrderInfo(getActivity(), orderList.get(i));
                                    } else {
                                        com.ralvano.etc2mobile.mvp.service.model.ApplyCardService.deleteOrderInfo(getActivity(), orderList.get(i));
                                    }
                                }
                            }
                        }
                        // Reads both stores again after the deletions, so only orders the server
                        // does not yet know about are added. They are added before the server
                        // content, which puts them at the top of the list.
                        List<OrderInfo> batchOrderInfosTem =
                                com.ralvano.etc2mobile.mvp.service.model.ApplyCardService.getAllOrderInfos(getActivity());
                        if (!batchOrderInfosTem.isEmpty()) {
                            adapter.addItems(batchOrderInfosTem);
                        }
                        List<OrderInfo> tempListTem = ModifyVehicleNoApi.getAllOrderInfos(getActivity());
                        if (!tempListTem.isEmpty()) {
                            adapter.addItems(tempListTem);
                        }
                    }

                }
                // Server rows are always appended last. A load-more page adds only server rows,
                // because the local merge runs only on a refresh.
                adapter.addItems(data.data.content);
                return true;
            }
        } else if (error.errorCode == 6002) {
            logout(true);
            return false;
        }

        // A failed refresh switches the page to base view state 5. A failed load-more keeps the
        // rows already shown and toasts the server's message instead.
        if (refresh) {
            setViewState(5);
        } else {
            ToastUtil.showLong(hostActivity, error.errorInfo);
        }
        return false;
    }

    @Override
    protected BaseListAdapter<OrderInfo> createAdapter() {
        // Registers this fragment as the row listener before the adapter is handed to the base
        // class, so every row button reaches the callbacks below.
        orderListAdapter = new OrderListAdapter();
        orderListAdapter.setOnItemContentClickListener(this);
        return orderListAdapter;
    }

    @Override
    protected PullToRefreshBase.Mode getPullMode() {
        // BOTH lets a pull down trigger a refresh and a pull up load the next page.
        return PullToRefreshBase.Mode.BOTH;
    }

    @Override
    protected View createHeaderView() {
        // No header view is placed above the list.
        return null;
    }

    @Override
    protected void requestData(int page, int biz) {
        //未完成订单
        RequestParams params = new RequestParams();
        // The category value is encrypted with the key from NativeUtils and made URL-safe before
        // it is sent. The biz argument is not used.
        params.put("orderCategory", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(),"UNFINISHED"));
        params.put("page", page);
        // isBatch asks for batch orders along with the others. The fragment itself is the
        // callback, so the base class receives the page and passes it to onDataLoaded.
        params.put("isBatch", true);
        HttpRequestDao.get2(hostActivity, ApiUrls.ORDER_LIST, params, this);

        // Both settings are fetched again on every page request, load-more included. Each fetch
        // ends by redrawing the adapter.
        loadInstallConfig();//自助安装帮助
        loadDeliveryTimeConfig();//安装施工时间配置
    }

    @Override
    public TypeReference<ResponseObjectData<ApplyCardOrderData>> getTypeReference() {
        // The anonymous subclass keeps the full generic type at runtime, so Jackson can build the
        // nested ResponseObjectData<ApplyCardOrderData>.
        return new TypeReference<ResponseObjectData<ApplyCardOrderData>>() {
        };
    }

    @Override
    public void onConfirmInstall(OrderInfo orderInfo) {
        boolean needUploadCarPic = false;
        if (orderInfo instanceof BatchApplyCardOrderInfo) {
            BatchApplyCardOrderInfo order = (BatchApplyCardOrderInfo) orderInfo;
            if (BatchApplyCardOrderInfo.InstallWay.SELF_INSTALL == order.installWay) {
                switch (order.cardTypeNew) {
                    case "1":
                    case "2":
                    case "3":
                        needUploadCarPic = true;
                        break;
                }
            }
        } else if (orderInfo instanceof ExchangeCardOrderInfo) {
            ExchangeCardOrderInfo order = (ExchangeCardOrderInfo) orderInfo;
            if (ExchangeCardOrderInfo.InstallWay.SELF_INSTALL == order.installWay) {
                needUploadCarPic = true;
            }
        } else if (orderInfo instanceof ApplyRfidOrderInfo) {
            ApplyRfidOrderInfo order = (ApplyRfidOrderInfo) orderInfo;
            if (ApplyRfidOrderInfo.InstallWay.SELF_INSTALL == order.installWay) {
                needUploadCarPic = true;
            }
        }

        // The photo screen is started with request code 3600, and onActivityResult picks up the
        // order it returns. Without a photo, the list refreshes and the host moves to its page 1.
        if (needUploadCarPic) {
            Intent intent = UploadCarPhotoActivity.getStartIntent(hostActivity, orderInfo);
            startActivityForResult(intent, 3600);
        } else {
            onOrderSubmittedRefresh(orderInfo);
        }
    }

    /**
     * Reloads this list, switches the host to page 1 and marks its state as changed. The same
     * steps follow confirm-install and a returned photo upload.
     */
    private void onOrderSubmittedRefresh(OrderInfo orderInfo) {
        refresh();
        ((OrderActivity) hostActivity).selectPage(1);
        ((OrderActivity) hostActivity).notifyStateChanged(true);
    }

    @Override
    public void onCancelPrize(OrderInfo info) {
        // The dialog label only sets the dialog text. On confirm, onDialogConfirm picks the
        // request from the order's type.
        showOrderActionDialog(info, "取消订单");
    }

    @Override
    public void onRefund(OrderInfo info) {
        // Passes the whole order to the refund-reason screen under the extra "orderInfo", not just
        // its number.
        Intent intent = new Intent(hostActivity, RefundReasonActivity.class);
        intent.putExtra("orderInfo", info);
        startActivity(intent);
    }

    @Override
    public void onChange(OrderInfo info) {
        if (info.orderType == OrderType.APPLY_CARD) {
            Toast.makeText(getActivity(), "订单版本不符,请重新下单!", Toast.LENGTH_SHORT).show();
        } else if (info.orderType == OrderType.APPLY_RFID) {
            loadApplyRfidConfig(info);
        } else if (info.orderType == OrderType.MODIFY_VEHICLE_NO) {
            loadModifyVehicleNoConfig(info);
        } else if (info.orderType == OrderType.BATCH_APPLY_CARD) {
            loadApplyCardConfig(info);
        } else if (info.orderType == OrderType.VEHICLE_CHANGE) {
            // A VEHICLE_CHANGE order must be a CarMsgInfo. Its config callback goes on to the
            // order detail instead of openLocalOrderEdit.
            CarMsgInfo carMsgInfo = (CarMsgInfo) info;
            loadCarMsgChangeConfig(carMsgInfo);
        } else if (info.orderType == OrderType.CHANGE_ETC_CARD) {
            openChangeEtcCardSubmit(info);
        } else if (info.orderType == OrderType.CHINAMOBILE_TWORELEASE) {
            //修改车辆信息入口
            loadChinaMobileConfig(info);
        } else if (info.orderType == OrderType.VOLVO_TWORELEASE) {
            loadVolvoReActivateConfig(info);
        } else if (info.orderType == OrderType.VOLVO_LABELREPLACE) {
            loadVolvoLabelReplaceConfig(info);
        } else if (info.orderType == OrderType.PLATE_INFO_CHANGE) {
            loadPlateInfoChangeConfig(info);
        } else if (info.orderType == OrderType.OFF_VOLVO_CARD) {
            loadVolvoAccountCleanConfig(info);
        } else if (info.orderType == OrderType.CHANGE_FIRST_TO_SECOND_CARD) {
            loadExchangeCardConfig(info);
        }
    }

    @Override
    public void onCancel(OrderInfo info) {
        // deleteOption is false, so a confirmed cancel always goes to the server and never touches
        // the local store.
        showDeleteOrCancelDialog(info, "cancel", "取消", false);//打开取消订单弹窗
    }

    @Override
    public void onDelete(OrderInfo info) {
        // Only a LOCAL order, which the server has never seen, is removed from the device store.
        // Any other order is deleted through the server action "delete".
        showDeleteOrCancelDialog(info, "delete", "删除", info.orderStatus == OrderStatus.LOCAL);
    }

    @Override
    public void onChangeInstall(OrderInfo info) {
        // Only vehicle-change orders can change their install method. It goes straight to the
        // detail fetch and skips the config load that onChange does first.
        if (info.orderType == OrderType.VEHICLE_CHANGE) {
            loadVehicleChangeDetail((CarMsgInfo) info);
        }
    }

    @Override
    public void onPaymentChangeEtc(OrderInfo info) {
        // The order must be a ChangeETCCardInfo for this cast to work.
        ChoiseMethodActivity.start(hostActivity, (ChangeETCCardInfo) info);
    }

    @Override
    public void onContinue(OrderInfo info) {
        // Only label-replace orders have a continue step, which loads the install-way config next.
        if (info.orderType == OrderType.LABEL_REPLACE) {
            openLabelReplace((LabelReplaceOrderInfo) info);
        }
    }

    @Override
    public void onHelpTipsClick(OrderInfo info) {
        // helpUrl comes from the latest installConfig response whose value was not "0".
        Intent intent = new Intent(hostActivity, VideoWebViewActivity.class);
        intent.putExtra("title", "自助安装帮助");
        intent.putExtra("url", helpUrl);
        startActivity(intent);
    }

    @Override
    public void onWriteLabelPostInfo(OrderInfo orderInfo) {
        OrderStatus orderStatus = orderInfo.orderStatus;
        OrderType orderType = orderInfo.orderType;
        if (orderType == OrderType.APPLY_CARD || orderType == OrderType.BATCH_APPLY_CARD) {
            if (orderStatus == OrderStatus.LOCAL) {
                // The extra key "applyCardOrderInfo" must match the key the detail screen reads.
                // Each branch below uses its own key.
                Intent intent = new Intent(hostActivity, OrderMessageDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("applyCardOrderInfo", orderInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                // A batch order whose cardTypeNew is "4" opens no detail screen.
                if (orderInfo instanceof BatchApplyCardOrderInfo
                        && "4".equals(((BatchApplyCardOrderInfo) orderInfo).cardTypeNew)) {
                    return;
                }
                Intent intent = new Intent(hostActivity, OrderDetailActivity.class);
                intent.putExtra("orderNo", orderInfo.orderNo);
                Bundle bundle = new Bundle();
                bundle.putSerializable("applyCardOrderInfo", orderInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (orderType == OrderType.CHANGE_FIRST_TO_SECOND_CARD) {
            Intent intent = new Intent(hostActivity, ExChangeCardOrderMessageDetailActivity.class);
            intent.putExtra("orderNo", orderInfo.orderNo);
            Bundle bundle = new Bundle();
            // This screen reads the order under "change_First_To_Send_Card" and also gets its
            // number.
            bundle.putSerializable("change_First_To_Send_Card", orderInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (orderType == OrderType.ROAD_DEBT) {
            Intent intent = new Intent(hostActivity, RoadDebtDetailsActivity.class);
            intent.putExtra("orderNo", orderInfo.orderNo);
            startActivity(intent);
        } else if (orderType == OrderType.APPLY_RFID) {
            if (orderStatus == OrderStatus.LOCAL) {
                Intent intent = new Intent(hostActivity, OrderRfidMessageDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderInfo", orderInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Intent intent = new Intent(hostActivity, OrderRfidDetailActivity.class);
                intent.putExtra("orderNo", orderInfo.orderNo);
                startActivity(intent);
            }
        } else if (orderType == OrderType.ACTIVE_PRIZE) {
            Intent intent = new Intent(hostActivity, OrderActivePrizeDetailActivity.class);
            intent.putExtra("orderNo", orderInfo.orderNo);
            startActivity(intent);
        } else if (orderType == OrderType.MODIFY_VEHICLE_NO) {
            // Both branches open the same screen. The local one also sends isLocal=true with the
            // serialized order, so the screen does not look the order up by number.
            if (orderStatus == OrderStatus.LOCAL) {
                Intent intent = new Intent(hostActivity, OrderModifyDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("modifyVehicleNoOrderInfo", orderInfo);
                intent.putExtras(bundle);
                intent.putExtra("isLocal", true);
                startActivity(intent);
            } else {
                Intent intent = new Intent(hostActivity, OrderModifyDetailActivity.class);
                intent.putExtra("orderNo", orderInfo.orderNo);
                startActivity(intent);
            }
        } else if (orderType == OrderType.OFF_LABEL) {
            Intent intent = new Intent(hostActivity, OrderOffLabelDetailActivity.class);
            intent.putExtra("orderNo", orderInfo.orderNo);
            startActivity(intent);
        } else if (orderType == OrderType.CHANGE_ETC_CARD) {
            ChangeCardOrderInfoActivity.launch(getContext(), orderInfo);
        } else if (orderType == OrderType.LABEL_REPLACE) {
            Intent intent = new Intent(hostActivity, OrderLabelReplaceDetailActivity.class);
            intent.putExtra("orderNo", orderInfo.orderNo);
            startActivity(intent);
        } else if (orderType == OrderType.VEHICLE_CHANGE) {
            Intent intent = new Intent(hostActivity, OrderVehicleChangeDetailActivity.class);
            intent.putExtra("orderNo", orderInfo.orderNo);
            startActivity(intent);
        } else if (orderType == OrderType.LOG_OUT) {
            startActivity(CleanAccountOrderDetailActivity.createIntent(getActivity(), orderInfo.orderNo));
        } else if (orderType == OrderType.MODIFY_DATA) {
            Intent intent = new Intent(hostActivity, OrderModifyInfomationActivity.class);
            intent.putExtra("orderInfo", orderInfo);
            startActivity(intent);
        } else if (orderType == OrderType.VOLVO_TWORELEASE) {
            Intent intent = new Intent(hostActivity, OrderVolvoReActivateDetailActivity.class);
            intent.putExtra("orderNo", orderInfo.orderNo);
            startActivity(intent);
        } else if (orderType == OrderType.CHINAMOBILE_TWORELEASE) {
            Intent intent = new Intent(hostActivity, OrderVolvoReActivateDetailActivity.class);
            intent.putExtra("orderNo", orderInfo.orderNo);
            startActivity(intent);
        } else if (orderType == OrderType.VOLVO_LABELREPLACE) {
            Intent intent = new Intent(hostActivity, OrderVolvoReActivateDetailActivity.class);
            intent.putExtra("orderNo", orderInfo.orderNo);
            startActivity(intent);
        } else if (orderType == OrderType.VOLVO_CHANGE_ETC_CARD) {
            Intent intent = new Intent(hostActivity, OrderVolvoChangeCardDetailActivity.class);
            intent.putExtra("orderNo", orderInfo.orderNo);
            startActivity(intent);
        } else if (orderType == OrderType.PLATE_INFO_CHANGE) {
            // A PLATE_INFO_CHANGE order must be a VolvoChangeCarMsgOrderInfo. Only channelType "3"
            // or "8" opens a screen; the two branches behave the same, and any other channel does
            // nothing.
            VolvoChangeCarMsgOrderInfo changeCarMsgOrderInfo = (VolvoChangeCarMsgOrderInfo) orderInfo;
            if ("3".equals(changeCarMsgOrderInfo.channelType)) {
                if (orderStatus == OrderStatus.LOCAL) {
                    Intent intent = new Intent(hostActivity, OrderVolvoReActivateDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("applyCardOrderInfo", orderInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(hostActivity, OrderVolvoReActivateDetailActivity.class);
                    intent.putExtra("orderNo", orderInfo.orderNo);
                    startActivity(intent);
                }
            } else if ("8".equals(changeCarMsgOrderInfo.channelType)) {
                if (orderStatus == OrderStatus.LOCAL) {
                    Intent intent = new Intent(hostActivity, OrderVolvoReActivateDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("applyCardOrderInfo", orderInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(hostActivity, OrderVolvoReActivateDetailActivity.class);
                    intent.putExtra("orderNo", orderInfo.orderNo);
                    startActivity(intent);
                }
            }
        }
    }

    //判断退款操作还是撤销操作
    public boolean isRefundOrRevocation(String action) {
        // Only the actions "refund" and "revocation" show the success dialog after a status change
        // succeeds. "cancel" and "delete" only refresh the list.
        if ("refund".equals(action) || "revocation".equals(action)) {
            return true;
        }
        return false;
    }

    /**
     * Builds a modal notice from view_alert_hint. The parameter is the action's display name, put
     * into the message. Example: "撤销" gives "1-3个工作日系统完成撤销，" followed by a line break and the
     * thanks.
     */
    public void showApplySuccessDialog(String orderType) {
        final AlertDialog dialog = new AlertDialog.Builder(hostActivity).create();
        View dialogLayout = LayoutInflater.from(hostActivity).inflate(R.layout.view_alert_hint, null);
        TextView top = dialogLayout.findViewById(R.id.tv_top);
        top.setTextSize(hostActivity.getResources().getDimension(R.dimen.text_size_18));
        // This second call is the one that takes effect, so the title shows at 18 sp.
        top.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        top.setText("申请成功!");
        TextView buttom = dialogLayout.findViewById(R.id.tv_buttom);
        buttom.setText(String.format("1-3个工作日系统完成%s，\n感谢您的支持.", orderType));
        Button btn = dialogLayout.findViewById(R.id.buttom);
        btn.setOnClickListener(view -> dismissSuccessAlert(dialog, view));
        dialog.setView(dialogLayout);
        // With cancel and outside-touch both turned off, the dialog's button is the only way to
        // close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Same dialog as showApplySuccessDialog, but the message stays on one line and ends with a
     * full-width stop. modifyOrderStatus uses this one.
     */
    public void showApplySuccessDialogNoSpace(String orderType) {
        final AlertDialog dialog = new AlertDialog.Builder(hostActivity).create();
        View dialogLayout = LayoutInflater.from(hostActivity).inflate(R.layout.view_alert_hint, null);
        TextView top = dialogLayout.findViewById(R.id.tv_top);
        top.setTextSize(hostActivity.getResources().getDimension(R.dimen.text_size_18));
        top.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        top.setText("申请成功!");
        TextView buttom = dialogLayout.findViewById(R.id.tv_buttom);
        buttom.setText(String.format("1-3个工作日系统完成%s，感谢您的支持。",orderType));
        Button btn = dialogLayout.findViewById(R.id.buttom);
        btn.setOnClickListener(view -> dismissSuccessHintAlert(dialog, view));
        dialog.setView(dialogLayout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Sends the status action through CarMsgChangeApi. onDeleteOrModifyConfirmed uses it for
     * VEHICLE_CHANGE and VOLVO_TWORELEASE orders. It succeeds only when errorCode is 0 and the
     * map's "success" entry reads as true.
     */
    public void changeOrderStatus(String orderNo, String action, String actionName) {
        ((OrderActivity) hostActivity).showLoading();
        CarMsgChangeApi.doChangeOrderStatus(hostActivity, orderNo, action, new ResponseObjectCallback<HashMap>(HashMap.class) {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ((OrderActivity) hostActivity).dismissProgress();
                ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, HashMap object) {
                ((OrderActivity) hostActivity).dismissProgress();
                if (error.errorCode == 0) {
                    if (object != null && object.get("success") != null) {
                        // The entry is turned into a string first, so both a Boolean true and the
                        // text "true" (in any letter case) count as success. Any other value shows
                        // the failed-operation toast.
                        if (Boolean.valueOf(object.get("success").toString())) {
                            refresh();
                            if (isRefundOrRevocation(action)) {
                                showApplySuccessDialog(actionName);
                            }
                        } else {
                            ToastUtil.showLong(hostActivity, "操作失败，请稍后重试！");
                        }
                    } else {
                        ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
                    }
                } else {
                    ToastUtil.showLong(hostActivity, error.errorInfo);
                }
            }
        });
    }

    /**
     * 取消预约或修改订单状态
     */
    public void cancelOrRevokeOrder(OrderInfo orderInfo, String action, String actionName) {
        if ("cancel".equals(action)) {
            ((OrderActivity) hostActivity).showLoading();
            OrderApi.cancelAppoint(hostActivity, orderInfo.orderNo, new ResponseObjectCallback<Boolean>(Boolean.class) {

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    ((OrderActivity) hostActivity).dismissProgress();
                    ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
                }

                @Override
                public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, Boolean object) {
                    ((OrderActivity) hostActivity).dismissProgress();
                    if (error.errorCode == 0) {
                        if (object != null) {
                            // The list is not refreshed here. It refreshes when the user taps the
                            // success alert's only button, in cancelAndRefresh.
                            if (object) {
                                showCancelAppointSuccess("您已成功取消预约");
                            } else {
                                ToastUtil.showLong(hostActivity, "操作失败，请稍后重试！");
                            }
                        } else {
                            ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
                        }
                    } else {
                        ToastUtil.showLong(hostActivity, error.errorInfo);
                    }
                }
            });
        } else {
            changeOrderStatusAndRefresh(orderInfo.orderNo, action, actionName, orderInfo);
        }
    }

    /**
     * Its signature matches DialogInterface.OnClickListener, so it can be passed as a method
     * reference to DialogUtils.
     */
    private void cancelAndRefresh(DialogInterface dialog, int which) {
        dialog.cancel();
        refresh();
    }

    //取消预约成功弹窗
    private void showCancelAppointSuccess(String message){
        // Builds a single-button alert: no title, not cancelable, and only the positive button is
        // given a label and a listener.
        DialogUtils.createFullAlertDialog(hostActivity,null,message,false,"确定",this::cancelAndRefresh,null,null,null).show();
    }

    /**
     * Like changeOrderStatus, but it goes through OrderApi and carries the order itself, so batch
     * orders can be cleaned up after the status change succeeds.
     */
    private void changeOrderStatusAndRefresh(String orderNo, String action, final String actionName, OrderInfo orderInfo) {
        ((OrderActivity) hostActivity).showLoading();
        OrderApi.doChangeOrderStatus(hostActivity, orderNo, action, new ResponseObjectCallback<HashMap>(HashMap.class) {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ((OrderActivity) hostActivity).dismissProgress();
                ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, HashMap object) {
                ((OrderActivity) hostActivity).dismissProgress();
                if (error.errorCode == 0) {
                    if (object != null && object.get("success") != null) {
                        if (Boolean.valueOf(object.get("success").toString())) {
                            refresh();
                            if (isRefundOrRevocation(action)) {
                                showApplySuccessDialog(actionName);
                            }
                            if (orderInfo instanceof BatchApplyCardOrderInfo) {
                                BatchApplyCardOrderInfo batchApplyOrderInfo = (BatchApplyCardOrderInfo) orderInfo;
                                // Only after success, and only for batch card types "5", "6" or
                                // "10", a second request deletes the order through
                                // deleteVolvoChinaMobileOrder. The list refresh has already been
                                // started at this point.
                                if ("5".equals(batchApplyOrderInfo.cardTypeNew) || "6".equals(batchApplyOrderInfo.cardTypeNew) || "10".equals(batchApplyOrderInfo.cardTypeNew)) {
                                    deleteVolvoChinaMobileOrder(orderInfo);
                                }
                            }
                        } else {
                            ToastUtil.showLong(hostActivity, "操作失败，请稍后重试！");
                        }
                    } else {
                        ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
                    }
                } else {
                    ToastUtil.showLong(hostActivity, error.errorInfo);
                }
            }
        });
    }

    /**
     * Status change for modify-vehicle-no orders through ModifyVehicleNoApi. Here success is the
     * map entry "errorCode", not "success".
     */
    public void modifyOrderStatus(String orderNo, String action, final String actionName) {
        ((OrderActivity) hostActivity).showLoading();
        ModifyVehicleNoApi.doModifyOrderStatus(hostActivity, orderNo, action, new ResponseObjectCallback<HashMap>(HashMap.class) {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ((OrderActivity) hostActivity).dismissProgress();
                ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, HashMap object) {
                ((OrderActivity) hostActivity).dismissProgress();
                if (error.errorCode == 0) {
                    if (object != null && object.get("errorCode") != null) {
                        // equals compares the entry with the string "0". A numeric 0 in the map
                        // would not match and would show the failed-operation toast.
                        if (object.get("errorCode").equals("0")) {
                            refresh();//刷新列表
                            if (isRefundOrRevocation(action)) {
                                showApplySuccessDialogNoSpace(actionName);//显示提示弹窗
                            }
                        } else {
                            ToastUtil.showLong(hostActivity, "操作失败，请稍后重试！");
                        }
                    } else {
                        ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
                    }
                } else {
                    ToastUtil.showLong(hostActivity, error.errorInfo);
                }
            }
        });
    }

    /**
     * Closes the showApplySuccessDialog notice. The View parameter is there only so the lambda
     * fits View.OnClickListener. The four helpers below do the same for other dialogs.
     */
    private static void dismissSuccessAlert(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Button handler for the notice from showApplySuccessDialogNoSpace.
     */
    private static void dismissSuccessHintAlert(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Negative-button handler for showDeleteOrCancelDialog. It closes the dialog without sending
     * anything.
     */
    private static void dismissAlertOnClick(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Negative-button handler for showOrderActionDialog.
     */
    private static void dismissRecognCancel(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Negative-button handler for showRevokeConfirmDialog.
     */
    private static void dismissRecognAlert(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    @SuppressLint("SetTextI18n")
    public void showOrderActionDialog(OrderInfo orderInfo, final String action) {
        final AlertDialog dialog = new AlertDialog.Builder(hostActivity).create();
        View dialogLayout = LayoutInflater.from(hostActivity).inflate(R.layout.view_alert_recogn, null);
        dialogLayout.findViewById(R.id.tv_title).setVisibility(View.GONE);
        TextView tv_code = dialogLayout.findViewById(R.id.tv_code);
        Button button_c = dialogLayout.findViewById(R.id.button_c);
        button_c.setOnClickListener(view -> dismissRecognCancel(dialog, view));
        Button button_p = dialogLayout.findViewById(R.id.button_p);
        button_p.setOnClickListener(view -> onDialogConfirm(dialog, orderInfo, view));
        if ("取消订单".equals(action)) {
            tv_code.setText("是否取消订单?");
            button_c.setText("否");
            button_p.setText("是");
        } else if ("我已领取".equals(action)) {
            tv_code.setText("请确保已收到货后点击收货按钮？");
            button_c.setText("取消");
            button_p.setText("确认收货");
        } else if ("确认收货".equals(action)) {
            tv_code.setText("请确保已收到货后点击收货按钮？");
            button_c.setText("取消");
            button_p.setText("确认收货");
        } else if ("解挂失".equals(action)) {
            tv_code.setText("确认收货后您的速通卡将在24小时后恢复正常使用");
            button_c.setText("取消");
            button_p.setText("确认");
        }
        dialog.setView(dialogLayout);
        dialog.show();
    }

    /**
     * Closes the dialog and then picks the request by order type. Label replace, vehicle change
     * and CHANGE_ETC_CARD have their own requests; every other type goes to
     * changeActiveOrderStatus. All of them read AppSession.accountInfo.gid, so a signed-in account
     * must be present.
     */
    private void onDialogConfirm(AlertDialog dialog, OrderInfo orderInfo, View view) {
        dialog.dismiss();
        if (OrderType.LABEL_REPLACE == orderInfo.orderType) {
            unbindLabelReplaceOrder(orderInfo, AppSession.accountInfo.gid);
        } else if (OrderType.VEHICLE_CHANGE == orderInfo.orderType) {//变更订单
            confirmReceivedOrder(orderInfo, AppSession.accountInfo.gid);
        } else if (OrderType.CHANGE_ETC_CARD == orderInfo.orderType) {
            requestUnmountDeposit(orderInfo, AppSession.accountInfo.gid);
        } else {
            changeActiveOrderStatus(orderInfo, AppSession.accountInfo.gid);
        }
    }

    @Override
    protected void logout(boolean tologin) {
        AppSession.accountInfo = null;
        getActivity().sendBroadcast(new Intent("com.ralvano.etc2mobile.ACTION_LOGIN_STATUS_CHANGE"));
        if (tologin)
            getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class), 0);
    }

    /**
     * Confirms receipt of a label-replace order through LabelReplaceApi. A true result refreshes
     * the list and moves the host to page 1. A false result shows nothing. A non-zero code, or a
     * null result, shows the server's message.
     */
    private void unbindLabelReplaceOrder(OrderInfo orderInfo, String mobile) {
        ((OrderActivity) hostActivity).showLoading();
        LabelReplaceApi.confirmReceived(hostActivity, orderInfo, mobile, new ResponseObjectCallback<Boolean>(Boolean.class) {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                ((OrderActivity) hostActivity).dismissProgress();
                ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, Boolean object) {
                ((OrderActivity) hostActivity).dismissProgress();
                if (error.errorCode == 0 && object != null) {
                    if (object) {
                        refresh();
                        ((OrderActivity) hostActivity).selectPage(1);
                        ((OrderActivity) hostActivity).notifyStateChanged(true);
                    }
                } else {
                    ToastUtil.showLong(hostActivity, error.errorInfo);
                }
            }
        });
    }

    /**
     * Sends orderNo and gid to RELEASE_PRE_LOSS. When the result is true, an instruction dialog
     * appears, and the list refreshes and switches page only after the user taps its button.
     */
    private void requestUnmountDeposit(OrderInfo orderInfo, String gid) {
        ((OrderActivity) hostActivity).showLoading();
        RequestParams params = new RequestParams();
        params.put("orderNo", orderInfo.orderNo);
        params.put("gid", gid);
        HttpRequestDao.get2(hostActivity, ApiUrls.RELEASE_PRE_LOSS, params, new ResponseObjectCallback<Boolean>(Boolean.class) {

            // Declared inside the anonymous callback, so the this::onReleaseConfirmed below refers
            // to this method. It refreshes, selects host page 1, marks the state changed and
            // closes the dialog.
            private void onReleaseConfirmed(DialogInterface dialog, int which) {
                refresh();
                ((OrderActivity) hostActivity).selectPage(1);
                ((OrderActivity) hostActivity).notifyStateChanged(true);
                dialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ((OrderActivity) hostActivity).dismissProgress();
                ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, Boolean object) {
                ((OrderActivity) hostActivity).dismissProgress();
                if (error.errorCode == 0 && object != null) {
                    if (object) {
                        DialogUtils.createFullAlertDialog(hostActivity, null,
                                "请您在使用速通卡前在“首页-更多-特殊业务-预挂失解挂”中对速通卡进行解除预挂失操作，速通卡在解挂操作24小时后才能正常使用",
                                false, "确定", this::onReleaseConfirmed, null, null, null).show();
                    }
                } else {
                    ToastUtil.showLong(hostActivity, error.errorInfo);
                }
            }
        });
    }

    @Override
    public void onActivate(OrderInfo orderInfo) {
        ((OrderActivity) hostActivity).showLoading();
        OrderApi.getOrderDetail(hostActivity, orderInfo.orderNo, new ResponseObjectCallback<OrderInfo>(OrderInfo.class) {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ((OrderActivity) hostActivity).dismissProgress();
                ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, OrderInfo object) {
                ((OrderActivity) hostActivity).dismissProgress();
                ToastUtil.showLong(hostActivity, error.errorInfo);
            }
        });
    }

    @Override
    public void onConfirmReceived(OrderInfo info) {
        // CHANGE_ETC_CARD orders get the "解挂失" prompt. onDialogConfirm then sends them to
        // requestUnmountDeposit, and every other type gets the plain receipt prompt.
        if (info.orderType == OrderType.CHANGE_ETC_CARD) {
            showOrderActionDialog(info, "解挂失");
        } else {
            showOrderActionDialog(info, "确认收货");
        }
    }

    @Override
    public void onWriteAgain(OrderInfo info) {
    }

    @Override
    public void onUndo(OrderInfo info) {
        // Modify-vehicle-no orders, and batch orders with cardTypeNew "17", use the revoke dialog,
        // which leads to onModifyOrBatchRevoke. Batch orders of any other card type do nothing.
        // All other types use the delete/cancel dialog with the action "revocation".
        if (OrderType.MODIFY_VEHICLE_NO == info.orderType) {
            showRevokeConfirmDialog(info, "revocation", "撤销", false);
        } else if (OrderType.BATCH_APPLY_CARD == info.orderType) {
            BatchApplyCardOrderInfo applyCardOrderInfo = (BatchApplyCardOrderInfo) info;
            if ("17".equals(applyCardOrderInfo.cardTypeNew)) {
                showRevokeConfirmDialog(info, "revocation", "撤销", false);
            }
        } else {
            showDeleteOrCancelDialog(info, "revocation", "撤销", false);
        }

    }

    @Override
    public void onIssue(OrderInfo info) {
        // Batch orders open the install-position check. VOLVO_TWORELEASE orders first upload a car
        // photo (request 3600), and onActivityResult then routes them to
        // openVolvoReActivateConnect.
        if (OrderType.BATCH_APPLY_CARD == info.orderType) {
            Intent intent = CheckInstallPosActivity.newIntent(hostActivity, info);
            startActivity(intent);
        } else if (OrderType.VOLVO_TWORELEASE == info.orderType) {
            Intent intent = UploadCarPhotoActivity.getStartIntent(hostActivity, info);
            startActivityForResult(intent, 3600);
        } else {
            ToastUtil.showLong(hostActivity, "订单数据异常！");
        }

    }

    @Override
    public void onReceive(OrderInfo info) {
        // The "我已领取" label only changes the dialog text. The request is still chosen by order type
        // in onDialogConfirm.
        showOrderActionDialog(info, "我已领取");
    }

    @Override
    public void onRfidActivate(OrderInfo info) {

    }

    @Override
    public void onQueryLogistics(OrderInfo orderInfo) {
        // The order must be an ActivePrizeDetailOrderInfo. If the courier company or the tracking
        // number is empty, nothing opens.
        ActivePrizeDetailOrderInfo prizeInfo = (ActivePrizeDetailOrderInfo) orderInfo;
        if (TextUtils.isEmpty(prizeInfo.expressCompany) || TextUtils.isEmpty(prizeInfo.expressNumber))
            return;
        Intent intent = new Intent(getActivity(), KuaiDiWebActivity.class);
        // The tracking page receives the company as "com" and the tracking number as "nu".
        intent.putExtra("com", prizeInfo.expressCompany);
        intent.putExtra("nu", prizeInfo.expressNumber);
        getActivity().startActivity(intent);
    }

    /**
     * Fetches the full order from the server and opens its edit screen. Some paths first write
     * "serviceType" and "feeOption" to shared preferences, before the screen starts.
     */
    public void openOrderDetailByNo(String orderNo) {
        ((OrderActivity) hostActivity).showLoading();
        OrderApi.getOrderDetail(hostActivity, orderNo, new ResponseObjectCallback<OrderInfo>(OrderInfo.class) {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ((OrderActivity) hostActivity).dismissProgress();
                ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, OrderInfo object) {
                ((OrderActivity) hostActivity).dismissProgress();
                if (error.errorCode == 0 && object != null) {
                    if (OrderType.APPLY_CARD == object.orderType || OrderType.BATCH_APPLY_CARD == object.orderType) {
                        if (object.orderType == OrderType.BATCH_APPLY_CARD) {
                            BatchApplyCardOrderInfo orderInfo = (BatchApplyCardOrderInfo) object;
                            // Orders with more than one vehicle are refused with a toast, and only
                            // single-vehicle orders are reopened. The batch path reads the fee
                            // option from the first entry of vehicleInfoList.
                            if (orderInfo.applyCardInfo.vehicleInfoList.size() > 1) {
                                ToastUtil.showShortResId(getActivity(), R.string.multi_cars_order_be_del_tips);
                            } else {
                                SharedPrefsUtils.putString(hostActivity, "serviceType", "XBZZXB");
                                VehicleInfo vehicleInfo = orderInfo.applyCardInfo.vehicleInfoList.get(0);
                                // A passenger car stores "KC". Every other vehicle type stores
                                // "HC".
                                if (VehicleInfo.VehicleType.PASSENGER_CAR == vehicleInfo.vehicleType) {
                                    SharedPrefsUtils.putString(hostActivity, "feeOption", "KC");
                                } else {
                                    SharedPrefsUtils.putString(hostActivity, "feeOption", "HC");
                                }
                                startActivity(ActivityApplyEditCard_Hebei.createIntent(hostActivity, object));
                            }
                        } else {
                            ApplyCardOrderInfo info = (ApplyCardOrderInfo) object;
                            if (info.applyCardInfo.vehicleInfoList.size() > 1) {
                                ToastUtil.showShortResId(getActivity(), R.string.multi_cars_order_be_del_tips);
                            } else {
                                SharedPrefsUtils.putString(hostActivity, "serviceType", "XBZZXB");
                                // Single apply-card orders read the type from
                                // applyCardInfo.vehicleInfo, not from the list the batch path
                                // uses.
                                if (VehicleInfo.VehicleType.PASSENGER_CAR == info.applyCardInfo.vehicleInfo.vehicleType) {
                                    SharedPrefsUtils.putString(hostActivity, "feeOption", "KC");
                                } else {
                                    SharedPrefsUtils.putString(hostActivity, "feeOption", "HC");
                                }
                                startActivity(ActivityApplyEditCard_Hebei.createIntent(hostActivity, object));
                            }
                        }
                    } else if (OrderType.APPLY_RFID == object.orderType) {
                        ApplyRfidOrderInfo rfidOrderInfo = (ApplyRfidOrderInfo) object;
                        SharedPrefsUtils.putString(hostActivity, "serviceType", "XBDZBQ");
                        // For RFID orders the stored fee option is the card number from
                        // applyRfidInfo.
                        SharedPrefsUtils.putString(hostActivity, "feeOption", rfidOrderInfo.applyRfidInfo.cardNo);
                        startActivity(ApplyRfidAccountActivity.createIntent(hostActivity, object));
                    } else if (OrderType.MODIFY_VEHICLE_NO == object.orderType) {
                        startActivity(ModifyVehicleNoUploadActivity.newIntent(hostActivity, object));
                    } else if (OrderType.CHINAMOBILE_TWORELEASE == object.orderType) {
                        startActivity(ChinaMobileReActiveEditCarInfoActivity.newIntent(hostActivity, object));
                    } else if (OrderType.VOLVO_TWORELEASE == object.orderType) {
                        //沃尔沃订单重新编辑入口
                        VolvoReActivateOrderInfo reActivateOrderInfo = (VolvoReActivateOrderInfo) object;
                        // Only orders with bluetoothFlag 1 reopen the edit screen, started with
                        // mode 3. Other flags do nothing.
                        if (reActivateOrderInfo.bluetoothFlag == 1) {
                            ObuReActiveEditCarInfoActivity.start(hostActivity, 3, reActivateOrderInfo);
                        }
                    } else if (OrderType.CHANGE_FIRST_TO_SECOND_CARD == object.orderType) {
                        ExchangeCardOrderInfo exchangeCardOrderInfo = (ExchangeCardOrderInfo) object;
                        LxLog.debug("=====rechargeMoney==cc===" + exchangeCardOrderInfo.payItem.rechargeMoney);
                        Intent intent = new Intent(getActivity(), ExchangeCardVehicleActivity.class);
                        intent.putExtra("ExchangeCardOrderInfo", exchangeCardOrderInfo);
                        // The extra ExchangeCardOrderInfoOnChange=true tells the vehicle screen it
                        // is editing an order that already exists.
                        intent.putExtra("ExchangeCardOrderInfoOnChange", true);
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.showLong(hostActivity, error.errorInfo);
                }
            }
        });
    }

    @Override
    public void onPayment(OrderInfo orderInfo) {
        // Road-debt orders skip the amount check and go straight to payment. All other orders are
        // checked through judgeOrderMoney first.
        if (orderInfo.orderType == OrderType.ROAD_DEBT) {
            onNoPaymentNeeded(orderInfo.orderNo, orderInfo);
        } else {
            judgeOrderMoney(orderInfo.orderNo, orderInfo);
        }
    }

    /**
     * Only LOCAL orders are reopened here; orders in any other status are ignored. Single
     * APPLY_CARD orders do nothing. Batch orders with one vehicle are put into ApplyCardService
     * before the edit screen starts, and other local types are fetched by number.
     */
    private void openLocalOrderEdit(OrderInfo orderInfo) {
        if (orderInfo.orderStatus == OrderStatus.LOCAL) {
            if (OrderType.APPLY_CARD == orderInfo.orderType || OrderType.BATCH_APPLY_CARD == orderInfo.orderType) {
                if (OrderType.BATCH_APPLY_CARD == orderInfo.orderType) { //批量开卡
                    BatchApplyCardOrderInfo orderInfo2 = (BatchApplyCardOrderInfo) orderInfo;
                    if (orderInfo2.applyCardInfo.vehicleInfoList.size() > 1) {
                        ToastUtil.showShortResId(getActivity(), R.string.multi_cars_order_be_del_tips);
                    } else {
                        SharedPrefsUtils.putString(hostActivity, "serviceType", "XBZZXB");
                        com.ralvano.etc2mobile.mvp.service.model.ApplyCardService.setOrderInfo(orderInfo2);
                        // Sets flagName to "1" only on the local batch path, just before the edit
                        // screen starts.
                        SharedPrefsUtils.putString(getActivity(), "flagName", "1");
                        startActivity(ActivityApplyEditCard_Hebei.createIntent(hostActivity, orderInfo));
                    }
                }
            } else if (OrderType.APPLY_RFID == orderInfo.orderType) {
                ApplyRfidOrderInfo orderInfo2 = (ApplyRfidOrderInfo) orderInfo;
                SharedPrefsUtils.putString(hostActivity, "serviceType", "XBDZBQ");
                SharedPrefsUtils.putString(hostActivity, "feeOption", orderInfo2.applyRfidInfo.cardNo);
                startActivity(ApplyRfidAccountActivity.createIntent(hostActivity, orderInfo));
            } else if (OrderType.MODIFY_VEHICLE_NO == orderInfo.orderType) {
                startActivity(ModifyVehicleNoUploadActivity.newIntent(hostActivity, orderInfo));
            } else {
                openOrderDetailByNo(orderInfo.orderNo);
            }
        }
    }

    @Override
    public void onAppoint(OrderInfo orderInfo) {
        // Runs the maintenance check with argument 5 first. The booking screen opens only when the
        // check reports false.
        new MaintenanceChecker(getContext(), 5).checkUpgrade(isMaintenance -> openBookingActivity(orderInfo, isMaintenance));
    }

    /**
     * Apply-card orders send type 0 and RFID orders type 1; other types send no type extra.
     * Request code 2000 makes onActivityResult refresh the list whatever the result code.
     */
    private void openBookingActivity(OrderInfo order, boolean doAppointCompleted) {
        if (!doAppointCompleted) {
            Intent intent = new Intent(hostActivity, OrderBookingActivity.class);
            intent.putExtra("orderNo", order.orderNo);
            intent.putExtra("from", "order");
            if (OrderType.APPLY_CARD == order.orderType || OrderType.BATCH_APPLY_CARD == order.orderType) {
                intent.putExtra("type", 0);
            } else if (OrderType.APPLY_RFID == order.orderType) {
                intent.putExtra("type", 1);
            }
            startActivityForResult(intent, 2000);
        }
    }

    /**
     * Batch orders with cardTypeNew "5" or "10" open the RFID connect screen, and other batch card
     * types open nothing. VOLVO_TWORELEASE orders open the bluetooth connect screen when
     * bluetoothFlag is 1, and the RFID connect screen otherwise. Every other order shows a
     * data-error toast.
     */
    private void openVolvoReActivateConnect(OrderInfo order) {
        Intent intent = null;
        if (order instanceof BatchApplyCardOrderInfo) {
            BatchApplyCardOrderInfo batchApplyCardOrderInfo = (BatchApplyCardOrderInfo) order;
            if ("5".equals(batchApplyCardOrderInfo.cardTypeNew) || "10".equals(batchApplyCardOrderInfo.cardTypeNew)) {
                intent = new Intent(getActivity(), VolvoRfidReActivateConnectActivity.class);
                intent.putExtra("batchApplyCardOrderInfo", batchApplyCardOrderInfo);
                startActivity(intent);
            }
        } else if (OrderType.VOLVO_TWORELEASE == order.orderType) {
            VolvoReActivateOrderInfo reActivateOrderInfo = (VolvoReActivateOrderInfo) order;
            if (reActivateOrderInfo.bluetoothFlag == 1) {
                intent = new Intent(getActivity(), ObuConnectActivity.class);
                intent.putExtra("key_re_active_order", reActivateOrderInfo);
            } else {
                intent = new Intent(getActivity(), VolvoRfidReActivateConnectActivity.class);
                intent.putExtra("volvoReActivateOrderInfo", order);
            }
            startActivity(intent);
        } else {
            ToastUtil.showLong(hostActivity, "订单数据异常！");
        }
    }

    /**
     * Fire-and-forget request. Success and failure are only logged, and the list is neither
     * refreshed nor told about the result.
     */
    private void deleteVolvoChinaMobileOrder(OrderInfo orderInfo) {
        com.ralvano.etc2mobile.mvp.service.model.ApplyCardService.deleteOrderForVolvoAndChinaMobile(hostActivity, orderInfo, new ResponseObjectCallback<HashMap>(HashMap.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LxLog.error("deleteOrderForVolvoAndChinaMobile === failure");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, HashMap object) {
                LxLog.error("deleteOrderForVolvoAndChinaMobile === success");
            }
        });
    }

    private void loadOffLabelOrderAndSendSms(OffLabelOrderInfo orderInfo) {
        ((OrderActivity) hostActivity).showLoading();
        // Builds the off-label lookup: phone, plate number, color code, orderNo and gid. Example:
        // a BLUE vehicle sends vehicleColor "0". This OrderApi is the special-model one, not
        // app.order.OrderApi.
        HashMap params = new HashMap();
        params.put("phone", orderInfo.phone);
        params.put("licensePlateNumber", orderInfo.vehicleInfo.vehicleLicense.licensePlateNumber);
        params.put("vehicleColor", vehicleColorCode(orderInfo.vehicleInfo.vehicleColor));
        params.put("orderNo", orderInfo.orderNo);
        params.put("gid", orderInfo.gid);
        com.ralvano.etc2mobile.mvp.special.model.OrderApi.postOrderQuery(hostActivity, params, new ResponseListCallback<OrderInfo>(OrderInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ((OrderActivity) hostActivity).dismissProgress();
                ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, List<OrderInfo> lists) {
                ((OrderActivity) hostActivity).dismissProgress();
                // An empty list shows the error dialog like a failed query. The first entry must be
                // an OffLabelOrderInfo.
                if (error.errorCode == 0 && !lists.isEmpty() && lists.get(0) != null) {
                    offLabelOrder = (OffLabelOrderInfo) lists.get(0);
                    String phone = ((OffLabelOrderInfo) lists.get(0)).phone;
                    // The SMS goes to the phone returned by the query, not to the phone on the
                    // order that was passed in.
                    sendSmsVerifyRequest(phone, offLabelOrder);
                } else {
                    showErrorHintDialog(error.errorInfo);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 3600 is the photo-upload result. It requires RESULT_OK and an "orderInfo" extra in the
        // returned intent, and a missing extra shows the upload-failed toast.
        if (Activity.RESULT_OK == resultCode && 3600 == requestCode) {
            OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
            if (null != orderInfo) {
                if (orderInfo instanceof BatchApplyCardOrderInfo) {
                    BatchApplyCardOrderInfo batchApplyCardOrderInfo = (BatchApplyCardOrderInfo) orderInfo;
                    // Batch card types "5", "6" and "10" go on to the connect step. Other batch
                    // orders, exchange-card orders and RFID orders count as submitted and refresh
                    // the list.
                    if ("5".equals(batchApplyCardOrderInfo.cardTypeNew) || "6".equals(batchApplyCardOrderInfo.cardTypeNew) || "10".equals(batchApplyCardOrderInfo.cardTypeNew)) {
                        openVolvoReActivateConnect(orderInfo);
                    } else {
                        onOrderSubmittedRefresh(orderInfo);
                    }
                } else if (orderInfo instanceof ExchangeCardOrderInfo) {
                    onOrderSubmittedRefresh(orderInfo);
                } else if (orderInfo instanceof ApplyRfidOrderInfo) {
                    onOrderSubmittedRefresh(orderInfo);
                } else if (orderInfo instanceof VolvoReActivateOrderInfo || orderInfo instanceof VolvoRfidReplaceOrderInfo
                        || orderInfo instanceof VolvoChangeCarMsgOrderInfo || orderInfo instanceof ChinaMobileReActivateOrderInfo) {
                    // These types all go to openVolvoReActivateConnect. There, only an order whose
                    // type is VOLVO_TWORELEASE opens a screen; any other type shows the data-error
                    // toast.
                    openVolvoReActivateConnect(orderInfo);
                }
            } else {
                ToastUtil.showLong(getActivity(), "上传车辆照片失败！");
            }
        } else if (requestCode == 2000) {
            refresh();
        }
    }

    /**
     * Asks the server whether the order amount has changed (operationType "judgeMoney") before
     * payment. Only a BatchApplyCardOrderInfo names a fee option by its card type; other orders
     * that offer payment send "".
     */
    public void judgeOrderMoney(String orderNo, final OrderInfo orderInfo) {
        ((OrderActivity) hostActivity).showLoading();
        RequestParams params = new RequestParams();
        params.put("orderNo", orderNo);
        // The order type is sent as the string form of the OrderType value.
        params.put("orderType", orderInfo.orderType + "");
        params.put("gid", AppSession.accountInfo.gid);
        params.put("operationType", "judgeMoney");
        String feeOption = "";
        // Order of checks: exchange-card and RFID orders first, then batch orders by card type.
        // Example: batch "1" whose first vehicle is a TRUCK sends "HC", otherwise "KC". Batch "1"
        // with no vehicles, or an unlisted card type, sends "". RFID orders send their own order
        // number.
        if (orderInfo.orderType == OrderType.CHANGE_FIRST_TO_SECOND_CARD) {
            feeOption = "";
        } else if (orderInfo.orderType == OrderType.APPLY_RFID) {
            feeOption = orderInfo.orderNo;
        } else if (orderInfo instanceof BatchApplyCardOrderInfo) {
            BatchApplyCardOrderInfo order = (BatchApplyCardOrderInfo) orderInfo;
            if ("1".equals(order.cardTypeNew) && null != order.applyCardInfo.vehicleInfoList && !order.applyCardInfo.vehicleInfoList.isEmpty()) {
                feeOption = (VehicleInfo.VehicleType.TRUCK == order.applyCardInfo.vehicleInfoList.get(0).vehicleType) ? "HC" : "KC";
            } else if ("2".equals(order.cardTypeNew)) {
                feeOption = "BJYH";
            } else if ("3".equals(order.cardTypeNew) || "5".equals(order.cardTypeNew)
                    || "6".equals(order.cardTypeNew) || "10".equals(order.cardTypeNew)) {
                feeOption = "HXYH";
            } else if ("9".equals(order.cardTypeNew)) {
                feeOption = "XBZZXBKC";
            }
        }
        params.put("feeOptionRequest", feeOption);
        HttpRequestDao.post(getActivity(), ApiUrls.UPDATE_ORDER_MONEY, params, new ResponseObjectCallback<ApplyCardUpdateOrderMoneyBean>(ApplyCardUpdateOrderMoneyBean.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ((OrderActivity) hostActivity).dismissProgress();
                ToastUtil.showLong(getActivity(), "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, final ApplyCardUpdateOrderMoneyBean bean) {
                ((OrderActivity) hostActivity).dismissProgress();
                // For this operation the server reports success as errorCode 1001. Any other code,
                // or a missing body, toasts errorInfo and stops.
                if (bean == null || error.errorCode != 1001) {
                    ToastUtil.showLong(getActivity(), error.errorInfo);
                    return;
                }
                // Codes "102", "103" and "104" go straight to payment at the current amount. Only
                // "101" compares amounts, and any other code ends silently once progress is
                // dismissed.
                if (bean.getCode().equals("102") || bean.getCode().equals("103") || bean.getCode().equals("104")) {
                    onNoPaymentNeeded(orderNo, orderInfo);
                } else if (bean.getCode().equals("101")) {
                    // The server total is a string compared with
                    // String.valueOf(orderInfo.totalMoney). Example: "3000" against 2500 opens the
                    // change dialog, and "2500" against 2500 pays directly. A null order total
                    // becomes the text "null", so any server total opens the dialog.
                    if (bean.getTotalMoney() != null && !bean.getTotalMoney().equals(String.valueOf(orderInfo.totalMoney))) {
                        // 金额已调整，提示用户确认后更新订单金额
                        priceChangeDialog = DialogUtils.createCustomIconDialogTwoButtons(getActivity(), "去付款", "当前金额已调整，需要支付金额变更为" + CardUtils.formatFenStringToYuan(bean.getTotalMoney()) + "元，点击继续支付跳转支付界面", 0, false, "继续支付",R.color.green07, (dialog, which) -> continuePay(orderNo, orderInfo, dialog, which), "取消", R.color.new_assist_text_color_tj, (dialog, which) -> cancelPay(dialog, which));
                        priceChangeDialog.show();
                    } else if (bean.getTotalMoney() != null && bean.getTotalMoney().equals(String.valueOf(orderInfo.totalMoney))) {
                        onNoPaymentNeeded(orderNo, orderInfo);
                    }
                }
            }

            // Closes the dialog before the update request, so the dialog cannot be tapped again
            // while the request is in flight.
            private void continuePay(String orderNo, OrderInfo orderInfo, DialogInterface dialog, int which) {
                dismissPriceChangeDialog();
                updateOrderMoney(orderNo, orderInfo);
            }

            // Cancelling only closes the dialog. The order keeps its old amount and no payment
            // starts.
            private void cancelPay(DialogInterface dialog, int which) {
                dismissPriceChangeDialog();
            }
        });
    }

    /**
     * Same parameters as judgeOrderMoney, but operationType "updateOrder" asks the server to apply
     * the new amount, which the order then carries to payment.
     */
    public void updateOrderMoney(String orderNo, OrderInfo orderInfo) {
        ((OrderActivity) hostActivity).showLoading();
        RequestParams params = new RequestParams();
        params.put("orderNo", orderNo);
        params.put("orderType", orderInfo.orderType + "");
        params.put("gid", AppSession.accountInfo.gid);
        params.put("operationType", "updateOrder");
        String feeOption = "";
        if (orderInfo.orderType == OrderType.CHANGE_FIRST_TO_SECOND_CARD) {
            feeOption = "";
        } else if (orderInfo.orderType == OrderType.APPLY_RFID) {
            feeOption = orderInfo.orderNo;
        } else if (orderInfo instanceof BatchApplyCardOrderInfo) {
            BatchApplyCardOrderInfo order = (BatchApplyCardOrderInfo) orderInfo;
            if ("1".equals(order.cardTypeNew) && null != order.applyCardInfo.vehicleInfoList && !order.applyCardInfo.vehicleInfoList.isEmpty()) {
                feeOption = (VehicleInfo.VehicleType.TRUCK == order.applyCardInfo.vehicleInfoList.get(0).vehicleType) ? "HC" : "KC";
            } else if ("2".equals(order.cardTypeNew)) {
                feeOption = "BJYH";
            } else if ("3".equals(order.cardTypeNew) || "5".equals(order.cardTypeNew) || "6".equals(order.cardTypeNew) || "10".equals(order.cardTypeNew)) {
                feeOption = "HXYH";
            } else if ("9".equals(order.cardTypeNew)) {
                feeOption = "XBZZXBKC";
            }
        }
        params.put("feeOptionRequest", feeOption);
        HttpRequestDao.post(getActivity(), ApiUrls.UPDATE_ORDER_MONEY, params, new ResponseObjectCallback<ApplyCardUpdateOrderMoneyBean>(ApplyCardUpdateOrderMoneyBean.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ((OrderActivity) hostActivity).dismissProgress();
                ToastUtil.showLong(getActivity(), "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, ApplyCardUpdateOrderMoneyBean object) {
                ((OrderActivity) hostActivity).dismissProgress();
                // Success for "updateOrder" is errorCode 1002. The new total is parsed into the
                // order object itself, so onNoPaymentNeeded and the row that holds this order see
                // the new amount. Example: "3000" becomes 3000 and is paid as 30.0.
                if (error.errorCode == 1002) {
                    if (object != null && object.getTotalMoney() != null) {
                        orderInfo.totalMoney = Integer.valueOf(object.getTotalMoney());
                    }
                    // Payment starts even when the response has no total, and then uses the
                    // order's old amount.
                    onNoPaymentNeeded(orderNo, orderInfo);
                } else {
                    ToastUtil.showLong(getActivity(), error.errorInfo);
                }
            }
        });
    }

    /**
     * Pays the order by its number and total (fen) on the payment screen, as the recharge order
     * list pays an open order; nothing is loaded onto a card.
     */
    public void onNoPaymentNeeded(String orderNo, OrderInfo orderInfo) {
        RechargeInfo rechargeInfo = new RechargeInfo();
        rechargeInfo.byCard = true;
        rechargeInfo.orderNo = orderNo;
        // Divides fen by 100d. Example: 2550 becomes 25.5, and a null total becomes 0. The same
        // value is used as the total on the next line.
        rechargeInfo.rechargeFee = orderInfo.totalMoney == null ? 0 : orderInfo.totalMoney / 100d;
        rechargeInfo.totalMoney = rechargeInfo.rechargeFee;
        startActivity(PaymentActivity.createIntent(hostActivity, rechargeInfo));
    }

    /**
     * Sends a status change for the orders that onDialogConfirm does not route anywhere else.
     * Success requires the map's "successCode" to equal the string "0". Then a success toast shows
     * and the list refreshes.
     */
    public void changeActiveOrderStatus(OrderInfo orderInfo, String mobile) {
        ((OrderActivity) hostActivity).showLoading();
        OrderApi.doChangeActiveOrderStatus(hostActivity, orderInfo, mobile, new ResponseObjectCallback<HashMap>(HashMap.class) {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ((OrderActivity) hostActivity).dismissProgress();
                ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, HashMap object) {
                ((OrderActivity) hostActivity).dismissProgress();
                if (error.errorCode == 0) {
                    if (object != null && object.get("successCode") != null) {
                        if (object.get("successCode").equals("0")) {
                            ToastUtil.showLong(hostActivity, "订单状态修改成功！");
                            refresh();
                        } else {
                            ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
                        }
                    } else {
                        ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
                    }
                } else {
                    ToastUtil.showLong(hostActivity, error.errorInfo);
                }
            }
        });
    }

    /**
     * Loads the apply-card config for this order only as a gate. The result object is never read;
     * errorCode 0 goes on to openLocalOrderEdit, and 6002 logs out to the login screen.
     */
    private void loadApplyCardConfig(final OrderInfo order) {
        ((OrderActivity) hostActivity).showLoading();
        com.ralvano.etc2mobile.mvp.service.model.ApplyCardService.initConfigInfo(hostActivity, order, new ResponseObjectCallback<ApplyCardConfigInfo>(ApplyCardConfigInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A callback that arrives after the fragment's view is gone returns at once. Its
                // progress is then never dismissed here. Every config loader below has the same
                // guard.
                if (getView() == null) return;
                ((OrderActivity) hostActivity).dismissProgress();
                ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, ApplyCardConfigInfo object) {
                if (getView() == null) return;
                ((OrderActivity) hostActivity).dismissProgress();
                if (0 == error.errorCode) {
                    openLocalOrderEdit(order);
                } else if (error.errorCode == 6002) {
                    ToastUtil.showLong(hostActivity, "登录状态失效，请重新登录！");
                    logout(true);
                } else {
                    ToastUtil.showLong(hostActivity, error.errorInfo);
                }
            }
        });
    }

    /**
     * Same gate as loadApplyCardConfig, through ApplyRfidApi. This request does not include the
     * order.
     */
    private void loadApplyRfidConfig(final OrderInfo order) {
        ((OrderActivity) hostActivity).showLoading();
        ApplyRfidApi.initConfigInfo(hostActivity, new ResponseObjectCallback<ApplyRfidConfigInfo>(ApplyRfidConfigInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() == null) return;
                ((OrderActivity) hostActivity).dismissProgress();
                ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, ApplyRfidConfigInfo object) {
                if (getView() == null) return;
                ((OrderActivity) hostActivity).dismissProgress();
                if (0 == error.errorCode) {
                    openLocalOrderEdit(order);
                } else if (error.errorCode == 6002) {
                    ToastUtil.showLong(hostActivity, "登录状态失效，请重新登录！");
                    logout(true);
                } else {
                    ToastUtil.showLong(hostActivity, error.errorInfo);
                }
            }
        });
    }

    /**
     * Same gate through ModifyVehicleNoApi.initConfigInfo. The config object is not used either.
     */
    private void loadModifyVehicleNoConfig(final OrderInfo order) {
        ((OrderActivity) hostActivity).showLoading();
        ModifyVehicleNoApi.initConfigInfo(hostActivity, new ResponseObjectCallback<ModifyVehicleNoConfigInfo>(ModifyVehicleNoConfigInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() == null) return;
                ((OrderActivity) hostActivity).dismissProgress();
                ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, ModifyVehicleNoConfigInfo object) {
                if (getView() == null) return;
                ((OrderActivity) hostActivity).dismissProgress();
                if (0 == error.errorCode) {
                    openLocalOrderEdit(order);
                } else if (error.errorCode == 6002) {
                    ToastUtil.showLong(hostActivity, "登录状态失效，请重新登录！");
                    logout(true);
                } else {
                    ToastUtil.showLong(hostActivity, error.errorInfo);
                }
            }
        });
    }

    /**
     * Loads the config through VolvoOrderModel, the same call as loadVolvoReActivateConfig, and
     * then follows the same openLocalOrderEdit path.
     */
    private void loadVolvoLabelReplaceConfig(final OrderInfo order) {
        ((OrderActivity) hostActivity).showLoading();
        VolvoOrderModel.initConfigInfo(hostActivity, new ResponseObjectCallback<VolvoReActivateConfigInfo>(VolvoReActivateConfigInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() == null) return;
                ((OrderActivity) hostActivity).dismissProgress();
                ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, VolvoReActivateConfigInfo object) {
                if (getView() == null) return;
                ((OrderActivity) hostActivity).dismissProgress();
                if (0 == error.errorCode) {
                    openLocalOrderEdit(order);
                } else if (error.errorCode == 6002) {
                    ToastUtil.showLong(hostActivity, "登录状态失效，请重新登录！");
                    logout(true);
                } else {
                    ToastUtil.showLong(hostActivity, error.errorInfo);
                }
            }
        });
    }

    /**
     * 沃尔沃重新激活
     */
    private void loadVolvoReActivateConfig(final OrderInfo order) {
        ((OrderActivity) hostActivity).showLoading();
        // Success goes to openLocalOrderEdit, which acts only on LOCAL orders.
        VolvoOrderModel.initConfigInfo(hostActivity, new ResponseObjectCallback<VolvoReActivateConfigInfo>(VolvoReActivateConfigInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() == null) return;
                ((OrderActivity) hostActivity).dismissProgress();
                ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, VolvoReActivateConfigInfo object) {
                if (getView() == null) return;
                ((OrderActivity) hostActivity).dismissProgress();
                if (0 == error.errorCode) {
                    openLocalOrderEdit(order);
                } else if (error.errorCode == 6002) {
                    ToastUtil.showLong(hostActivity, "登录状态失效，请重新登录！");
                    logout(true);
                } else {
                    ToastUtil.showLong(hostActivity, error.errorInfo);
                }
            }
        });
    }

    /**
     * Plate-info changes load their config through ChangeCarMsgModel. The response is parsed as
     * VolvoReActivateConfigInfo.
     */
    private void loadPlateInfoChangeConfig(final OrderInfo order) {
        ((OrderActivity) hostActivity).showLoading();
        ChangeCarMsgModel.initConfigInfo(hostActivity, new ResponseObjectCallback<VolvoReActivateConfigInfo>(VolvoReActivateConfigInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() == null) return;
                ((OrderActivity) hostActivity).dismissProgress();
                ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, VolvoReActivateConfigInfo object) {
                if (getView() == null) return;
                ((OrderActivity) hostActivity).dismissProgress();
                if (0 == error.errorCode) {
                    openLocalOrderEdit(order);
                } else if (error.errorCode == 6002) {
                    ToastUtil.showLong(hostActivity, "登录状态失效，请重新登录！");
                    logout(true);
                } else {
                    ToastUtil.showLong(hostActivity, error.errorInfo);
                }
            }
        });
    }

    /**
     * 沃尔沃账户销户
     */
    private void loadVolvoAccountCleanConfig(final OrderInfo order) {
        ((OrderActivity) hostActivity).showLoading();
        // Unlike most loaders, this one sends the order along with the config request.
        VolvoAccountCleanModel.initConfigInfo(hostActivity, order, new ResponseObjectCallback<VolvoAccountCleanConfigInfo>(VolvoAccountCleanConfigInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() == null) return;
                ((OrderActivity) hostActivity).dismissProgress();
                ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, VolvoAccountCleanConfigInfo object) {
                if (getView() == null) return;
                ((OrderActivity) hostActivity).dismissProgress();
                if (0 == error.errorCode) {
                    openLocalOrderEdit(order);
                } else if (error.errorCode == 6002) {
                    ToastUtil.showLong(hostActivity, "登录状态失效，请重新登录！");
                    logout(true);
                } else {
                    ToastUtil.showLong(hostActivity, error.errorInfo);
                }
            }
        });
    }

    /**
     * ExchangeCardOrderUtils loads the config for this specific order before the edit step.
     */
    private void loadExchangeCardConfig(final OrderInfo order) {
        ((OrderActivity) hostActivity).showLoading();
        ExchangeCardOrderUtils.loadConfigInfo(hostActivity, order, new ResponseObjectCallback<ExchangeCardConfigInfo>(ExchangeCardConfigInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() == null) return;
                ((OrderActivity) hostActivity).dismissProgress();
                ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, ExchangeCardConfigInfo object) {
                if (getView() == null) return;
                ((OrderActivity) hostActivity).dismissProgress();
                if (0 == error.errorCode) {
                    openLocalOrderEdit(order);
                } else if (error.errorCode == 6002) {
                    ToastUtil.showLong(hostActivity, "登录状态失效，请重新登录！");
                    logout(true);
                } else {
                    ToastUtil.showLong(hostActivity, error.errorInfo);
                }
            }
        });
    }

    /**
     * Gate for CHINAMOBILE_TWORELEASE edits. The config comes from ChinaMobileReActivateApi, and
     * its content is not used.
     */
    private void loadChinaMobileConfig(final OrderInfo order) {
        ((OrderActivity) hostActivity).showLoading();
        ChinaMobileReActivateApi.initConfigInfo(hostActivity, new ResponseObjectCallback<ChinaMobileReActivateConfigInfo>(ChinaMobileReActivateConfigInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() == null) return;
                ((OrderActivity) hostActivity).dismissProgress();
                ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, ChinaMobileReActivateConfigInfo object) {
                if (getView() == null) return;
                ((OrderActivity) hostActivity).dismissProgress();
                if (0 == error.errorCode) {
                    openLocalOrderEdit(order);
                } else if (error.errorCode == 6002) {
                    ToastUtil.showLong(hostActivity, "登录状态失效，请重新登录！");
                    logout(true);
                } else {
                    ToastUtil.showLong(hostActivity, error.errorInfo);
                }
            }
        });
    }

    private void openChangeEtcCardSubmit(OrderInfo orderInfo) {
        // The order must be a ChangeETCCardInfo to open the submit screen.
        SubmitInfoActivity.start(hostActivity, (ChangeETCCardInfo) orderInfo);
    }

    private void openLabelReplace(LabelReplaceOrderInfo orderInfo) {
        loadLabelReplaceInstallWay(orderInfo);
    }

    public void loadLabelReplaceInstallWay(final LabelReplaceOrderInfo orderInfo) {
        ((OrderActivity) hostActivity).showLoading();
        // Install-way options depend on the vehicle type. The returned config and the order both
        // go to SpecialInstallWayActivity.
        LabelReplaceApi.getInstallWayConfig(hostActivity, orderInfo.vehicleInfo.vehicleType, new ResponseObjectCallback<SpecialInstallWayConfigInfo>(SpecialInstallWayConfigInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ((OrderActivity) hostActivity).dismissProgress();
                ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, SpecialInstallWayConfigInfo object) {
                ((OrderActivity) hostActivity).dismissProgress();
                if (error.errorCode == 0) {
                    startActivity(SpecialInstallWayActivity.createIntent(hostActivity, object, orderInfo));
                } else {
                    ToastUtil.showLong(hostActivity, error.errorInfo);
                }
            }
        });
    }

    /**
     * Confirms receipt of a vehicle-change order through CarMsgChangeApi. A true result refreshes
     * and switches the host to page 1, and false shows nothing.
     */
    private void confirmReceivedOrder(OrderInfo orderInfo, String mobile) {
        ((OrderActivity) hostActivity).showLoading();
        CarMsgChangeApi.confirmReceived(hostActivity, orderInfo, mobile, new ResponseObjectCallback<Boolean>(Boolean.class) {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ((OrderActivity) hostActivity).dismissProgress();
                ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, Boolean object) {
                ((OrderActivity) hostActivity).dismissProgress();
                if (error.errorCode == 0 && object != null) {
                    if (object) {//确认收货
                        refresh();
                        ((OrderActivity) hostActivity).selectPage(1);
                        ((OrderActivity) hostActivity).notifyStateChanged(true);
                    }
                } else {
                    ToastUtil.showLong(hostActivity, error.errorInfo);
                }
            }
        });
    }

    /**
     * After the config gate, this goes on to loadVehicleChangeDetail. Progress is already
     * dismissed at that point, and the detail fetch does not show it again.
     */
    private void loadCarMsgChangeConfig(final CarMsgInfo carMsgInfo) {
        ((OrderActivity) hostActivity).showLoading();
        CarMsgChangeApi.initConfigInfo(hostActivity, new ResponseObjectCallback<CarMsgChangeConfigInfo>(CarMsgChangeConfigInfo.class) {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() == null) return;
                ((OrderActivity) hostActivity).dismissProgress();
                ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, CarMsgChangeConfigInfo object) {
                if (getView() == null) return;
                ((OrderActivity) hostActivity).dismissProgress();
                if (0 == error.errorCode) {
                    loadVehicleChangeDetail(carMsgInfo);
                } else if (error.errorCode == 6002) {
                    ToastUtil.showLong(hostActivity, "登录状态失效，请重新登录！");
                    logout(true);
                } else {
                    ToastUtil.showLong(hostActivity, error.errorInfo);
                }
            }
        });
    }

    /**
     * The screen is chosen from the status of the row's CarMsgInfo, not from the freshly fetched
     * order. APPROVED opens the install-way choice, UNAPPROVED or TOSUBMIT opens the edit screen,
     * and any other status does nothing.
     */
    private void loadVehicleChangeDetail(final CarMsgInfo carMsgInfo) {
        OrderApi.getOrderDetail(hostActivity, carMsgInfo.orderNo, new ResponseObjectCallback<OrderInfo>(OrderInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ((OrderActivity) hostActivity).dismissProgress();
                ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, OrderInfo object) {
                ((OrderActivity) hostActivity).dismissProgress();
                if (error.errorCode == 0 && object != null) {
                    if (carMsgInfo.orderType == OrderType.VEHICLE_CHANGE) {
                        if (carMsgInfo.orderStatus == OrderStatus.VEHICLE_MESSAGE_CHANGE_APPROVED) {
                            openInstallWaySelect(object);
                        } else if (carMsgInfo.orderStatus == OrderStatus.VEHICLE_MESSAGE_CHANGE_UNAPPROVED
                                || carMsgInfo.orderStatus == OrderStatus.VEHICLE_MESSAGE_CHANGE_TOSUBMIT) {
                            startActivity(CarMsgChangeEditCarInfoActivity.createIntent(hostActivity, object));
                        }
                    }
                } else {
                    ToastUtil.showLong(hostActivity, error.errorInfo);
                }
            }
        });
    }

    /**
     * The fetched order must be a CarMsgInfo. Its vehicle type picks the install options. The
     * results go through the host's showToast and launch helpers, not ToastUtil.
     */
    private void openInstallWaySelect(OrderInfo object) {
        ((OrderActivity) hostActivity).showLoading();
        CarMsgInfo carMsgInfo = (CarMsgInfo) object;
        CarMsgChangeApi.getInstallWay(hostActivity, carMsgInfo.vehicleInfo.vehicleType, new ResponseObjectCallback<CarMsgChangeInstallWayConfigInfo>(CarMsgChangeInstallWayConfigInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() == null) return;
                ((OrderActivity) hostActivity).dismissProgress();
                ((OrderActivity) hostActivity).showToast("获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, CarMsgChangeInstallWayConfigInfo object2) {
                if (getView() == null) return;
                ((OrderActivity) hostActivity).dismissProgress();
                if (error.errorCode == 0) {
                    ((OrderActivity) hostActivity).launch(CarMsgChangeInstallWayActivity.newIntent(hostActivity, object2, carMsgInfo));
                } else {
                    ((OrderActivity) hostActivity).showToast(error.errorInfo);
                }
            }
        });

    }

    /**
     * 安装施工时间配置
     */
    private void loadDeliveryTimeConfig() {
        // Fetches the DEELIVERYTIME_HB system setting. A failure, a non-zero code or a null value
        // all set "0", and the value is passed to the adapter as a string. Every path ends by
        // redrawing the list.
        RequestParams params = new RequestParams();
        params.put("key", "DEELIVERYTIME_HB");
        HttpRequestDao.get2(getActivity(), ApiUrls.SYSTEM_CONFIG, params, new ResponseObjectCallback<String>(String.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                LxLog.error("获取数据失败！");
                orderListAdapter.setDeliveryDays("0");
                orderListAdapter.notifyDataSetChanged();
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, String deliveryDays) {

                if (errorInfo.errorCode == 0) {
                    if (deliveryDays != null) {
                        Log.e("OrderUnFinishedFragment", deliveryDays);
                        orderListAdapter.setDeliveryDays(deliveryDays);
                    } else {
                        orderListAdapter.setDeliveryDays("0");
                    }
                } else {
                    orderListAdapter.setDeliveryDays("0");
                }
                orderListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 自助安装帮助配置
     */
    private void loadInstallConfig() {
        // The installConfig value sets the adapter's flag. Any value other than "0" also becomes
        // helpUrl. A later "0" or a failure resets the flag but leaves the last helpUrl in place.
        RequestParams params = new RequestParams();
        params.put("key", "installConfig");
        HttpRequestDao.get2(getActivity(), ApiUrls.SYSTEM_CONFIG, params, new ResponseObjectCallback<String>(String.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                LxLog.error("获取数据失败！");
                orderListAdapter.setObuFlag("0");
                orderListAdapter.notifyDataSetChanged();
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, String installConfig) {
                if (errorInfo.errorCode == 0) {
                    if (installConfig != null) {
                        orderListAdapter.setObuFlag(installConfig);
                        if (!"0".equals(installConfig)) {
                            helpUrl = installConfig;
                        }
                    } else {
                        orderListAdapter.setObuFlag("0");
                    }
                } else {
                    orderListAdapter.setObuFlag("0");
                }
                orderListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onTakePrize(OrderInfo orderInfo) {

    }

    @Override
    public void onOffLabelContinue(OrderInfo orderInfo) {
        // Starts the off-label chain: fetch the order detail, query the off-label order, send the
        // SMS code, then open the verify screen.
        loadOffLabelOrder(orderInfo.orderNo);
    }

    /**
     * The fetched detail must be an OffLabelOrderInfo, since it is cast before the query.
     */
    public void loadOffLabelOrder(String orderNo) {
        ((OrderActivity) hostActivity).showLoading();
        OrderApi.getOrderDetail(hostActivity, orderNo, new ResponseObjectCallback<OrderInfo>(OrderInfo.class) {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() == null) return;
                ((OrderActivity) hostActivity).dismissProgress();
                ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, OrderInfo object) {
                ((OrderActivity) hostActivity).dismissProgress();
                if (error.errorCode == 0 && object != null) {
                    loadOffLabelOrderAndSendSms((OffLabelOrderInfo) object);
                } else {
                    ToastUtil.showLong(hostActivity, error.errorInfo);
                }
            }
        });
    }

    private void sendSmsVerifyRequest(String phoneNumber, final OffLabelOrderInfo offLabelOrder) {
        // A missing network connection is checked before the progress indicator shows, so nothing
        // needs to be dismissed.
        if (!NetworkUtils.isConnected(hostActivity)) {
            ToastUtil.showLong(hostActivity, "网络未连接，请检查网络");
            return;
        }
        ((OrderActivity) hostActivity).showLoading();
        HttpRequest request = new DebugRequest(HttpRequest.HttpMethod.POST, ApiUrls.SEND_VERIFY_CODE);
        // LinkedHashMap keeps keys in insertion order, so the JSON that is signed and the JSON
        // that is sent list the keys in the same order.
        Map<String, Object> params = new LinkedHashMap<>();
        Map<String, Object> dataParams = new LinkedHashMap<>();
        params.put("appId", AppConfig.appId);
        params.put("timestamp", TimeUtil.now());
        params.put("accessToken", "");
        // Only the phone number is encrypted, with Triple DES and the client secret. accessToken
        // is sent empty.
        dataParams.put("loginName", TripleDesUtils.encrypt(phoneNumber.getBytes(), AppConfig.clientSecret));
        params.put("data", dataParams);
        try {
            // The signature covers the JSON built before the "signature" key is added. The body is
            // then serialized again with the signature included, so these steps must stay in this
            // order.
            String jsonSign = JsonUtils.toJson(params);
            String signature = SignUtil.sign(jsonSign, AppConfig.clientSecret);
            params.put("signature", signature);

        } catch (Exception e) {
            DebugLog.error(e.getMessage());
            ((OrderActivity) hostActivity).dismissProgress();
            ((OrderActivity) hostActivity).showToast("参数签名失败！");
            return;
        }
        String body = JsonUtils.toJson(params);
        DebugLog.error("shine_fire == " + body);
        request.setBody(body);
        request.putHeader("Content-Type", "application/json");
        HttpClient2.send(request, new ResultResponseHandler() {
            @Override
            public void onResult(int code, String msg, JsonObject responseObj) {
                ((OrderActivity) hostActivity).dismissProgress();
                // Continues only when code is 0 and both passwordToken and mobileNo are present.
                // The host then opens the verify screen in mode 1, carrying the off-label order.
                if (code == 0 && ChineseTextUtils.isNotBlank(responseObj.getString("passwordToken", null)) && ChineseTextUtils.isNotBlank(responseObj.getString("mobileNo", null))) {
                    String passwordToken = responseObj.getString("passwordToken", null);
                    String mobileNo = responseObj.getString("mobileNo", "");
                    ((OrderActivity) hostActivity).startForResult(VerifySmsCodeActivity.createIntent(hostActivity, 1, mobileNo, passwordToken, CommonUtils.getRecvCode(1)), offLabelOrder);
                } else {
                    ((OrderActivity) hostActivity).showToast(msg);
                }
            }
        });
    }

    /**
     * Shows the server's error text in a modal notice with the title hidden. Only its "确定" button
     * closes it.
     */
    public void showErrorHintDialog(String errInfo) {
        final AlertDialog dialog = new AlertDialog.Builder(hostActivity).create();
        View dialogLayout = LayoutInflater.from(hostActivity).inflate(R.layout.view_alert_hint, null);
        TextView top = dialogLayout.findViewById(R.id.tv_top);
        top.setVisibility(View.GONE);
        TextView buttom = dialogLayout.findViewById(R.id.tv_buttom);
        buttom.setText(errInfo);
        Button btn = dialogLayout.findViewById(R.id.buttom);
        btn.setText("确定");
        btn.setOnClickListener(view -> dismissErrorAlert(dialog, view));
        dialog.setView(dialogLayout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static void dismissErrorAlert(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    @SuppressLint("SetTextI18n")
    public void showDeleteOrCancelDialog(OrderInfo orderInfo, String action, final String actionName, boolean deleteOption) {
        final AlertDialog dialog = new AlertDialog.Builder(hostActivity).create();
        View dialogLayout = LayoutInflater.from(hostActivity).inflate(R.layout.view_alert_recogn, null);
        dialogLayout.findViewById(R.id.tv_title).setVisibility(View.GONE);
        TextView tv_code = dialogLayout.findViewById(R.id.tv_code);
        tv_code.setText(String.format("申请%s成功后，\n订单不能恢复", actionName));
        Button button_c = dialogLayout.findViewById(R.id.button_c);
        button_c.setOnClickListener(view -> dismissAlertOnClick(dialog, view));
        Button button_p = dialogLayout.findViewById(R.id.button_p);
        button_p.setText("确定");
        button_p.setOnClickListener(view -> onDeleteOrModifyConfirmed(dialog, deleteOption, orderInfo, action, actionName, view));
        if ("删除".equals(actionName)) {
            tv_code.setText("是否删除订单?");
            button_c.setText("否");
            button_p.setText("是");
        } else if ("取消".equals(actionName)) {
            if (orderInfo.orderType == OrderType.VOLVO_TWORELEASE) {
                tv_code.setText("是否确认取消?");
            } else {
                tv_code.setText("是否取消预约?");
            }
            button_c.setText("否");
            button_p.setText("是");
        }
        dialog.setView(dialogLayout);
        dialog.show();
    }

    /**
     * A local delete removes the order from the device store for its type and refreshes, with no
     * request sent. Every other case sends the action to the server API that matches the order
     * type.
     */
    private void onDeleteOrModifyConfirmed(AlertDialog dialog, boolean deleteOption, OrderInfo orderInfo, String action, String actionName, View view) {
        dialog.dismiss();
        if (deleteOption) {
            if (orderInfo.orderType == OrderType.MODIFY_VEHICLE_NO) {
                ModifyVehicleNoApi.deleteOrderInfo(hostActivity, orderInfo);
            } else {
                com.ralvano.etc2mobile.mvp.service.model.ApplyCardService.deleteOrderInfo(hostActivity, orderInfo);
            }
            refresh();
        } else {
            if (orderInfo.orderType == OrderType.MODIFY_VEHICLE_NO) {
                modifyOrderStatus(orderInfo.orderNo, action, actionName);
            } else if (orderInfo.orderType == OrderType.VEHICLE_CHANGE) {
                changeOrderStatus(orderInfo.orderNo, action, actionName);
            } else if (orderInfo.orderType == OrderType.VOLVO_TWORELEASE) {
                // For VOLVO_TWORELEASE, "cancel" is sent as the action "cannelAndRefund" and
                // "delete" is passed through. Any other action sends nothing.
                if (action.equals("cancel")) {
                    changeOrderStatus(orderInfo.orderNo, "cannelAndRefund", actionName);
                } else if (action.equals("delete")) {
                    changeOrderStatus(orderInfo.orderNo, action, actionName);
                }
            } else {
                cancelOrRevokeOrder(orderInfo, action, actionName);
            }
        }
    }

    // 车身颜色编码：0-蓝 1-黄 2-黑 3-白 4-绿白 5-绿黄
    private String vehicleColorCode(VehicleInfo.VehicleColor vehicleColor) {
        // Any color not listed here, including null, returns "".
        if (VehicleInfo.VehicleColor.WHITE == vehicleColor) {
            return "3";
        } else if (VehicleInfo.VehicleColor.BLUE == vehicleColor) {
            return "0";
        } else if (VehicleInfo.VehicleColor.BLACK == vehicleColor) {
            return "2";
        } else if (VehicleInfo.VehicleColor.YELLOW == vehicleColor) {
            return "1";
        } else if (VehicleInfo.VehicleColor.GREENWHITE == vehicleColor) {
            return "4";
        } else if (VehicleInfo.VehicleColor.GREENYELLOW == vehicleColor) {
            return "5";
        }
        return "";
    }

    @SuppressLint("SetTextI18n")
    public void showRevokeConfirmDialog(OrderInfo orderInfo, String action, final String actionName, boolean deleteOption) {
        final AlertDialog dialog = new AlertDialog.Builder(hostActivity).create();
        View dialogLayout = LayoutInflater.from(hostActivity).inflate(R.layout.view_alert_recogn, null);
        dialogLayout.findViewById(R.id.tv_title).setVisibility(View.GONE);
        TextView tv_code = dialogLayout.findViewById(R.id.tv_code);
        tv_code.setText(String.format("申请%s成功后，订单不能恢复。", actionName));
        Button button_c = dialogLayout.findViewById(R.id.button_c);
        button_c.setTextColor(getResources().getColor(R.color.black08));
        button_c.setOnClickListener(view -> dismissRecognAlert(dialog, view));
        Button button_p = dialogLayout.findViewById(R.id.button_p);
        button_p.setText("确定");
        button_p.setOnClickListener(view -> onModifyOrBatchRevoke(dialog, orderInfo, action, actionName, view));
        dialog.setView(dialogLayout);
        dialog.show();
    }

    /**
     * Modify-vehicle-no orders go to modifyOrderStatus and batch orders to revokeBatchOrder. Other
     * types only close the dialog.
     */
    private void onModifyOrBatchRevoke(AlertDialog dialog, OrderInfo orderInfo, String action, String actionName, View view) {
        dialog.dismiss();
        if (OrderType.MODIFY_VEHICLE_NO == orderInfo.orderType) {
            modifyOrderStatus(orderInfo.orderNo, action, actionName);
        } else if (OrderType.BATCH_APPLY_CARD == orderInfo.orderType) {//批量申请撤销
            revokeBatchOrder(orderInfo.orderNo, action, actionName);
        }
    }

    /**
     * Batch revoke through ModifyVehicleNoApi. Success is read from the error block alone:
     * errorCode 0 and errorInfo exactly "success". The returned map is not read.
     */
    public void revokeBatchOrder(String orderNo, String action, final String actionName) {
        ((OrderActivity) hostActivity).showLoading();
        ModifyVehicleNoApi.doRevocationOrderStatus(hostActivity, orderNo, actionName, new ResponseObjectCallback<HashMap>(HashMap.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ((OrderActivity) hostActivity).dismissProgress();
                ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, HashMap object) {
                ((OrderActivity) hostActivity).dismissProgress();
                if (error.errorCode == 0 && "success".equals(error.errorInfo)) {
                    refresh();//刷新列表
                } else {
                    ToastUtil.showLong(hostActivity, error.errorInfo);
                }
            }
        });
    }

    /**
     * Safe to call when no dialog exists. Clearing the field means the next amount change builds a
     * new dialog and repeated calls do nothing.
     */
    public void dismissPriceChangeDialog(){
        if (priceChangeDialog!=null){
            if (priceChangeDialog.isShowing()) {
                priceChangeDialog.dismiss();
            }
            priceChangeDialog = null;
        }
    }
}
