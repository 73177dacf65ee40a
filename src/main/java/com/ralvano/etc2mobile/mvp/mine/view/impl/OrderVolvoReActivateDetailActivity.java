/*
 * Shows one order's details on a single screen, for four order kinds: VOLVO_TWORELEASE,
 * CHINAMOBILE_TWORELEASE, VOLVO_LABELREPLACE and PLATE_INFO_CHANGE. If the intent carries an order
 * number, the number goes to the presenter and the loaded order is taken in through
 * onOrderStatusLoaded. Without a number, a serialized VolvoChangeCarMsgOrderInfo is read straight
 * from the intent. Either way the order lands in one of four typed fields, and refreshOrderView
 * picks the first non-null one and calls its show method. That show method fills the bound views,
 * hides the rows that kind does not use, and records orderStatus.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.ralvano.etc2mobile.data.entity.ChinaMobileReActivateOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VolvoChangeCarMsgOrderInfo;
import com.ralvano.etc2mobile.data.entity.VolvoReActivateInfo;
import com.ralvano.etc2mobile.data.entity.VolvoReActivateOrderInfo;
import com.ralvano.etc2mobile.data.entity.VolvoRfidReplaceOrderInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.util.ChineseTextUtils;
import app.util.DateUtil;
import app.util.ToastUtil;

import app.presenter5.OrderInfoPresenter;


import app.ui.listener.OrderStatusCallback;

/**
 * Also acts as the OrderStatusCallback for loaded orders and as the action-bar click listener,
 * which refreshOrderView registers.
 */
public class OrderVolvoReActivateDetailActivity extends BaseMvpActivity<OrderInfoPresenter> implements OrderStatusCallback {

    @BindView(R.id.tv_license_num)
    TextView mTvLicenseNum;
    @BindView(R.id.tv_orderNo)
    TextView mTvOrderNo;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.tv_vehicle_photo)
    TextView mTvVehiclePhoto;
    @BindView(R.id.tv_vehicle_type)
    TextView mTvVehicleType;
    @BindView(R.id.tv_vehicle_num)
    TextView mTvVehicleNum;
    @BindView(R.id.tv_vehicle_color)
    TextView mTvVehicleColor;
    @BindView(R.id.tv_vehicle_vin)
    TextView mTvVehicleVin;
    @BindView(R.id.tr_vehicle_vin)
    TableRow mTrVehicleVin;
    @BindView(R.id.tv_license_image_a)
    TextView mTvLicenseImageA;
    @BindView(R.id.tv_license_image_b)
    TextView mTvLicenseImageB;
    @BindView(R.id.tv_vehicle_owner)
    TextView mTvVehicleOwner;
    @BindView(R.id.tl_back_reason)
    LinearLayout mTlBackReason;
    @BindView(R.id.tv_back_reason)
    TextView mTvBackReason;
    @BindView(R.id.action_bar)
    MyActionBar myActionBar;
    @BindView(R.id.cv_identity_card)
    CardView identityCardCV;
    @BindView(R.id.tv_a_identityA)
    TextView identityATv;
    @BindView(R.id.tv_a_identityB)
    TextView identityBTv;

    @BindView(R.id.vehicle_no_tr)
    TableRow vehicleNoTr;

    /**
     * Only one of these four fields is normally set, and refreshOrderView checks them in
     * declaration order. Each stays null until an order of its kind arrives.
     */
    private VolvoReActivateOrderInfo volvoReActivateOrder;
    private ChinaMobileReActivateOrderInfo chinaMobileReActivateOrder;
    private VolvoRfidReplaceOrderInfo volvoRfidReplaceOrder;
    private VolvoChangeCarMsgOrderInfo volvoChangeCarMsgOrder;
    /**
     * Written by each show method from its order, but read only by showVolvoReActivateInfo to
     * decide whether to show the failure reason.
     */
    private OrderStatus orderStatus;

    /**
     * Both layouts must contain every view id in the binding class, because each binding is
     * required and a missing one throws. The choice depends on whether the change-car-message
     * order is already set, or is passed as the serialized extra without an order number, when
     * this is called.
     */
    @Override
    protected int getLayoutId() {
        // The negated isNotBlank means the order number is missing or blank. For example, an
        // intent with orderNo "A1" gets the re-activate layout whatever extra it holds. An intent
        // with no orderNo and a VolvoChangeCarMsgOrderInfo extra gets the change-car layout.
        if (volvoChangeCarMsgOrder != null
                || (!ChineseTextUtils.isNotBlank(getIntent().getStringExtra("orderNo"))
                && getIntent().getSerializableExtra("applyCardOrderInfo") instanceof VolvoChangeCarMsgOrderInfo)) {
            return R.layout.activity_order_change_car_msg_detail;
        } else {
            return R.layout.activity_order_volvo_re_activate_detail;
        }
    }

    /**
     * Only delegates to the base class; the override exists so this activity can be passed as the
     * listener in refreshOrderView.
     */
    @Override
    public void onActionBarClick(View v, int position) {
        super.onActionBarClick(v, position);
    }

    /**
     * The order load runs after super.onCreate because it uses presenter and may write to the
     * bound views, and this method sets up neither.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadOrderFromIntent();
    }

    /**
     * Stores the order in the field matching its orderType and then redraws. Each cast assumes the
     * concrete class matches the type tag; a mismatch throws ClassCastException here, outside any
     * try. An order of any other type leaves all fields as they were, so the redraw shows
     * whichever order was stored before, or nothing. A null orderInfo throws NullPointerException
     * on the first comparison.
     */
    @Override
    public void onOrderStatusLoaded(OrderInfo orderInfo) {
        if (OrderType.VOLVO_TWORELEASE == orderInfo.orderType) {
            this.volvoReActivateOrder = (VolvoReActivateOrderInfo) orderInfo;
        } else if (OrderType.CHINAMOBILE_TWORELEASE == orderInfo.orderType) {
            this.chinaMobileReActivateOrder = (ChinaMobileReActivateOrderInfo) orderInfo;
        } else if (OrderType.VOLVO_LABELREPLACE == orderInfo.orderType) {
            this.volvoRfidReplaceOrder = (VolvoRfidReplaceOrderInfo) orderInfo;
        } else if (OrderType.PLATE_INFO_CHANGE == orderInfo.orderType) {
            this.volvoChangeCarMsgOrder = (VolvoChangeCarMsgOrderInfo) orderInfo;
        }
        refreshOrderView();
    }

    /**
     * Chooses exactly one show method by fixed priority: re-activate, then China Mobile, then RFID
     * replace, then change-car message. If two fields were ever set, only the earlier one in that
     * list is displayed. The action-bar listener is attached only when some order exists. With all
     * four fields null the method does nothing.
     */
    private void refreshOrderView() {
        if (volvoReActivateOrder != null || chinaMobileReActivateOrder != null || volvoRfidReplaceOrder != null || volvoChangeCarMsgOrder != null) {
            if (volvoReActivateOrder != null) {
                showVolvoReActivateInfo();
            } else if (chinaMobileReActivateOrder != null) {
                showChinaMobileReActivateInfo();
            } else if (volvoRfidReplaceOrder != null) {
                showVolvoRfidReplaceInfo();
            } else if (volvoChangeCarMsgOrder != null) {
                showChangeCarMsgInfo();
            }

            myActionBar.setOnActionBarClickListener(this);
        } else {
            return;
        }
    }

    /**
     * 二次激活订单
     */
    private void showVolvoReActivateInfo() {
        // Every lookup below walks a chain of nested objects. A null anywhere in the chain, a
        // wrong cast of volvoLabelTwoReleaseInfo, or a non-numeric createTime lands in the catch.
        // Views set before the failing line keep their new text, and the rest keep the layout's
        // defaults.
        try {
            //订单状态
            orderStatus = volvoReActivateOrder.orderStatus;

            // This kind never shows a VIN, so the row is hidden up front, before any lookup that
            // could throw.
            mTrVehicleVin.setVisibility(View.GONE);

            //车牌号码
            if (ChineseTextUtils.isNotBlank(((VolvoReActivateInfo) volvoReActivateOrder.volvoLabelTwoReleaseInfo).vehicleInfo.vehicleLicense.licensePlateNumber)) {
                mTvLicenseNum.setText(((VolvoReActivateInfo) volvoReActivateOrder.volvoLabelTwoReleaseInfo).vehicleInfo.vehicleLicense.licensePlateNumber);
            }

            //订单编号
            if (ChineseTextUtils.isNotBlank(volvoReActivateOrder.orderNo)) {
                mTvOrderNo.setText(volvoReActivateOrder.orderNo);
            }

            //申请时间
            if (ChineseTextUtils.isNotBlank(((OrderInfo) volvoReActivateOrder).createTime)) {
                // createTime is held as a string and parsed as a long before formatting. A value
                // such as "12ab" passes the blank check but throws NumberFormatException, and the
                // catch turns that into the toast.
                mTvCreateTime.setText(DateUtil.formatMinuteLong(Long.parseLong(((OrderInfo) volvoReActivateOrder).createTime)));
            }

            //车牌照
            if (ChineseTextUtils.isNotBlank(((VolvoReActivateInfo) volvoReActivateOrder.volvoLabelTwoReleaseInfo).vehicleInfo.vehicleLicense.vehicleLicenseSideA)) {
                // The vehicle photo status is derived from the licence's side A image, the same
                // field that drives mTvLicenseImageA below. Both views therefore always show the
                // same submitted or unsubmitted state.
                mTvVehiclePhoto.setText(getResources().getString(R.string.apply_card_submit));
            } else {
                mTvVehiclePhoto.setText(getResources().getString(R.string.apply_card_unsubmit));
            }

            //车辆类型
            if (((VolvoReActivateInfo) volvoReActivateOrder.volvoLabelTwoReleaseInfo).vehicleInfo.vehicleType != null) {
                mTvVehicleType.setText(getVehicleTypeName(((VolvoReActivateInfo) volvoReActivateOrder.volvoLabelTwoReleaseInfo).vehicleInfo.vehicleType));
            }

            //车牌号码
            if (ChineseTextUtils.isNotBlank(((VolvoReActivateInfo) volvoReActivateOrder.volvoLabelTwoReleaseInfo).vehicleInfo.vehicleLicense.licensePlateNumber)) {
                mTvVehicleNum.setText(((VolvoReActivateInfo) volvoReActivateOrder.volvoLabelTwoReleaseInfo).vehicleInfo.vehicleLicense.licensePlateNumber);
            }

            //车辆颜色
            if (ChineseTextUtils.isNotBlank(getColorName(((VolvoReActivateInfo) volvoReActivateOrder.volvoLabelTwoReleaseInfo).vehicleInfo.vehicleColor))) {
                mTvVehicleColor.setText(getColorName(((VolvoReActivateInfo) volvoReActivateOrder.volvoLabelTwoReleaseInfo).vehicleInfo.vehicleColor));
            }

            //行驶证正页
            if (ChineseTextUtils.isNotBlank(((VolvoReActivateInfo) volvoReActivateOrder.volvoLabelTwoReleaseInfo).vehicleInfo.vehicleLicense.vehicleLicenseSideA)) {
                mTvLicenseImageA.setText(getResources().getString(R.string.apply_card_submit));
            } else {
                mTvLicenseImageA.setText(getResources().getString(R.string.apply_card_unsubmit));
            }

            //行驶证副页
            if (ChineseTextUtils.isNotBlank(((VolvoReActivateInfo) volvoReActivateOrder.volvoLabelTwoReleaseInfo).vehicleInfo.vehicleLicense.vehicleLicenseSideB)) {
                mTvLicenseImageB.setText(getResources().getString(R.string.apply_card_submit));
            } else {
                mTvLicenseImageB.setText(getResources().getString(R.string.apply_card_unsubmit));
            }

            //车辆所有人
            if (ChineseTextUtils.isNotBlank(((VolvoReActivateInfo) volvoReActivateOrder.volvoLabelTwoReleaseInfo).vehicleInfo.vehicleLicense.vehicleOwner)) {
                mTvVehicleOwner.setText(((VolvoReActivateInfo) volvoReActivateOrder.volvoLabelTwoReleaseInfo).vehicleInfo.vehicleLicense.vehicleOwner);
            }
            // The failure-reason row is made visible only when the status is
            // VOLOV_OBUTWORELEASE_AUDITFAIL and a reason is present. Otherwise its visibility is
            // left as the layout defines it.
            if (orderStatus == OrderStatus.VOLOV_OBUTWORELEASE_AUDITFAIL) {
                //失败原因
                if (ChineseTextUtils.isNotBlank(volvoReActivateOrder.reasonOfFailure)) {
                    mTlBackReason.setVisibility(View.VISIBLE);
                    mTvBackReason.setText(volvoReActivateOrder.reasonOfFailure);
                }
            }
        } catch (Exception e) {
            // One generic toast covers every failure above; the exception itself is not shown or
            // logged.
            ToastUtil.showLong(this, "订单异常！");
        }
    }

    /**
     * 电子标签更换订单
     */
    private void showVolvoRfidReplaceInfo() {
        // Differs from showVolvoReActivateInfo in reading from volvoLabelReplaceInfo without a
        // cast. It hides the vehicle-number row and never sets mTvLicenseNum, and it has no
        // failure-reason handling.
        try {
            //订单状态
            orderStatus = volvoRfidReplaceOrder.orderStatus;

            // Hidden first, so the row stays hidden even when a later lookup throws.
            vehicleNoTr.setVisibility(View.GONE);

            //订单编号
            if (ChineseTextUtils.isNotBlank(volvoRfidReplaceOrder.orderNo)) {
                mTvOrderNo.setText(volvoRfidReplaceOrder.orderNo);
            }

            //申请时间
            if (ChineseTextUtils.isNotBlank(((OrderInfo) volvoRfidReplaceOrder).createTime)) {
                mTvCreateTime.setText(DateUtil.formatMinuteLong(Long.parseLong(((OrderInfo) volvoRfidReplaceOrder).createTime)));
            }

            //车牌照
            if (ChineseTextUtils.isNotBlank(volvoRfidReplaceOrder.volvoLabelReplaceInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA)) {
                mTvVehiclePhoto.setText(getResources().getString(R.string.apply_card_submit));
            } else {
                mTvVehiclePhoto.setText(getResources().getString(R.string.apply_card_unsubmit));
            }

            //车辆类型
            if (volvoRfidReplaceOrder.volvoLabelReplaceInfo.vehicleInfo.vehicleType != null) {
                mTvVehicleType.setText(getVehicleTypeName(volvoRfidReplaceOrder.volvoLabelReplaceInfo.vehicleInfo.vehicleType));
            }

            //车牌号码
            if (ChineseTextUtils.isNotBlank(volvoRfidReplaceOrder.volvoLabelReplaceInfo.vehicleInfo.vehicleLicense.licensePlateNumber)) {
                mTvVehicleNum.setText(volvoRfidReplaceOrder.volvoLabelReplaceInfo.vehicleInfo.vehicleLicense.licensePlateNumber);
            }

            //车辆颜色
            if (ChineseTextUtils.isNotBlank(getColorName(volvoRfidReplaceOrder.volvoLabelReplaceInfo.vehicleInfo.vehicleColor))) {
                mTvVehicleColor.setText(getColorName(volvoRfidReplaceOrder.volvoLabelReplaceInfo.vehicleInfo.vehicleColor));
            }

            // Hidden only after the earlier lookups succeed, so an exception above leaves the VIN
            // row as the layout defines it.
            mTrVehicleVin.setVisibility(View.GONE);

            //行驶证正页
            if (ChineseTextUtils.isNotBlank(volvoRfidReplaceOrder.volvoLabelReplaceInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA)) {
                mTvLicenseImageA.setText(getResources().getString(R.string.apply_card_submit));
            } else {
                mTvLicenseImageA.setText(getResources().getString(R.string.apply_card_unsubmit));
            }

            //行驶证副页
            if (ChineseTextUtils.isNotBlank(volvoRfidReplaceOrder.volvoLabelReplaceInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideB)) {
                mTvLicenseImageB.setText(getResources().getString(R.string.apply_card_submit));
            } else {
                mTvLicenseImageB.setText(getResources().getString(R.string.apply_card_unsubmit));
            }

            //车辆所有人
            if (ChineseTextUtils.isNotBlank(volvoRfidReplaceOrder.volvoLabelReplaceInfo.vehicleInfo.vehicleLicense.vehicleOwner)) {
                mTvVehicleOwner.setText(volvoRfidReplaceOrder.volvoLabelReplaceInfo.vehicleInfo.vehicleLicense.vehicleOwner);
            }
        } catch (Exception e) {
            ToastUtil.showLong(this, "订单异常！");
        }
    }

    /**
     * 移动二次激活订单
     */
    private void showChinaMobileReActivateInfo() {
        // Reads everything from chinaMobileTwoReleaseInfo. Both the VIN row and the vehicle-number
        // row are hidden before any nested lookup can fail.
        try {
            //订单状态
            orderStatus = chinaMobileReActivateOrder.orderStatus;

            mTrVehicleVin.setVisibility(View.GONE);
            vehicleNoTr.setVisibility(View.GONE);

            //订单编号
            if (ChineseTextUtils.isNotBlank(chinaMobileReActivateOrder.orderNo)) {
                mTvOrderNo.setText(chinaMobileReActivateOrder.orderNo);
            }

            //申请时间
            if (ChineseTextUtils.isNotBlank(((OrderInfo) chinaMobileReActivateOrder).createTime)) {
                mTvCreateTime.setText(DateUtil.formatMinuteLong(Long.parseLong(((OrderInfo) chinaMobileReActivateOrder).createTime)));
            }

            //车牌照
            if (ChineseTextUtils.isNotBlank(chinaMobileReActivateOrder.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA)) {
                mTvVehiclePhoto.setText(getResources().getString(R.string.apply_card_submit));
            } else {
                mTvVehiclePhoto.setText(getResources().getString(R.string.apply_card_unsubmit));
            }

            //车辆类型
            if (chinaMobileReActivateOrder.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleType != null) {
                mTvVehicleType.setText(getVehicleTypeName(chinaMobileReActivateOrder.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleType));
            }

            //车牌号码
            if (ChineseTextUtils.isNotBlank(chinaMobileReActivateOrder.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.licensePlateNumber)) {
                mTvVehicleNum.setText(chinaMobileReActivateOrder.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.licensePlateNumber);
            }

            //车辆颜色
            if (ChineseTextUtils.isNotBlank(getColorName(chinaMobileReActivateOrder.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleColor))) {
                mTvVehicleColor.setText(getColorName(chinaMobileReActivateOrder.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleColor));
            }

            //VIN码
            if (ChineseTextUtils.isNotBlank(chinaMobileReActivateOrder.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.vin)) {
                // The VIN text is filled in even though its row was hidden above, so the text is
                // set but not shown.
                mTvVehicleVin.setText(chinaMobileReActivateOrder.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.vin);
            }

            //行驶证正页
            if (ChineseTextUtils.isNotBlank(chinaMobileReActivateOrder.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA)) {
                mTvLicenseImageA.setText(getResources().getString(R.string.apply_card_submit));
            } else {
                mTvLicenseImageA.setText(getResources().getString(R.string.apply_card_unsubmit));
            }

            //行驶证副页
            if (ChineseTextUtils.isNotBlank(chinaMobileReActivateOrder.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideB)) {
                mTvLicenseImageB.setText(getResources().getString(R.string.apply_card_submit));
            } else {
                mTvLicenseImageB.setText(getResources().getString(R.string.apply_card_unsubmit));
            }

            //车辆所有人
            if (ChineseTextUtils.isNotBlank(chinaMobileReActivateOrder.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.vehicleOwner)) {
                mTvVehicleOwner.setText(chinaMobileReActivateOrder.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.vehicleOwner);
            }
        } catch (Exception e) {
            ToastUtil.showLong(this, "订单异常！");
        }
    }

    /**
     * 变更车辆信息
     */
    private void showChangeCarMsgInfo() {
        // Used for both sources of a change-car-message order: the presenter result and the
        // serialized intent extra. It reads from applyCardInfo and adds the identity-card section.
        try {
            //订单状态
            orderStatus = volvoChangeCarMsgOrder.orderStatus;

            mTrVehicleVin.setVisibility(View.GONE);

            // The identity-card card is shown only for this kind; the other show methods leave it
            // as the layout defines it.
            identityCardCV.setVisibility(View.VISIBLE);

            vehicleNoTr.setVisibility(View.GONE);

            //车牌号码
            if (ChineseTextUtils.isNotBlank(volvoChangeCarMsgOrder.applyCardInfo.vehicleInfo.vehicleLicense.licensePlateNumber)) {
                mTvLicenseNum.setText(volvoChangeCarMsgOrder.applyCardInfo.vehicleInfo.vehicleLicense.licensePlateNumber);
            }

            //订单编号
            if (ChineseTextUtils.isNotBlank(volvoChangeCarMsgOrder.orderNo)) {
                mTvOrderNo.setText(volvoChangeCarMsgOrder.orderNo);
            }

            //申请时间
            if (ChineseTextUtils.isNotBlank(((OrderInfo) volvoChangeCarMsgOrder).createTime)) {
                mTvCreateTime.setText(DateUtil.formatMinuteLong(Long.parseLong(((OrderInfo) volvoChangeCarMsgOrder).createTime)));
            }

            //车牌照
            if (ChineseTextUtils.isNotBlank(volvoChangeCarMsgOrder.applyCardInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA)) {
                mTvVehiclePhoto.setText(getResources().getString(R.string.apply_card_submit));
            } else {
                mTvVehiclePhoto.setText(getResources().getString(R.string.apply_card_unsubmit));
            }

            //车辆类型
            if (volvoChangeCarMsgOrder.applyCardInfo.vehicleInfo.vehicleType != null) {
                mTvVehicleType.setText(getVehicleTypeName(volvoChangeCarMsgOrder.applyCardInfo.vehicleInfo.vehicleType));
            }

            //车牌号码
            if (ChineseTextUtils.isNotBlank(volvoChangeCarMsgOrder.applyCardInfo.vehicleInfo.vehicleLicense.licensePlateNumber)) {
                mTvVehicleNum.setText(volvoChangeCarMsgOrder.applyCardInfo.vehicleInfo.vehicleLicense.licensePlateNumber);
            }

            //车辆颜色
            if (ChineseTextUtils.isNotBlank(getColorName(volvoChangeCarMsgOrder.applyCardInfo.vehicleInfo.vehicleColor))) {
                mTvVehicleColor.setText(getColorName(volvoChangeCarMsgOrder.applyCardInfo.vehicleInfo.vehicleColor));
            }

            //VIN码
            if (ChineseTextUtils.isNotBlank(volvoChangeCarMsgOrder.applyCardInfo.vehicleInfo.vehicleLicense.vin)) {
                mTvVehicleVin.setText(volvoChangeCarMsgOrder.applyCardInfo.vehicleInfo.vehicleLicense.vin);
            }

            //行驶证正页
            if (ChineseTextUtils.isNotBlank(volvoChangeCarMsgOrder.applyCardInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA)) {
                mTvLicenseImageA.setText(getResources().getString(R.string.apply_card_submit));
            } else {
                mTvLicenseImageA.setText(getResources().getString(R.string.apply_card_unsubmit));
            }

            //行驶证副页
            if (ChineseTextUtils.isNotBlank(volvoChangeCarMsgOrder.applyCardInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideB)) {
                mTvLicenseImageB.setText(getResources().getString(R.string.apply_card_submit));
            } else {
                mTvLicenseImageB.setText(getResources().getString(R.string.apply_card_unsubmit));
            }

            //车辆所有人
            if (ChineseTextUtils.isNotBlank(volvoChangeCarMsgOrder.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner)) {
                mTvVehicleOwner.setText(volvoChangeCarMsgOrder.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner);
            }

            //身份证正面
            if (ChineseTextUtils.isNotBlank(volvoChangeCarMsgOrder.applyCardInfo.accountHolderInfo.identityCard.identityCardSideA)) {
                identityATv.setText("已上传");
            } else {
                identityATv.setText("未上传");
            }
            //身份证反面
            if (ChineseTextUtils.isNotBlank(volvoChangeCarMsgOrder.applyCardInfo.accountHolderInfo.identityCard.identityCardSideB)) {
                identityBTv.setText("已上传");
            } else {
                identityBTv.setText("未上传");
            }
        } catch (Exception e) {
            ToastUtil.showLong(this, "订单异常！");
        }
    }

    /**
     * Maps the six listed colours to display names; for example GREENYELLOW gives "绿黄". Null or
     * any other colour gives an empty string, which the callers pass through isNotBlank before
     * setting any text.
     */
    private String getColorName(VehicleInfo.VehicleColor vehicleColor) {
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
        }else {
            return "";
        }
    }

    /**
     * Only PASSENGER_CAR and TRUCK have names; null and all other types return an empty string.
     * The callers check only for null, so an unlisted type sets the view to that empty string.
     */
    private String getVehicleTypeName(VehicleInfo.VehicleType vehicleType) {
        if (VehicleInfo.VehicleType.PASSENGER_CAR == vehicleType) {
            return "客车";
        } else if (VehicleInfo.VehicleType.TRUCK == vehicleType) {
            return "货车";
        } else {
            return "";
        }
    }

    /**
     * Reads the same two extras that getLayoutId checks, so the data source matches the layout
     * chosen for this intent. A blank order number falls back to the serialized extra. That cast
     * runs outside any try, so an extra of another class throws ClassCastException. A missing
     * extra leaves the field null, and refreshOrderView then draws nothing.
     */
    private void loadOrderFromIntent() {
        String orderId = getIntent().getStringExtra("orderNo");
        if (ChineseTextUtils.isNotBlank(orderId)) {
            // No view is filled here; the views stay at their layout defaults until an order
            // reaches onOrderStatusLoaded.
            presenter.loadOrderInfo(orderId);
        } else {
            volvoChangeCarMsgOrder = (VolvoChangeCarMsgOrderInfo) getIntent().getSerializableExtra("applyCardOrderInfo");
            refreshOrderView();
        }
    }

    /**
     * Returns a new OrderInfoPresenter on each call, with no arguments.
     */
    @Override
    protected OrderInfoPresenter createPresenter() {
        return new OrderInfoPresenter();
    }
}
