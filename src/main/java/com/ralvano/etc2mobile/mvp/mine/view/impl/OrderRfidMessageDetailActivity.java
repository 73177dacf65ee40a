/*
 * Shows which parts of an RFID application an order carries and lets the user continue to the
 * account step. onCreate reads the order from the intent. An order that is not LOCAL and is not
 * flagged complete is reloaded through the presenter, whose onOrderDetailLoaded replaces the
 * stored order; every other order is shown straight away. Both paths end in fillApplyInfo, which
 * reveals one section for each data group present. The right action bar key works only once an
 * order is stored; it fetches the apply configuration before launching ApplyRfidAccountActivity.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvano.etc2mobile.data.entity.ApplyRfidConfigInfo;
import com.ralvano.etc2mobile.data.entity.ApplyRfidInfo;
import com.ralvano.etc2mobile.data.entity.ApplyRfidOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.service.model.ApplyRfidApi;
import com.ralvano.etc2mobile.mvp.service.view.impl.ApplyRfidAccountActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.http.ResponseObjectCallback;

import org.apache.http.Header;

import app.util.ToastUtil;
import com.ralvano.etc2mobile.util.StringUtil;

import contract.IOrderDetailPresenter;

import app.presenter5.OrderDetailPresenter;

import app.ui.listener.OrderDetailCallback;

/**
 * Shows the application data of one RFID order. The data comes from the intent copy or is reloaded
 * through the presenter, which calls back via OrderDetailCallback. The action bar's right icon continues
 * to the account step.
 */
public class OrderRfidMessageDetailActivity extends BaseMvpActivity<IOrderDetailPresenter> implements OrderDetailCallback {
    /**
     * Card section: holds the card number and the account holder's name and invoice title. It is
     * shown when either a card number or holder info exists.
     */
    @BindView(R.id.tl_f)
    View tlF;
    @BindView(R.id.tv_f_cardNum)
    TextView tvFCardNum;
    @BindView(R.id.tv_f_userName)
    TextView tvFUserName;
    @BindView(R.id.tv_f_invoice)
    TextView tvFInvoice;
    /**
     * Section with two upload flags, taken from side A and side B of the vehicle license.
     */
    @BindView(R.id.tl_a)
    View tlA;
    @BindView(R.id.tv_a_identityA)
    TextView tvAIdentityA;
    @BindView(R.id.tv_a_identityB)
    TextView tvAIdentityB;
    /**
     * Holder documents section: flags for the agreement image and the apply form.
     */
    @BindView(R.id.tl_cf)
    View tlCF;
    @BindView(R.id.tv_cf_userAgree)
    TextView tvCFUserAgree;
    @BindView(R.id.tv_cf_applyForm)
    TextView tvCFApplyForm;
    @BindView(R.id.tl_c)
    View tlC;
    @BindView(R.id.tv_c_photo)
    TextView tvCPhoto;
    @BindView(R.id.tv_c_color)
    TextView tvCColor;
    /**
     * License section: the same two side flags as the A section, plus plate number, VIN, owner and
     * engine number.
     */
    @BindView(R.id.tl_l)
    View tlL;
    @BindView(R.id.tv_l_licenseA)
    TextView tvLLicenseA;
    @BindView(R.id.tv_l_licenseB)
    TextView tvLLicenseB;
    @BindView(R.id.tv_l_licenseNum)
    TextView tvLLicenseNum;
    @BindView(R.id.tv_l_licenseVin)
    TextView tvLLicenseVin;
    @BindView(R.id.tv_l_licenseUser)
    TextView tvLLicenseUser;
    @BindView(R.id.tv_l_licenseEngine)
    TextView tvLLicenseEngine;
    /**
     * The order on display. It comes from the intent first and is replaced by onOrderDetailLoaded.
     * While it is null, nothing is filled and the right key does nothing.
     */
    private ApplyRfidOrderInfo applyOrderInfo;
    @BindView(R.id.action_bar)
    MyActionBar myActionBar;
    /**
     * Copied from the order in fillApplyInfo and used only to decide whether the right icon shows.
     */
    private OrderStatus orderStatus;
    /**
     * Read from the intent and false when absent. When true, even a submitted order is shown from
     * the intent copy without reloading.
     */
    private boolean isComplete;
    @Override
    public void onActionBarClick(View view, int keyType) {
        // The base class handles the key first. Only key type 4 adds behaviour here; other keys
        // match no case.
        super.onActionBarClick(view, keyType);
        switch (keyType) {
            // right icon of the action bar
            case 4:
                // The account step is launched with this order, so without one there is nothing to
                // pass on.
                if (applyOrderInfo == null) {
                    return;
                }
                loadConfigAndNext();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_rfid_messagedetail;
    }

    @Override
    protected IOrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntentData may call presenter and fill bound views, so it runs after the base
        // class's onCreate.
        readIntentData();
    }
    // Loads the apply configuration, then opens the account step with this order
    private void loadConfigAndNext() {
        // Each of the two callbacks hides the loading indicator before doing anything else.
        showLoading();
        ApplyRfidApi.initConfigInfo(OrderRfidMessageDetailActivity.this, new ResponseObjectCallback<ApplyRfidConfigInfo>(ApplyRfidConfigInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                OrderRfidMessageDetailActivity.this.hideLoading();
                ToastUtil.showLong(OrderRfidMessageDetailActivity.this, "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, ApplyRfidConfigInfo data) {
                OrderRfidMessageDetailActivity.this.hideLoading();
                // errorCode 0 means the configuration call succeeded, and the account step opens.
                // Any other code shows the server's error text, and the user stays on this screen.
                if (errorInfo.errorCode == 0) {
                    OrderRfidMessageDetailActivity.this.launch(ApplyRfidAccountActivity.createIntent(OrderRfidMessageDetailActivity.this, applyOrderInfo));
                } else {
                    ToastUtil.showLong(OrderRfidMessageDetailActivity.this, errorInfo.errorInfo);
                }
            }
        });

    }

    private void readIntentData() {
        // The extra keys must match the ones the launching code puts. A missing order leaves every
        // section as the layout defines it.
        applyOrderInfo = (ApplyRfidOrderInfo) getIntent().getSerializableExtra("orderInfo");
        isComplete = getIntent().getBooleanExtra("isComple", false);
        if (applyOrderInfo == null) {
            return;
        }
        // Example: a LOCAL order is filled from the intent. A TO_PAY order with the flag false is
        // reloaded by order number and filled later in onOrderDetailLoaded. The same TO_PAY order
        // with the flag true is filled from the intent at once.
        if (applyOrderInfo.orderStatus != OrderStatus.LOCAL && !isComplete) {
            // orders already submitted are reloaded from the server
            presenter.loadOrderDetail(applyOrderInfo.orderNo);
        } else {
            fillApplyInfo();
        }
    }
    /**
     * Shows the submitted application data of the order.
     */
    private void fillApplyInfo() {
        // Without the application data no view is touched.
        if (applyOrderInfo == null || applyOrderInfo.applyRfidInfo == null) {
            return;
        }
        try {
            orderStatus = applyOrderInfo.orderStatus;
            // The right icon is made visible only here, for LOCAL, TO_PAY and
            // APPLY_CARD_UNAPPROVED orders. For any other status it keeps the layout's setting.
            if (orderStatus == OrderStatus.LOCAL || orderStatus == OrderStatus.TO_PAY
                    || orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED) {
                myActionBar.setRightVisibility(View.VISIBLE);
            }
            ApplyRfidInfo info = applyOrderInfo.applyRfidInfo;
            // A section is revealed only when its source object is non-null, and a text is set
            // only when StringUtil.isNotBlank accepts the value. Otherwise the layout's text stays
            // in place.
            if (StringUtil.isNotBlank(info.cardNo)) {
                tlF.setVisibility(View.VISIBLE);
                tvFCardNum.setText(info.cardNo);
            }
            if (info.vehicleInfo != null && info.vehicleInfo.vehicleLicense != null) {
                tlA.setVisibility(View.VISIBLE);
                if (StringUtil.isNotBlank(info.vehicleInfo.vehicleLicense.vehicleLicenseSideA)) {
                    // For an image reference only a fixed label is shown, never the reference
                    // itself.
                    tvAIdentityA.setText("\u5df2\u4e0a\u4f20");
                }
                if (StringUtil.isNotBlank(info.vehicleInfo.vehicleLicense.vehicleLicenseSideB)) {
                    tvAIdentityB.setText("\u5df2\u4e0a\u4f20");
                }
            }
            if (info.accountHolderInfo != null) {
                tlCF.setVisibility(View.VISIBLE);
                // Holder info also reveals the card section, because the holder's name and invoice
                // title are shown there.
                tlF.setVisibility(View.VISIBLE);
                if (StringUtil.isNotBlank(info.accountHolderInfo.agreementImage)) {
                    tvCFUserAgree.setText("\u5df2\u4e0a\u4f20");
                }
                if (StringUtil.isNotBlank(info.accountHolderInfo.applyForm)) {
                    tvCFApplyForm.setText("\u5df2\u4e0a\u4f20");
                }
                if (StringUtil.isNotBlank(info.accountHolderInfo.name)) {
                    tvFUserName.setText(info.accountHolderInfo.name);
                }
                if (StringUtil.isNotBlank(info.accountHolderInfo.invoiceTitle)) {
                    tvFInvoice.setText(info.accountHolderInfo.invoiceTitle);
                }
            }
            if (info.vehicleInfo != null ) {
                tlC.setVisibility(View.VISIBLE);
                if (StringUtil.isNotBlank(info.vehicleInfo.vehicleImage)) {
                    tvCPhoto.setText("\u5df2\u4e0a\u4f20");
                }
                if (info.vehicleInfo.vehicleColor != null) {
                    tvCColor.setText(info.vehicleInfo.vehicleColor.name);
                }
            }
            if (info.vehicleInfo != null && info.vehicleInfo.vehicleLicense != null) {
                tlL.setVisibility(View.VISIBLE);
                if (StringUtil.isNotBlank(info.vehicleInfo.vehicleLicense.vehicleLicenseSideA)) {
                    tvLLicenseA.setText("\u5df2\u4e0a\u4f20");
                }
                if (StringUtil.isNotBlank(info.vehicleInfo.vehicleLicense.vehicleLicenseSideB)) {
                    tvLLicenseB.setText("\u5df2\u4e0a\u4f20");
                }
                if (StringUtil.isNotBlank(info.vehicleInfo.vehicleLicense.licensePlateNumber)) {
                    tvLLicenseNum.setText(info.vehicleInfo.vehicleLicense.licensePlateNumber);
                }
                if (StringUtil.isNotBlank(info.vehicleInfo.vehicleLicense.vehicleOwner)) {
                    tvLLicenseUser.setText(info.vehicleInfo.vehicleLicense.vehicleOwner);
                }
                if (StringUtil.isNotBlank(info.vehicleInfo.vehicleLicense.vin)) {
                    tvLLicenseVin.setText(info.vehicleInfo.vehicleLicense.vin);
                }
                if (StringUtil.isNotBlank(info.vehicleInfo.vehicleLicense.engineNo)) {
                    tvLLicenseEngine.setText(info.vehicleInfo.vehicleLicense.engineNo);
                }
            }
        } catch (Exception e) {
            ToastUtil.showLong(this, "\u8ba2\u5355\u5f02\u5e38\uff01");
        }
    }



    @Override
    public void onOrderDetailLoaded(OrderInfo orderInfo) {
        // The presenter must deliver an ApplyRfidOrderInfo. Another OrderInfo subtype throws
        // ClassCastException here, outside fillApplyInfo's try block.
        applyOrderInfo = (ApplyRfidOrderInfo) orderInfo;
        fillApplyInfo();
    }
}
