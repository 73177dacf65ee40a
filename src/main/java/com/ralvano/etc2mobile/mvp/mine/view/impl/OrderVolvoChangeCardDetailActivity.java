/*
 * Shows the details of one change-card order whose number arrives as the "orderNo" extra of the
 * launching intent. onCreate passes that number to the OrderInfoPresenter. The loaded order comes
 * back through onOrderStatusLoaded, which keeps it only when its orderType is
 * VOLVO_CHANGE_ETC_CARD. setupContent and fillOrderInfo then copy its fields into the bound views.
 * Those views must already be bound when the callback runs, because fillOrderInfo writes to them
 * directly.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvano.etc2mobile.data.entity.AccountHolderInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VolvoChangeCardOrderInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.presenter5.OrderInfoPresenter;
import app.ui.listener.OrderStatusCallback;
import app.util.ChineseTextUtils;
import app.util.DateUtil;
import app.util.ToastUtil;


public class OrderVolvoChangeCardDetailActivity extends BaseMvpActivity<OrderInfoPresenter> implements OrderStatusCallback {

    /**
     * Set only in onOrderStatusLoaded and null until an order of the matching type arrives; while
     * it is null, setupContent does nothing.
     */
    private VolvoChangeCardOrderInfo volvoOrderInfo;

    /**
     * Copied from the loaded order in fillOrderInfo; it decides whether the failure-reason row is
     * shown.
     */
    private OrderStatus orderStatus;

    @BindView(R.id.tv_orderNo)
    TextView mTvOrderNo;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.tv_vehicle_type)
    TextView mTvVehicleType;
    @BindView(R.id.tv_vehicle_num)
    TextView mTvVehicleNum;
    @BindView(R.id.tv_vehicle_color)
    TextView mTvVehicleColor;
    @BindView(R.id.tv_license_image_a)
    TextView mTvLicenseImageA;
    @BindView(R.id.tv_license_image_b)
    TextView mTvLicenseImageB;
    @BindView(R.id.tv_license_name)
    TextView tv_license_name;
    @BindView(R.id.tl_back_reason)
    LinearLayout mTlBackReason;
    @BindView(R.id.tv_back_reason)
    TextView mTvBackReason;
    @BindView(R.id.action_bar)
    MyActionBar myActionBar;


    @Override
    protected OrderInfoPresenter createPresenter() {
        return new OrderInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_volvo_change_card_detail;
    }

    /**
     * Returns early when no matching order is stored, so in that case the action bar click
     * listener is not registered either.
     */
    private void setupContent() {
        if (volvoOrderInfo == null){
            return;
        }
        if (volvoOrderInfo != null) {
            fillOrderInfo();
        }
        myActionBar.setOnActionBarClickListener(this);
    }

    /**
     * Maps each of the six handled colors to a fixed label; any other value, null included, yields
     * an empty string, which fillOrderInfo treats as leaving the color view unchanged.
     */
    private String colorName(VehicleInfo.VehicleColor vehicleColor) {
        if (VehicleInfo.VehicleColor.BLUE == vehicleColor) {
            return "蓝色";
        } else if (VehicleInfo.VehicleColor.YELLOW == vehicleColor) {
            return "黄色";
        } else if (VehicleInfo.VehicleColor.WHITE == vehicleColor) {
            return "白色";
        } else if (VehicleInfo.VehicleColor.BLACK == vehicleColor) {
            return "黑色";
        } else if (VehicleInfo.VehicleColor.GREENWHITE == vehicleColor) {
            return "绿白";
        } else if (VehicleInfo.VehicleColor.GREENYELLOW == vehicleColor) {
            return "绿黄";
        }
        return "";
    }

    private void loadOrderFromIntent() {
        String orderNo = getIntent().getStringExtra("orderNo");
        // A missing or blank extra means no load is requested, so the screen keeps its layout
        // defaults.
        if (ChineseTextUtils.isNotBlank(orderNo)) {
            presenter.loadOrderInfo(orderNo);
        }
    }

    private void fillOrderInfo() {

        // Any exception while filling, such as non-numeric createTime text or a null identityCard,
        // is caught below and turned into a toast; views filled before the failure keep their new
        // text.
        try {
            orderStatus = volvoOrderInfo.orderStatus;
            if (ChineseTextUtils.isNotBlank(volvoOrderInfo.orderNo)) {
                mTvOrderNo.setText(volvoOrderInfo.orderNo);
            }
            if (ChineseTextUtils.isNotBlank(volvoOrderInfo.createTime)) {
                // createTime is held as decimal text and parsed to a long before DateUtil formats
                // it; text like "abc" throws NumberFormatException into the catch.
                mTvCreateTime.setText(DateUtil.formatMinuteLong(Long.parseLong(volvoOrderInfo.createTime)));
            }
            if (volvoOrderInfo.type!= null) {
                // Only the PERSONAL holder type sets a vehicle-type label; any other type leaves
                // that view as laid out.
                if (volvoOrderInfo.type== AccountHolderInfo.AccountHolderType.PERSONAL){
                    mTvVehicleType.setText("客车");

                }
            }

            if (ChineseTextUtils.isNotBlank(volvoOrderInfo.licensePlateNumber)) {
                mTvVehicleNum.setText(volvoOrderInfo.licensePlateNumber);
            }
            if (ChineseTextUtils.isNotBlank(colorName(volvoOrderInfo.vehicleColor))) {
                mTvVehicleColor.setText(colorName(volvoOrderInfo.vehicleColor));
            }
            // Each identity-card side only reports whether it was supplied, by choosing the
            // submitted or unsubmitted string resource; the image itself is not shown.
            if (ChineseTextUtils.isNotBlank(volvoOrderInfo.identityCard.identityCardSideA)) {
                mTvLicenseImageA.setText(getResources().getString(R.string.apply_card_submit));
            } else {
                mTvLicenseImageA.setText(getResources().getString(R.string.apply_card_unsubmit));
            }

            if (ChineseTextUtils.isNotBlank(volvoOrderInfo.identityCard.identityCardSideB)) {
                mTvLicenseImageB.setText(getResources().getString(R.string.apply_card_submit));
            } else {
                mTvLicenseImageB.setText(getResources().getString(R.string.apply_card_unsubmit));
            }

            if (ChineseTextUtils.isNotBlank(this.volvoOrderInfo.name)) {
                tv_license_name.setText(this.volvoOrderInfo.name);
            }
            // The reason row is made visible only for the audit-failed status, and its text is set
            // only when a non-blank reason is present.
            if (OrderStatus.VOLOV_CHANGEETCCARD_AUDITFAIL == orderStatus) {
                mTlBackReason.setVisibility(View.VISIBLE);
                if (ChineseTextUtils.isNotBlank(volvoOrderInfo.reasonOfFailure)) {
                    mTvBackReason.setText(volvoOrderInfo.reasonOfFailure);
                }
            }


        } catch (Exception e) {
            ToastUtil.showLong(this, "订单异常！");
        }

    }

    @Override
    public void onActionBarClick(View v, int position) {
        super.onActionBarClick(v, position);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadOrderFromIntent();
    }

    /**
     * An order of another type leaves volvoOrderInfo as it was, and setupContent then renders
     * whatever was stored before, or nothing if no order has been stored.
     */
    @Override
    public void onOrderStatusLoaded(OrderInfo orderInfo) {
       if(OrderType.VOLVO_CHANGE_ETC_CARD == orderInfo.orderType){
           this.volvoOrderInfo = (VolvoChangeCardOrderInfo) orderInfo;
       }
        setupContent();
    }


}
