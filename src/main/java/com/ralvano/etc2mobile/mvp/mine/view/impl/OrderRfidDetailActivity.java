/*
 * Shows an RFID application order fetched by order number. onCreate asks the presenter to load the
 * number from the intent. The presenter reports back through onOrderDetailLoaded, which stores the
 * order, marks it complete and fills the cards. Each card is made visible only when its data is
 * present: booking, install way, address, payment, refund notice and courier. Click handlers open
 * the branch map, a message detail page and courier tracking, all reading the stored order.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.ApplyRfidOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.view.activity.mine.KuaiDiWebActivity;
import com.ralvano.etc2mobile.view.activity.other.ServiceBranchMapActivity;
import com.ixvedor.mobile.R;

import app.presenter5.OrderDetailPresenter;
import app.ui.listener.OrderDetailCallback;
import app.util.CardUtils;
import com.ralvano.etc2mobile.util.StringUtil;
import app.util.ToastUtil;

import contract.IOrderDetailPresenter;

/**
 * RFID订单详情
 */
public class OrderRfidDetailActivity extends BaseMvpActivity<IOrderDetailPresenter> implements OrderDetailCallback {

    @BindView(R.id.cv_booking)
    CardView bookingCv;
    @BindView(R.id.tv_booking_hall)
    TextView tvBookingHall;
    @BindView(R.id.tv_booking_time)
    TextView tvBookingTime;
    @BindView(R.id.cv_way)
    CardView wayCv;
    @BindView(R.id.tv_way_install)
    TextView tvWayInstall;
    @BindView(R.id.cv_address)
    CardView addressCv;
    @BindView(R.id.tr_way_address)
    View trWayAddress;
    @BindView(R.id.tv_way_address)
    TextView tvWayAddress;
    @BindView(R.id.tr_way_code)
    View trWayCode;
    @BindView(R.id.tv_way_code)
    TextView tvWayCode;
    @BindView(R.id.tr_way_link)
    View trWayLink;
    @BindView(R.id.tv_way_link)
    TextView tvWayLink;
    @BindView(R.id.tr_way_phone)
    View trWayPhone;
    @BindView(R.id.tv_way_phone)
    TextView tvWayPhone;
    @BindView(R.id.cv_pay)
    CardView payCv;
    @BindView(R.id.tr_pay_way)
    View trPayWay;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_pay_count)
    TextView tvPayCount;
    @BindView(R.id.cv_courier)
    CardView courierCv;
    @BindView(R.id.layout_notify)
    LinearLayout mLlNotify;
    @BindView(R.id.tl_booking)
    View tlBooking;
    @BindView(R.id.tl_way)
    View tlWay;
    @BindView(R.id.tl_address)
    View tlAddress;
    @BindView(R.id.tl_pay)
    View tlPay;
    @BindView(R.id.tl_courier)
    TableLayout mTlCourier;
    @BindView(R.id.tv_courier_company)
    TextView mTvCourierCompany;
    @BindView(R.id.tv_courier_number)
    TextView mTvCourierNumber;

    /**
     * Set to true only once an order arrives, then passed to the message detail page.
     */
    private boolean isComplete;//判断信息是否完整
    /**
     * Null until onOrderDetailLoaded runs. The fill and click code both read it.
     */
    private ApplyRfidOrderInfo applyRfidOrderInfo;

    @Override
    protected IOrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_rfid_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadOrderFromIntent();
    }

    private void loadOrderFromIntent() {
        String orderNo = getIntent().getStringExtra("orderNo");
        // A blank or missing order number sends no request, so the order is never loaded.
        if (StringUtil.isNotBlank(orderNo)) {
            presenter.loadOrderDetail(orderNo);
        }
    }


    @Override
    public void onOrderDetailLoaded(OrderInfo orderInfo) {
        // The cast assumes the presenter delivers an ApplyRfidOrderInfo.
        applyRfidOrderInfo = (ApplyRfidOrderInfo) orderInfo;
        isComplete = true;
        showOrderDetail();
    }

    private void showOrderDetail() {
        OrderStatus orderStatus = applyRfidOrderInfo.orderStatus;
        ApplyRfidOrderInfo.InstallWay installWay = applyRfidOrderInfo.installWay;
        // Any exception while filling shows a toast. Views already filled before the exception
        // keep their values, and later cards stay as they were.
        try {
            // The booking card applies only to business hall installs with a booking result. The
            // time is shown only when both date and slot are present, joined by two tabs.
            if (installWay == ApplyRfidOrderInfo.InstallWay.BUSINESS_HALL) {
                if (applyRfidOrderInfo.bookResultNew != null) {
                    bookingCv.setVisibility(View.VISIBLE);
                    if (StringUtil.isNotBlank(applyRfidOrderInfo.bookResultNew.bookHallName))
                        tvBookingHall.setText(applyRfidOrderInfo.bookResultNew.bookHallName);
                    if (StringUtil.isNotBlank(applyRfidOrderInfo.bookResultNew.date) && StringUtil.isNotBlank(applyRfidOrderInfo.bookResultNew.timeSlot))
                        tvBookingTime.setText(applyRfidOrderInfo.bookResultNew.date + "\t\t" + applyRfidOrderInfo.bookResultNew.timeSlot);
                }
            }
            if (installWay != null) {
                wayCv.setVisibility(View.VISIBLE);
                tvWayInstall.setText(installWay.alias);
                PostAddressInfo addressInfo = applyRfidOrderInfo.address;
                // Home service and self install handle the address identically. Any other install
                // way shows only the install way card. Each address row appears only when its
                // value is non-blank.
                if (addressInfo != null && ApplyRfidOrderInfo.InstallWay.HOME_SERVICE == installWay) {
                    addressCv.setVisibility(View.VISIBLE);
                    if (StringUtil.isNotBlank(applyRfidOrderInfo.address.getDetailsDetails())) {
                        trWayAddress.setVisibility(View.VISIBLE);
                        tvWayAddress.setText(applyRfidOrderInfo.address.getDetailsDetails());
                    }
                    if (StringUtil.isNotBlank(applyRfidOrderInfo.address.postCode)) {
                        trWayCode.setVisibility(View.VISIBLE);
                        tvWayCode.setText(applyRfidOrderInfo.address.postCode);
                    }
                    if (StringUtil.isNotBlank(applyRfidOrderInfo.address.linkman)) {
                        trWayLink.setVisibility(View.VISIBLE);
                        tvWayLink.setText(applyRfidOrderInfo.address.linkman);
                    }
                    if (StringUtil.isNotBlank(applyRfidOrderInfo.address.telephoneNo)) {
                        trWayPhone.setVisibility(View.VISIBLE);
                        tvWayPhone.setText(applyRfidOrderInfo.address.telephoneNo);
                    }
                } else if (addressInfo != null && ApplyRfidOrderInfo.InstallWay.SELF_INSTALL == installWay) {
                    addressCv.setVisibility(View.VISIBLE);
                    if (StringUtil.isNotBlank(applyRfidOrderInfo.address.getDetailsDetails())) {
                        trWayAddress.setVisibility(View.VISIBLE);
                        tvWayAddress.setText(applyRfidOrderInfo.address.getDetailsDetails());
                    }
                    if (StringUtil.isNotBlank(applyRfidOrderInfo.address.postCode)) {
                        trWayCode.setVisibility(View.VISIBLE);
                        tvWayCode.setText(applyRfidOrderInfo.address.postCode);
                    }
                    if (StringUtil.isNotBlank(applyRfidOrderInfo.address.linkman)) {
                        trWayLink.setVisibility(View.VISIBLE);
                        tvWayLink.setText(applyRfidOrderInfo.address.linkman);
                    }
                    if (StringUtil.isNotBlank(applyRfidOrderInfo.address.telephoneNo)) {
                        trWayPhone.setVisibility(View.VISIBLE);
                        tvWayPhone.setText(applyRfidOrderInfo.address.telephoneNo);
                    }
                }
            }
            // The payment card needs payment info and a non-null, nonzero total. The null check
            // short-circuits before the total is unboxed.
            if (applyRfidOrderInfo.payInfo != null && applyRfidOrderInfo.totalMoney != null && applyRfidOrderInfo.totalMoney != 0) {
                payCv.setVisibility(View.VISIBLE);
                // The payment way row stays hidden while the order is LOCAL or TO_PAY, and
                // whenever no payment way is set.
                if (orderStatus != OrderStatus.LOCAL && orderStatus != OrderStatus.TO_PAY && applyRfidOrderInfo.payInfo.payWay != null) {
                    trPayWay.setVisibility(View.VISIBLE);
                    tvPayWay.setText(applyRfidOrderInfo.payInfo.payWay.alias);
                }
                if (applyRfidOrderInfo.totalMoney != 0)
                    tvPayCount.setText(CardUtils.formatLongFenToYuan(applyRfidOrderInfo.totalMoney.intValue()));
            }
            // The refund notice is shown for the REFUNDED status only.
            if (orderStatus == OrderStatus.REFUNDED) {
                mLlNotify.setVisibility(View.VISIBLE);
            }

            // The courier card appears whenever courier info exists, even if both of its texts are
            // blank.
            if(applyRfidOrderInfo.courierInfo != null){
                courierCv.setVisibility(View.VISIBLE);
                if (StringUtil.isNotBlank(applyRfidOrderInfo.courierInfo.courierName)){
                    mTvCourierCompany.setText(applyRfidOrderInfo.courierInfo.courierName);
                }
                if (StringUtil.isNotBlank(applyRfidOrderInfo.courierInfo.courierNo)){
                    mTvCourierNumber.setText(applyRfidOrderInfo.courierInfo.courierNo);
                }
            }

        } catch (Exception e) {
            ToastUtil.showLong(this, "订单异常！");
        }
    }

    /**
     * The handlers read applyRfidOrderInfo, which is assigned only in onOrderDetailLoaded.
     */
    @OnClick({R.id.iv_navigation, R.id.layout_message_detail, R.id.tl_courier})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_navigation:
                // The booking result may be null for installs other than business hall. It is
                // passed on as is.
                Intent intent = new Intent(context, ServiceBranchMapActivity.class);
                intent.putExtra("bookResultNew", applyRfidOrderInfo.bookResultNew);
                startActivity(intent);
                break;
            case R.id.layout_message_detail:
                Intent it = new Intent(OrderRfidDetailActivity.this, OrderRfidMessageDetailActivity.class);
                // The extra key is spelled "isComple", and the receiving page must read that exact
                // key.
                it.putExtra("isComple", isComplete);
                Bundle bundle = new Bundle();
                // The whole order is passed as a Serializable inside a Bundle.
                bundle.putSerializable("orderInfo", applyRfidOrderInfo);
                it.putExtras(bundle);
                startActivity(it);
                break;
            case R.id.tl_courier:
                Intent webIntent = new Intent(this, KuaiDiWebActivity.class);
                // The tracking page opens only when both company and number are non-blank.
                // Otherwise the click does nothing.
                if (StringUtil.isNotBlank(applyRfidOrderInfo.courierInfo.courierName) && StringUtil.isNotBlank(applyRfidOrderInfo.courierInfo.courierNo)){
                    webIntent.putExtra("com", applyRfidOrderInfo.courierInfo.courierName);
                    webIntent.putExtra("nu", applyRfidOrderInfo.courierInfo.courierNo);
                    startActivity(webIntent);
                }
                break;
        }
    }
}
