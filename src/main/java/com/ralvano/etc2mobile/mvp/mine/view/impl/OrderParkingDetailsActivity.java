/*
 * Shows one parking order's details. During layout setup it takes the order number from an
 * OrderInfo in the launching intent and requests the full record from OrderApi. On a successful
 * response it fills labels and two lists from the returned ParkingLotsOrder. A progress dialog is
 * shown before the request and dismissed in both callbacks. A transport failure, or a response
 * with a nonzero error code or no order, is reported as a toast instead.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.ParkPayInfo;
import com.ralvano.etc2mobile.data.entity.ParkingLotsOrder;
import com.ralvano.etc2mobile.data.entity.PreferentialInfo;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.http.ResponseObjectCallback;
import app.order.OrderApi;
import app.order.list.ParkPayFeeAdapter;
import app.order.list.PreferentialFeeAdapter;
import app.adapter.BaseListAdapter;
import app.util.CardUtils;
import com.ralvano.etc2mobile.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

public class OrderParkingDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_car_brand)
    TextView tv_car_brand;
    @BindView(R.id.tv_park_location)
    TextView tv_park_location;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_park_time)
    TextView tv_park_time;
    @BindView(R.id.tv_total_money)
    TextView tv_total_money;
    @BindView(R.id.tv_pay_money)
    TextView tv_pay_money;
    @BindView(R.id.lv_fee)
    ListView lv_fee;
    @BindView(R.id.lv_coupon)
    ListView lv_coupon;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_order_parking_details);
        ButterKnife.bind(this);
        MyActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setOnActionBarClickListener(this);
        // The intent must carry an OrderInfo under this key. Only its orderNo is used; everything
        // shown comes from the server response.
        OrderInfo orderInfo = (OrderInfo) getIntent().getSerializableExtra("applyCardOrderInfo");
        loadOrderDetail(orderInfo.orderNo);
    }

    public void loadOrderDetail(String orderNo) {
        showProgress("正在加载数据", false);
        OrderApi.getOrderDetail(this, orderNo, new ResponseObjectCallback<OrderInfo>(OrderInfo.class) {
            @Override
            public void onFailure(int httpCode, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissProgress();
                Toast.makeText(OrderParkingDetailsActivity.this, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void handleResponse(int httpCode, Header[] headers, ErrorInfo errorInfo, OrderInfo orderInfo) {
                dismissProgress();
                // Error code 0 with a body counts as success. The cast requires the server to
                // return a ParkingLotsOrder subtype; any other OrderInfo subtype would throw
                // ClassCastException here.
                if (errorInfo.errorCode == 0 && orderInfo != null) {
                    bindOrder((ParkingLotsOrder) orderInfo);
                } else {
                    // On a nonzero code the server's own message text is shown.
                    Toast.makeText(OrderParkingDetailsActivity.this, errorInfo.errorInfo, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shared by both time fields and uses the device's default time zone. For example, an
     * entranceTime of "0" formats as 1970-01-01 00:00:00 when the zone is UTC.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Each label is set only when its source value is present, so a missing value leaves the label
     * with the text it already has.
     */
    private void bindOrder(ParkingLotsOrder parkingLotsOrder){
        if(StringUtil.isNotBlank(parkingLotsOrder.vehplateNo)){
            tv_car_brand.setText(parkingLotsOrder.vehplateNo);
        }
        if(StringUtil.isNotBlank(parkingLotsOrder.parkName)){
            tv_park_location.setText(parkingLotsOrder.parkName);
        }
        if(StringUtil.isNotBlank(parkingLotsOrder.entranceTime)){
            // The time fields are epoch milliseconds held as strings. A non-numeric string makes
            // Long.valueOf throw NumberFormatException.
            Date startTime = new Date(Long.valueOf(parkingLotsOrder.entranceTime).longValue());
            String startTimeStr = dateFormat.format(startTime);
            tv_start_time.setText(startTimeStr);
        }
        if(StringUtil.isNotBlank(parkingLotsOrder.exitTime)){
            Date endTime = new Date(Long.valueOf(parkingLotsOrder.exitTime).longValue());
            String endTimeStr = dateFormat.format(endTime);
            tv_end_time.setText(endTimeStr);
        }
        if(parkingLotsOrder.parkTotalAmt!=null){
            // Amounts go through CardUtils.formatFenStringToYuan and get the 元 suffix appended.
            tv_total_money.setText(CardUtils.formatFenStringToYuan(String.valueOf(parkingLotsOrder.parkTotalAmt))+"元");
        }
        if(parkingLotsOrder.actualAmt!=null){
            tv_pay_money.setText(CardUtils.formatFenStringToYuan(String.valueOf(parkingLotsOrder.actualAmt))+"元");
        }
        if(StringUtil.isNotBlank(parkingLotsOrder.parkRecordTime)){
            // The recorded parking duration is shown as the server sent it, without formatting.
            tv_park_time.setText(String.valueOf(parkingLotsOrder.parkRecordTime));
        }

        BaseListAdapter<ParkPayInfo> parkPayFeeAdapter = new ParkPayFeeAdapter();
        lv_fee.setAdapter(parkPayFeeAdapter);
        List<ParkPayInfo> payInfos = parkingLotsOrder.parkPayInfo;
        // A non-empty itemized list is shown as is. A null or empty one falls through to the
        // synthetic single entry below.
        if(payInfos != null && payInfos.size()>0){
            parkPayFeeAdapter.setItems(parkingLotsOrder.parkPayInfo);
        }else{
            // no itemized payments: show a single entry built from the order itself
            ParkPayInfo tempParkPayInfo = new ParkPayInfo();
            if(StringUtil.isNotBlank(parkingLotsOrder.payMethodCode))
                tempParkPayInfo.payMethodCode2 = parkingLotsOrder.payMethodCode;
            if(parkingLotsOrder.actualAmt!=null)
                tempParkPayInfo.payAmount = String.valueOf(parkingLotsOrder.actualAmt);
            // The list can be non-null but empty, so it is created only when null. The synthetic
            // entry is added to the order's own list, which changes the order object as well as
            // the display.
            if(parkingLotsOrder.parkPayInfo == null)
                parkingLotsOrder.parkPayInfo = new ArrayList<>();
            parkingLotsOrder.parkPayInfo.add(tempParkPayInfo);
            parkPayFeeAdapter.setItems(parkingLotsOrder.parkPayInfo);
        }
        List<PreferentialInfo> preferentials = parkingLotsOrder.preferential;
        // The coupon list gets an adapter only when there are entries. Otherwise lv_coupon is left
        // without one.
        if(preferentials != null && preferentials.size()>0){
            BaseListAdapter<PreferentialInfo> preferentialFeeAdapter = new PreferentialFeeAdapter();
            lv_coupon.setAdapter(preferentialFeeAdapter);
            preferentialFeeAdapter.setItems(parkingLotsOrder.preferential);
        }
    }
}
