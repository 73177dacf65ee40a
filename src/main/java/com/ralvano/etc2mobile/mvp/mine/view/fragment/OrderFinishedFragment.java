/*
 * Lists completed orders page by page and opens the matching detail screen when an order is
 * tapped. requestData sends the encrypted category and the page number through HttpRequestDao,
 * with this fragment as the callback. The base class parses the reply using getTypeReference and
 * hands it to onDataLoaded, which feeds OrderListAdapter. Of the adapter's callbacks, only the
 * detail and delete ones act. Deleting runs from the dialog to deleteOrder to a list refresh, with
 * a second delete request for some batch orders. The host must be OrderActivity, because the
 * fragment casts to it for the loading indicator and the state listener.
 */
package com.ralvano.etc2mobile.mvp.mine.view.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.ApplyCardOrderData;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderCategory;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.ResponseObjectData;
import com.ralvano.etc2mobile.jni.NativeUtils;
import com.ralvano.etc2mobile.mvp.mine.view.impl.ExChangeCardOrderMessageDetailActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderActivePrizeDetailActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderDetailActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderLabelReplaceDetailActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderMessageDetailActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderModifyDetailActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderModifyInfomationActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderOffLabelDetailActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderParkingDetailsActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderRfidDetailActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderVehicleChangeDetailActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderVolvoChangeCardDetailActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderVolvoReActivateDetailActivity;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.mvp.service.view.impl.EventOrderDetailActivity;
import com.ralvano.etc2mobile.mvp.service.view.impl.RoadDebtDetailsActivity;
import com.ralvano.etc2mobile.mvp.special.view.impl.CleanAccountOrderDetailActivity;
import com.ralvano.etc2mobile.view.activity.special.ChangeCardOrderInfoActivity;
import com.ralvano.etc2mobile.view.fragment.BaseRefreshFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixvedor.mobile.R;

import app.order.list.OrderListAdapter;
import app.adapter.BaseListAdapter;
import app.session.ApiUrls;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.order.OrderApi;
import app.util.DesCipher;
import com.ralvano.etc2mobile.util.LogUtil;
import app.util.ToastUtil;

import java.util.HashMap;

import org.apache.http.Header;
import org.codehaus.jackson.type.TypeReference;

public class OrderFinishedFragment extends BaseRefreshFragment<OrderInfo, ResponseObjectData<ApplyCardOrderData>> implements OrderListAdapter.OnItemContentClickListener2 {

    /**
     * Holds the status of the order last passed to onWriteLabelPostInfo, which writes it before
     * choosing a screen.
     */
    private OrderStatus lastOrderStatus;
    /**
     * Category name that each list request sends, encrypted, as the orderCategory parameter.
     */
    private final String orderCategory = OrderCategory.COMPLETED.name();
    /**
     * Registers this fragment as the adapter's click listener, so every button in a row calls one
     * of the methods below.
     */
    @Override
    protected BaseListAdapter<OrderInfo> createAdapter() {
        OrderListAdapter adapter = new OrderListAdapter();
        adapter.setOnItemContentClickListener(this);
        return adapter;
    }

    /**
     * Returns false so the base class does not load on its own; this class starts loads from
     * pulls, from the host activity's state listener and after a successful delete.
     */
    @Override
    public boolean isAutoRefresh() {
        return false;
    }

    /**
     * This and the other empty callbacks are row actions the completed list does not handle, so
     * their taps do nothing here.
     */
    @Override
    public void onCancel(OrderInfo order) {

    }

    @Override
    public void onPayment(OrderInfo order) {

    }

    @Override
    public void onPaymentChangeEtc(OrderInfo order) {

    }

    @Override
    public void onContinue(OrderInfo order) {

    }

    @Override
    public void onHelpTipsClick(OrderInfo order) {

    }

    @Override
    public void onAppoint(OrderInfo order) {

    }

    @Override
    public void onConfirmInstall(OrderInfo order) {

    }

    @Override
    public void onRefund(OrderInfo order) {

    }

    @Override
    public void onReceive(OrderInfo order) {

    }

    @Override
    public void onIssue(OrderInfo order) {

    }

    /**
     * Picks the detail screen from orderType and, for some types, orderStatus. Most screens get
     * only orderNo; a few also get the whole order in a bundle. Apply-card and batch orders open
     * only when FINISHED, CLOSED, REFUNDED or CANCELLED. APPLY_RFID leaves out CANCELLED, and
     * MODIFY_VEHICLE_NO opens only when FINISHED or CLOSED. Other statuses of those types, the
     * empty branch and any type not listed open nothing. Example: a REFUNDED BATCH_APPLY_CARD
     * order with cardTypeNew "6" opens OrderMessageDetailActivity; with cardTypeNew "3" it opens
     * OrderDetailActivity.
     */
    @Override
    public void onWriteLabelPostInfo(OrderInfo orderInfo) {
        OrderStatus orderStatus = orderInfo.orderStatus;
        lastOrderStatus = orderStatus;
        OrderType orderType = orderInfo.orderType;
        if(orderType == OrderType.APPLY_CARD || orderType == OrderType.BATCH_APPLY_CARD){
            if(orderStatus == OrderStatus.FINISHED
                    || orderStatus == OrderStatus.CLOSED
                    || orderStatus == OrderStatus.REFUNDED
                    || orderStatus == OrderStatus.CANCELLED){
                // Batch orders of card type "5" or "6" get their own screen and return early, so
                // the general screen below is not also started. That screen receives the order
                // only in the bundle, with no orderNo extra.
                if (orderInfo instanceof BatchApplyCardOrderInfo){
                    BatchApplyCardOrderInfo vInfo = (BatchApplyCardOrderInfo) orderInfo;
                    if (("5".equals(vInfo.cardTypeNew)) || ("6".equals(vInfo.cardTypeNew))) {
                        Intent intent = new Intent(hostActivity, OrderMessageDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("applyCardOrderInfo", orderInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        return;
                    }
                }
                // Reached by plain apply-card orders and by batch orders of any other card type.
                // The screen gets both orderNo and the full order under "applyCardOrderInfo".
                Intent intent = new Intent(hostActivity, OrderDetailActivity.class);
                intent.putExtra("orderNo", orderInfo.orderNo);
                Bundle bundle = new Bundle();
                bundle.putSerializable("applyCardOrderInfo", orderInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }else if(orderType == OrderType.ROAD_DEBT){
            Intent intent = new Intent(hostActivity, RoadDebtDetailsActivity.class);
            intent.putExtra("orderNo", orderInfo.orderNo);
            startActivity(intent);
        }else if (orderType == OrderType.JOIN_EVENT){//参加外展活动
            Intent intent = new Intent(hostActivity, EventOrderDetailActivity.class);
            intent.putExtra("orderNo", orderInfo.orderNo);
            startActivity(intent);
        }else if(orderType == OrderType.APPLY_RFID){
            if(orderStatus == OrderStatus.FINISHED
                    || orderStatus == OrderStatus.CLOSED
                    || orderStatus == OrderStatus.REFUNDED){

                Intent intent = new Intent(hostActivity, OrderRfidDetailActivity.class);
                intent.putExtra("orderNo", orderInfo.orderNo);
                startActivity(intent);
            }
        }else if (orderType == OrderType.ACTIVE_PRIZE){
            Intent i = new Intent(hostActivity, OrderActivePrizeDetailActivity.class);
            i.putExtra("orderNo", orderInfo.orderNo);
            startActivity(i);
        }else if(orderType == OrderType.MODIFY_VEHICLE_NO){
            if(orderStatus == OrderStatus.FINISHED||orderStatus == OrderStatus.CLOSED){

                Intent intent = new Intent(hostActivity, OrderModifyDetailActivity.class);
                intent.putExtra("orderNo", orderInfo.orderNo);
                startActivity(intent);
            }
        }else if(orderType == OrderType.LABEL_REPLACE){
            Intent intent = new Intent(hostActivity, OrderLabelReplaceDetailActivity.class);
            intent.putExtra("orderNo", orderInfo.orderNo);
            startActivity(intent);
        }else if(orderType == OrderType.OFF_LABEL) {
            Intent intent = new Intent(hostActivity, OrderOffLabelDetailActivity.class);
            intent.putExtra("orderNo", orderInfo.orderNo);
            startActivity(intent);
        }else if(orderType == OrderType.CHANGE_ETC_CARD){
            // The target activity's own launch helper takes the whole order, instead of an intent
            // built here.
            ChangeCardOrderInfoActivity.launch(getContext(), orderInfo);
        } else if(orderType == OrderType.LOG_OUT){
            startActivity(CleanAccountOrderDetailActivity.createIntent(getActivity(), orderInfo.orderNo));
        } else if(orderType == OrderType.PARKING_LOTS){
            Intent intent = new Intent(hostActivity, OrderParkingDetailsActivity.class);
            intent.putExtra("orderNo", orderInfo.orderNo);
            Bundle bundle = new Bundle();
            bundle.putSerializable("applyCardOrderInfo", orderInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        }else if (orderType == OrderType.VEHICLE_CHANGE){
            Intent intent = new Intent(hostActivity, OrderVehicleChangeDetailActivity.class);
            intent.putExtra("orderNo", orderInfo.orderNo);
            startActivity(intent);
        } else if (orderType == OrderType.MODIFY_DATA){ //修改订单资料
            // Passes the whole order as the "orderInfo" extra instead of orderNo, which relies on
            // OrderInfo being Serializable, as the bundles above also do.
            Intent intent = new Intent(hostActivity, OrderModifyInfomationActivity.class);
            intent.putExtra("orderInfo", orderInfo);
            startActivity(intent);
        } else if (orderType == OrderType.VOLVO_TWORELEASE){ //沃尔沃二卡启用订单资料
            // This branch and the next three open the same detail screen with only orderNo.
            Intent intent = new Intent(hostActivity, OrderVolvoReActivateDetailActivity.class);
            intent.putExtra("orderNo", orderInfo.orderNo);
            startActivity(intent);
        } else if (orderType == OrderType.CHINAMOBILE_TWORELEASE){ //中国移动二卡启用订单资料
            Intent intent = new Intent(hostActivity, OrderVolvoReActivateDetailActivity.class);
            intent.putExtra("orderNo", orderInfo.orderNo);
            startActivity(intent);
        } else if (orderType == OrderType.VOLVO_LABELREPLACE){ // 沃尔沃二卡补办标签订单
            Intent intent = new Intent(hostActivity, OrderVolvoReActivateDetailActivity.class);
            intent.putExtra("orderNo", orderInfo.orderNo);
            startActivity(intent);
        }else if (orderType == OrderType.PLATE_INFO_CHANGE){
            Intent intent = new Intent(hostActivity, OrderVolvoReActivateDetailActivity.class);
            intent.putExtra("orderNo", orderInfo.orderNo);
            startActivity(intent);
        }else if (orderType == OrderType.OFF_VOLVO_CARD){ // 强制注销订单
        } else if (orderType == OrderType.VOLVO_CHANGE_ETC_CARD){
            Intent intent = new Intent(hostActivity, OrderVolvoChangeCardDetailActivity.class);
            intent.putExtra("orderNo", orderInfo.orderNo);
            startActivity(intent);
        }else if (orderType == OrderType.CHANGE_FIRST_TO_SECOND_CARD){
            // The order goes under its own bundle key here, not under "applyCardOrderInfo" as in
            // the other branches.
            Intent intent = new Intent(hostActivity, ExChangeCardOrderMessageDetailActivity.class);
            intent.putExtra("orderNo", orderInfo.orderNo);
            Bundle bundle = new Bundle();
            bundle.putSerializable("change_First_To_Send_Card", orderInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onRfidActivate(OrderInfo order) {

    }

    @Override
    public void onTakePrize(OrderInfo order) {}

    @Override
    public void onCancelPrize(OrderInfo order) {

    }

    @Override
    public void onWriteAgain(OrderInfo order) {

    }

    /**
     * Asks for confirmation first; no request is sent until the dialog's confirm button is tapped.
     */
    @Override
    public void onDelete(OrderInfo itemData) {
        showDeleteConfirmDialog(itemData);
    }

    @Override
    public void onOffLabelContinue(OrderInfo order) {

    }

    @Override
    public void onQueryLogistics(OrderInfo order) {

    }

    @Override
    public void onUndo(OrderInfo order) {

    }

    @Override
    public void onActivate(OrderInfo order) {

    }

    @Override
    public void onConfirmReceived(OrderInfo order){

    }

    @Override
    public void onChange(OrderInfo order) {

    }

    @Override
    public void onChangeInstall(OrderInfo order) {

    }

    /**
     * Appends the page's content whenever the reply carries a data payload, whether or not this is
     * a refresh. With no payload, a refresh passes view state 5 to the base class and a load-more
     * shows data.error.errorInfo as a toast; both cases return false. Example: page 2 returns null
     * data with an error message, so the message is shown and the rows stay unchanged.
     */
    @Override
    protected boolean onDataLoaded(boolean isRefresh, ResponseObjectData<ApplyCardOrderData> data) {
        ApplyCardOrderData payload = data.data;
        if (payload != null) {
            adapter.addItems(payload.content);
            return true;
        }
        if(isRefresh){
            setViewState(5);
        }else{
            ToastUtil.showLong(hostActivity, data.error.errorInfo);
        }
        return false;
    }

    /**
     * Sends three parameters: the category encrypted by DesCipher with the key from NativeUtils,
     * the page number from the base class, and isBatch true. PAGE_SIZE is not sent, and the reply
     * comes back to this fragment as the callback.
     */
    @Override
    protected void requestData(int firstPage, int PAGE_SIZE) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("orderCategory", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), orderCategory));
        requestParams.put("page", firstPage);
        requestParams.put("isBatch", Boolean.TRUE);
        HttpRequestDao.get2(hostActivity, ApiUrls.ORDER_LIST_URL, requestParams, this);
    }

    /**
     * The anonymous subclass keeps the full generic type at runtime, which Jackson needs to parse
     * the reply into ResponseObjectData of ApplyCardOrderData.
     */
    @Override
    public TypeReference<ResponseObjectData<ApplyCardOrderData>> getTypeReference() {
        return new TypeReference<ResponseObjectData<ApplyCardOrderData>>() {
        };
    }

    /**
     * This list has no header row.
     */
    @Override
    protected View createHeaderView() {
        return null;
    }



    /**
     * Builds the confirm dialog from the view_alert_recogn layout with its title hidden. The
     * cancel button only dismisses; the confirm button dismisses and then calls deleteOrder for
     * this order. orderInfo is final so the click listener can capture it.
     */
    public void showDeleteConfirmDialog(final OrderInfo orderInfo){
        final AlertDialog dialog = new AlertDialog.Builder(hostActivity).create();
        View view = LayoutInflater.from(hostActivity).inflate(R.layout.view_alert_recogn, null);

        View titleView = view.findViewById(R.id.tv_title);
        titleView.setVisibility(View.GONE);

        TextView tvCode = view.findViewById(R.id.tv_code);
        tvCode.setText("是否删除订单?");

        Button btnCancel = view.findViewById(R.id.button_c);
        btnCancel.setText("否");
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button btnOk = view.findViewById(R.id.button_p);
        btnOk.setText("是");
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteOrder(orderInfo.orderNo, orderInfo);
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Shows OrderActivity's loading indicator, asks the server to set the order's status to
     * "delete", and hides the indicator on both the failure and the response path. Success needs
     * errorCode 0 and a "success" entry that Boolean.valueOf reads as true, which only the text
     * "true" in any case does, so "1" counts as failure. On success the list refreshes, and batch
     * orders of card type "5" or "6" then get a second delete request without waiting for it.
     * Every other outcome shows a toast.
     */
    public void deleteOrder(String orderNo, final OrderInfo orderInfo ){
        ((OrderActivity) hostActivity).showLoading();

        OrderApi.doChangeOrderStatus(hostActivity, orderNo, "delete", new ResponseObjectCallback<HashMap>(HashMap.class) {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ((OrderActivity) hostActivity).dismissProgress();
                ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, HashMap response) {
                ((OrderActivity) hostActivity).dismissProgress();

                if (error.errorCode == 0){
                    if(response != null && response.get("success") != null) {
                        boolean success = Boolean.valueOf(response.get("success").toString());
                        if(success) {
                            refresh();
                            if (orderInfo instanceof BatchApplyCardOrderInfo) {
                                BatchApplyCardOrderInfo vInfo = (BatchApplyCardOrderInfo) orderInfo;
                                if (("5".equals(vInfo.cardTypeNew)) || ("6".equals(vInfo.cardTypeNew))) {
                                    deleteVolvoChinaMobileOrder(orderInfo);
                                }
                            }
                        }else{
                            ToastUtil.showLong(hostActivity, "订单操作失败，请稍后重试！");
                        }
                    } else {
                        ToastUtil.showLong(hostActivity, "获取数据失败，请稍后重试！");
                    }
                }else{
                    ToastUtil.showLong(hostActivity, error.errorInfo);
                }
            }
        });
    }

    /**
     * Second delete request for those batch orders; both of its outcomes are only logged and
     * nothing on screen changes.
     */
    private void deleteVolvoChinaMobileOrder(OrderInfo detailOrderInfo) {
        ApplyCardService.deleteOrderForVolvoAndChinaMobile(hostActivity, detailOrderInfo, new ResponseObjectCallback<HashMap>(HashMap.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtil.error("deleteOrderForVolvoAndChinaMobile === failure");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, HashMap response) {
                LogUtil.error("deleteOrderForVolvoAndChinaMobile === success");
            }
        });
    }

    /**
     * Sets the base class's firstPage before super builds the view, so paging starts from that
     * value.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        firstPage = 0;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * BOTH lets the list be pulled down to refresh and pulled up for the next page.
     */
    @Override
    protected PullToRefreshBase.Mode getPullMode() {
        return PullToRefreshBase.Mode.BOTH;
    }

    /**
     * After the base setup, registers with OrderActivity so that a state change carrying true
     * reloads this list.
     */
    @Override
    protected void onRootViewReady(Bundle savedInstanceState) {
        super.onRootViewReady(savedInstanceState);
        ((OrderActivity) hostActivity).setStateListener(requested -> refreshIfRequested(requested));
    }

    /**
     * Ignores false; only a true request triggers refresh.
     */
    private void refreshIfRequested(boolean requested) {
        if (requested) {
            refresh();
        }
    }

}
