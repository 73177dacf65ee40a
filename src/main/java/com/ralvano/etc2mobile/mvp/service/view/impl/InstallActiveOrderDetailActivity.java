/*
 * Shows one self-install activation order and lets the user go on to the install check, open a
 * help page or leave. createIntent puts the order, a help value and a mobile number into the
 * Intent. initData copies the order's number, plate, plate color and record time into a
 * BatchApplyCardOrderInfo, fills the bound text views and decides which controls are visible.
 * onClick then uses that same orderInfo to open CheckInstallPosActivity or to finish, and uses
 * helpUrl for the help page.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.ApplyCardInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.InstallActivationResponse;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;
import com.ralvano.etc2mobile.module.orderissue.CheckInstallPosActivity;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.view.activity.other.VideoWebViewActivity;
import com.ixvedor.mobile.R;

import java.util.ArrayList;

import contracts.InstallOrderDetailPresenter;

import app.presenter3.EmptyPresenter;

import app.util.DateUtil;
import app.util.DebugLog;

@SuppressLint("NonConstantResourceId")
public class InstallActiveOrderDetailActivity extends BaseMvpActivity<InstallOrderDetailPresenter> {
    @BindView(R.id.iaod_et_order_num)
    TextView mTvOrderNum;
    @BindView(R.id.iaod_et_license_num)
    TextView mTvLisceseNum;
    @BindView(R.id.iaod_et_date)
    TextView mTvDate;
    @BindView(R.id.iaod_iv_help_tips)
    ImageView mIvHelpTips;
    @BindView(R.id.iaod_order_next)
    TextView mTvNext;
    @BindView(R.id.iaod_unsupport_order)
    TextView mTvUnSupportOrder;
    /**
     * Built in initData from the Intent's order. It stays null if that extra was missing, and then
     * the next button just finishes the screen.
     */
    private BatchApplyCardOrderInfo orderInfo;
    /**
     * Value of the "iaodHelpUrl" extra. It is both the help page's url and, when it equals "0",
     * the signal not to show the help icon.
     */
    private String helpUrl;

    /**
     * The currentvideoID argument is stored under "iaodHelpUrl", which initData reads back as
     * helpUrl.
     */
    public static Intent createIntent(Context context,InstallActivationResponse order,String currentvideoID,String currentOrderMobile) {
        return new Intent(context, InstallActiveOrderDetailActivity.class).putExtra("iaodHelpUrl",currentvideoID).putExtra("iaodOrderObj",order)
                .putExtra("iaodOrderMobileObj",currentOrderMobile) ;
    }

    @OnClick({R.id.iaod_iv_help_tips,R.id.iaod_order_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iaod_iv_help_tips:
                // Opens VideoWebViewActivity with a fixed title and helpUrl as its url. A null
                // helpUrl is passed through as is.
                Intent intent = new Intent(InstallActiveOrderDetailActivity.this, VideoWebViewActivity.class);
                intent.putExtra("title", "自助安装帮助");
                intent.putExtra("url", helpUrl);
                startActivity(intent);
                break;
            case R.id.iaod_order_next:
                // Only the two delivered and received statuses go on. With obuFlag "1"
                // CheckInstallPosActivity opens, and any other flag makes the click do nothing. A
                // null orderInfo or any other status closes the screen.
                if (orderInfo != null && (OrderStatus.APPLY_CARD_DELIVERYED == orderInfo.orderStatus || OrderStatus.BATCH_APPLY_CARD_CONFIRM_RECEIVED == orderInfo.orderStatus)) {
                    if ("1".equals(orderInfo.obuFlag)) {
                        startActivity(CheckInstallPosActivity.newIntent(this, orderInfo));
                    } 
                }else {
                    finish();
                }
                break;
        }

    }



    /**
     * Maps a plate color code to the enum, from 0 as BLUE to 5 as GREENYELLOW. Any other code,
     * such as 6 or -1, yields null, which is then stored as the vehicle's color.
     */
    private VehicleInfo.VehicleColor toVehicleColor(int vehicleColor) {
        switch (vehicleColor) {
            case 0:
                return VehicleInfo.VehicleColor.BLUE;
            case 1:
                return VehicleInfo.VehicleColor.YELLOW;
            case 2:
                return VehicleInfo.VehicleColor.BLACK;
            case 3:
                return VehicleInfo.VehicleColor.WHITE;
            case 4:
                return VehicleInfo.VehicleColor.GREENWHITE;
            case 5:
                return VehicleInfo.VehicleColor.GREENYELLOW;
            default:
                return null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ia_order_detail_layout;
    }

    @Override
    protected InstallOrderDetailPresenter createPresenter() {
        // EmptyPresenter fills the required presenter type, so all of this screen's behaviour is
        // in initData and onClick.
        return new EmptyPresenter();
    }

    @Override
    protected void initData() {
        InstallActivationResponse object = (InstallActivationResponse) getIntent().getSerializableExtra("iaodOrderObj");
        helpUrl = getIntent().getStringExtra("iaodHelpUrl");
        // Without an order, the method returns before building orderInfo or filling any view.
        if (object == null) {
            DebugLog.error("order is null");
            return;
        }
        orderInfo = new BatchApplyCardOrderInfo();
        orderInfo.orderNo = object.orderNo;
        // obuFlag and orderStatus are set to fixed values rather than read from the response. The
        // branches below and in onClick therefore see obuFlag "1" and a supported status.
        orderInfo.obuFlag = "1";
        orderInfo.orderStatus = OrderStatus.APPLY_CARD_DELIVERYED;
        orderInfo.applyCardInfo = new ApplyCardInfo();
        orderInfo.applyCardInfo.vehicleInfoList = new ArrayList<>();
        VehicleInfo vehicleInfo = new VehicleInfo();
        vehicleInfo.vehicleColor = toVehicleColor(object.vehPlateColor);
        vehicleInfo.vehicleLicense = new VehicleLicenseInfo();
        vehicleInfo.vehicleLicense.licensePlateNumber = object.vehPlateNumber;
        // Adding at index 0 of the empty list makes this vehicle the list's only entry.
        orderInfo.applyCardInfo.vehicleInfoList.add(0, vehicleInfo);
        // This is the same object seen as OrderInfo. createTime and mobile are set through it.
        OrderInfo order = orderInfo;
        order.createTime = object.recordTime;
        order.mobile = getIntent().getStringExtra("iaodOrderMobileObj");
        //有没有obu以标记为准
        if (orderInfo!=null) {
            if ("1".equals(orderInfo.obuFlag)) {
                orderInfo.cardTypeNew = "10";
            } else if ("0".equals(orderInfo.obuFlag)) {
                orderInfo.cardTypeNew = "1";
            } else if ("1".equals(orderInfo.cardTypeNew)) {
                orderInfo.obuFlag = "0";
            }

            mTvOrderNum.setText(orderInfo.orderNo);
            mTvLisceseNum.setText(object.vehPlateNumber);
            // recordTime must hold a decimal long. parseLong throws NumberFormatException on null
            // or non-numeric text.
            mTvDate.setText(DateUtil.formatMinuteLong(Long.valueOf(Long.parseLong(object.recordTime))));

            if (OrderStatus.APPLY_CARD_DELIVERYED == orderInfo.orderStatus || OrderStatus.BATCH_APPLY_CARD_CONFIRM_RECEIVED == orderInfo.orderStatus) {
                mTvUnSupportOrder.setVisibility(View.GONE);
                if ("1".equals(orderInfo.obuFlag)) {
                    mIvHelpTips.setVisibility(View.GONE);
                    mTvNext.setText(R.string.next_btn_text_active);
                } else if ("0".equals(orderInfo.obuFlag)) {
                    // This branch only ever makes the help icon visible, so when helpUrl is "0"
                    // the icon keeps its layout visibility.
                    if (!"0".equals(helpUrl)) {
                        mIvHelpTips.setVisibility(View.VISIBLE);
                    }
                    mTvNext.setText(R.string.next_btn_text_confirm_install);
                }

            }else {
                // Unsupported status: hide help, show the notice and label the button cancel.
                // onClick then finishes the screen.
                mIvHelpTips.setVisibility(View.GONE);
                mTvUnSupportOrder.setVisibility(View.VISIBLE);
                mTvNext.setText(R.string.cancel);
            }

        }


    }
}
