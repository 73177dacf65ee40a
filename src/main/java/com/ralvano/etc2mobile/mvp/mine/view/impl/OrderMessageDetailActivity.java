/*
 * Shows one card-application order handed in through the launching Intent and fills its vehicle,
 * account-holder, rejection and refund sections. onCreate calls bindIntentOrder, which binds a
 * local or completed order at once and otherwise fetches fresh data. That data comes either from
 * the presenter, which returns it in onOrderDetailLoaded, or from the refund-detail request, which
 * returns it through attachRefundAudit. Every path ends in bindApplyCardOrder or
 * bindBatchApplyCardOrder, chosen by orderType, and these read the shared fields orderInfo,
 * batchOrder, applyCardOrder and refundAuditOrder. An action-bar click with id 4 runs
 * checkConfigAndEdit, which must succeed before startEditOrder opens the editor.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.ralvano.etc2mobile.data.entity.AccountHolderInfo;
import com.ralvano.etc2mobile.data.entity.ApplyCardConfigInfo;
import com.ralvano.etc2mobile.data.entity.ApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ApplyCardRefundOrderInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.RefundAuditOrder;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;
import com.ralvano.etc2mobile.module.card.ActivityApplyEditCard_Hebei;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.mine.adapter.OrderMessageDetailListAdapter;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.MyListView;
import com.ixvedor.mobile.R;

import java.util.ArrayList;
import java.util.List;

import app.http.ResponseObjectCallback;

import org.apache.http.Header;

import app.util.ToastUtil;
import app.util.DateUtil;
import com.ralvano.etc2mobile.util.StringUtil;

import contract.IOrderDetailPresenter;

import app.presenter5.OrderDetailPresenter;

import app.ui.listener.OrderDetailCallback;

/**
 * Silences the lint check on non-constant resource IDs, which the BindView annotations below use;
 * the activity gets loaded orders back through the OrderDetailCallback it implements.
 */
@SuppressLint("NonConstantResourceId")
public class OrderMessageDetailActivity extends BaseMvpActivity<IOrderDetailPresenter> implements OrderDetailCallback {

    /**
     * bindIntentOrder sets the title, the two bind methods set the right button's visibility, and
     * clicks arrive in onActionBarClick.
     */
    @BindView(R.id.action_bar)
    MyActionBar myActionBar;

    /**
     * The back, refund and un-refund reason sections each pair a CardView with a layout, and the
     * two are always made visible together; no code in this class hides them again once shown.
     */
    @BindView(R.id.tl_back_reason)
    LinearLayout mTlBackReason;
    @BindView(R.id.tl_refund_reason)
    TableLayout mTlRefundReason;
    @BindView(R.id.tl_un_refund_reason)
    TableLayout mTlUnRefundReason;

    @BindView(R.id.tv_back_reason)
    TextView mTvBackReason;
    @BindView(R.id.tv_refund_reason)
    TextView mTvRefundReason;
    @BindView(R.id.tv_un_refund_reason)
    TextView mTvUnRefundReason;

    @BindView(R.id.cv_back_reason)
    CardView backReasonCv;
    @BindView(R.id.cv_refund_reason)
    CardView refundReasonCv;
    @BindView(R.id.cv_un_refund_reason)
    CardView unRefundReasonCv;

    /**
     * Top order card; it is shown only for cardTypeNew "5", "10" or "6" and holds the first
     * vehicle's plate, the order number and the creation time.
     */
    @BindView(R.id.cv_order_msg)
    CardView cvOrderMsg;


    /**
     * Shown only for batch-type orders whose status is not LOCAL, together with mTlAccountInfo.
     */
    @BindView(R.id.cv_account_info)
    CardView cv_account_info;

    @BindView(R.id.tv_orderNo)
    TextView tvOrderno;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_license_num_top)
    TextView tvLicenseNumTop;
    @BindView(R.id.tv_license_num)
    TextView mTvLicenseNum;
    @BindView(R.id.tv_license_owner)
    TextView mTvLicenseOwner;
    @BindView(R.id.tv_license_vin)
    TextView mTvLicenseVin;
    @BindView(R.id.tv_license_type)
    TextView mTvLicenseType;
    @BindView(R.id.tv_license_count)
    TextView mTvLicenseCount;
    /**
     * Made visible only when the displayed vehicle is a passenger car, so that the owner type has
     * a row.
     */
    @BindView(R.id.tr_license_type)
    TableRow mTrLicenseType;
    @BindView(R.id.tr_license_count)
    TableRow trLicenseCount;

    @BindView(R.id.lv_car_info)
    MyListView lvCarInfo;
    /**
     * A new adapter is built on each bind: a one-element list for apply-card orders, the whole
     * vehicleInfoList for batch orders.
     */
    private OrderMessageDetailListAdapter orderAdapter;

    @BindView(R.id.tl_account_info)
    TableLayout mTlAccountInfo;
    /**
     * Shown whenever the account-holder type is non-null, whatever the order status.
     */
    @BindView(R.id.tl_account_image)
    TableLayout mTlAccountImage;
    /**
     * Hidden whenever the account block is bound, and again for card types "2", "3" and "9".
     */
    @BindView(R.id.tl_account_video)
    TableLayout mTlAccountVidep;
    @BindView(R.id.tv_license_image_a)
    TextView mTvLicenseImageA;
    @BindView(R.id.tv_license_image_b)
    TextView mTvLicenseImageB;
    /**
     * The business-licence and introduction-letter rows are shown only for ENTERPRISE account
     * holders.
     */
    @BindView(R.id.tr_account_group)
    TableRow mTrAccountGroup;
    @BindView(R.id.tr_account_introduction)
    TableRow mTrAccountIntroduction;
    @BindView(R.id.tv_account_group)
    TextView mTvAccountGroup;
    @BindView(R.id.tv_account_introduction)
    TextView mTvAccountIntroduction;
    @BindView(R.id.tv_account_card_a)
    TextView mTvAccountCardA;
    @BindView(R.id.tv_account_card_b)
    TextView mTvAccountCardB;
    @BindView(R.id.tv_account_user)
    TextView mTvAccountUser;
    @BindView(R.id.tv_account_type)
    TextView mTvAccountType;
    @BindView(R.id.tv_account_contact)
    TextView mTvAccountContact;
    @BindView(R.id.tv_account_code)
    TextView mTvAccountCode;
    @BindView(R.id.tv_account_address)
    TextView mTvAccountAddress;
    @BindView(R.id.tv_account_phone)
    TextView mTvAccountPhone;
    @BindView(R.id.tv_account_invoice)
    TextView mTvAccountInvoice;
    @BindView(R.id.tv_account_taxpayer_no)
    TextView mTvAccountTaxpayerNo;
    @BindView(R.id.tv_account_video)
    TextView mTvAccountVideo;
    /**
     * Set VISIBLE at the start of bindIntentOrder; later binds may hide it, depending on card type
     * and holder type.
     */
    @BindView(R.id.tr_taxpayer_no)
    TableRow tr_taxpayer_no;
    /**
     * For batch orders it is shown only when the invoice title is not blank and the card type is
     * not "5", "10", "6" or "17".
     */
    @BindView(R.id.tr_account_invoice)
    TableRow trAccountInvoice;
    @BindView(R.id.sl_detail)
    ScrollView sl_detail;
    @BindView(R.id.textView8)
    TextView textView8;
    @BindView(R.id.textView7)
    TextView textView7;
    /**
     * Written from the bound order's status by both bind methods.
     */
    private OrderStatus currentStatus;//订单状态

    /**
     * applyCardOrder and batchOrder are the same object as orderInfo, cast to the concrete type
     * that matches orderType.
     */
    private ApplyCardOrderInfo applyCardOrder;
    private BatchApplyCardOrderInfo batchOrder;
    /**
     * Comes from the Intent or from the refund-detail response; each bind method copies it onto
     * its order before calling showRefundStatus.
     */
    private RefundAuditOrder refundAuditOrder;
    private OrderInfo orderInfo;
    /**
     * Read from the Intent extra "isComple"; when true, the passed order is bound directly and no
     * request is made.
     */
    private boolean isComplete;//是否完结

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_messagedetail_new;
    }

    @Override
    protected IOrderDetailPresenter createPresenter() {
        // The presenter's loadOrderDetail result comes back through onOrderDetailLoaded.
        return new OrderDetailPresenter();
    }

    /**
     * 获取退款信息
     */
    private void loadRefundOrderDetail(final String orderNo) {
        // Both callbacks call dismissProgress first, so the loading indicator is cleared on
        // failure as well as on success.
        this.showLoading();
        // The callback is built with ApplyCardRefundOrderInfo.class so that the response body is
        // parsed into that type; the result carries both the order and its refund audit.
        ApplyCardService.getRefundOrderDetail(this, orderNo, new ResponseObjectCallback<ApplyCardRefundOrderInfo>(ApplyCardRefundOrderInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgress();
                showToast("获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, ApplyCardRefundOrderInfo result) {
                dismissProgress();
                // Binding needs errorCode 0 and a non-null result; otherwise the server's
                // errorInfo text is shown and no field changes.
                if (errorInfo.errorCode == 0 && result != null) {
                    orderInfo = result.order;
                    // The outer instance is named explicitly because the anonymous callback is
                    // where this assignment runs.
                    OrderMessageDetailActivity.this.refundAuditOrder = result.refundAuditOrder;
                    attachRefundAudit();
                } else {
                    showToast(errorInfo.errorInfo);
                }
            }
        });
    }

    /**
     * Casts orderInfo by orderType and attaches refundAuditOrder to the cast order before binding,
     * so that showRefundStatus can read it from batchOrder.refundAuditOrder. Any other order type,
     * or a null orderInfo, binds nothing.
     */
    private void attachRefundAudit() {
        if (orderInfo == null) {
            return;
        }
        if (OrderType.BATCH_APPLY_CARD == orderInfo.orderType) {
            batchOrder = (BatchApplyCardOrderInfo) orderInfo;
            batchOrder.refundAuditOrder = refundAuditOrder;
            bindBatchApplyCardOrder();
        } else if (OrderType.APPLY_CARD == orderInfo.orderType) {
            applyCardOrder = (ApplyCardOrderInfo) orderInfo;
            applyCardOrder.refundAuditOrder = refundAuditOrder;
            bindApplyCardOrder();
        }
    }

    /**
     * Only errorCode decides the outcome: 0 leads to startEditOrder(true), anything else shows the
     * server's message; the returned config object is not read here.
     */
    private void checkConfigAndEdit() {
        showLoading();
        ApplyCardService.initConfigInfo(this, orderInfo, new ResponseObjectCallback<ApplyCardConfigInfo>(ApplyCardConfigInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgress();
                ToastUtil.showLong(OrderMessageDetailActivity.this, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, ApplyCardConfigInfo result) {
                dismissProgress();
                if (errorInfo.errorCode == 0) {
                    startEditOrder(true);
                } else {
                    ToastUtil.showLong(OrderMessageDetailActivity.this, errorInfo.errorInfo);
                }
            }
        });
    }

    //获取前几页传来的订单数据
    private void bindIntentOrder() {
        // Reads the extras "applyCardOrderInfo", "refundAuditOrder" and "isComple"; a missing
        // boolean defaults to false.
        orderInfo = (OrderInfo) getIntent().getSerializableExtra("applyCardOrderInfo");
        refundAuditOrder = (RefundAuditOrder) getIntent().getSerializableExtra("refundAuditOrder");
        isComplete = getIntent().getBooleanExtra("isComple", false);
        // Set before the null check, so the taxpayer row is visible even when no order was passed;
        // bindBatchApplyCardOrder may hide it later.
        tr_taxpayer_no.setVisibility(View.VISIBLE);
        if (orderInfo == null) {
            return;
        }
        if (OrderType.BATCH_APPLY_CARD == orderInfo.orderType) {
            batchOrder = (BatchApplyCardOrderInfo) orderInfo;
            if (batchOrder == null) {
                return;
            }
            // LOCAL or completed orders are shown from Intent data alone. Any other order is
            // reloaded, and the view is bound only when that response arrives.
            if (batchOrder.orderStatus == OrderStatus.LOCAL || isComplete) {
                bindBatchApplyCardOrder();
            } else {
                // Example: a batch order with cardTypeNew "1", applyType "2" and status REFUNDING
                // goes to loadRefundOrderDetail, but the same order with applyType "3" goes to
                // presenter.loadOrderDetail.
                if ("1".equals(batchOrder.cardTypeNew) && ("1".equals(batchOrder.applyType) || "2".equals(batchOrder.applyType))) {
                    if (OrderStatus.BATCH_APPLY_CARD_REFUND_AUDIT == orderInfo.orderStatus ||
                            OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT == orderInfo.orderStatus ||
                            OrderStatus.REFUNDING == orderInfo.orderStatus ||
                            OrderStatus.REFUNDED == orderInfo.orderStatus) {
                        loadRefundOrderDetail(batchOrder.orderNo);
                    } else {
                        presenter.loadOrderDetail(batchOrder.orderNo);
                    }
                } else {
                    presenter.loadOrderDetail(batchOrder.orderNo);
                }
            }
            // Runs at once from Intent data, whether or not a reload was started above. It needs a
            // non-empty vehicleInfoList and a createTime that Long.parseLong accepts, or it
            // throws, since no try surrounds this step.
            if ("5".equals(batchOrder.cardTypeNew) || "10".equals(batchOrder.cardTypeNew) || "6".equals(batchOrder.cardTypeNew)) {
                myActionBar.setTitleText("订单详情");
                cvOrderMsg.setVisibility(View.VISIBLE);
                if (StringUtil.isNotBlank(batchOrder.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.licensePlateNumber)) {
                    tvLicenseNumTop.setText(batchOrder.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.licensePlateNumber);
                }

                if (StringUtil.isNotBlank(batchOrder.orderNo)) {
                    tvOrderno.setText(batchOrder.orderNo);
                }

                if (StringUtil.isNotBlank(((OrderInfo) batchOrder).createTime)) {
                    // createTime holds a numeric string, parsed to a long and formatted by
                    // DateUtil.formatMinuteLong.
                    tvCreateTime.setText(DateUtil.formatMinuteLong(Long.parseLong(((OrderInfo) batchOrder).createTime)));
                }
            } else {
                myActionBar.setTitleText("信息详情");
            }
        } else if (OrderType.APPLY_CARD == orderInfo.orderType) {
            // Apply-card orders always get this title, and they never fill the top order card
            // here.
            myActionBar.setTitleText("信息详情");
            applyCardOrder = (ApplyCardOrderInfo) orderInfo;
            if (applyCardOrder == null) {
                return;
            }
            if (applyCardOrder.orderStatus == OrderStatus.LOCAL || isComplete) {
                bindApplyCardOrder();
            } else {
                // Unlike the batch branch, any of the four refund statuses triggers the refund
                // request here, with no check of card type or apply type.
                if (OrderStatus.BATCH_APPLY_CARD_REFUND_AUDIT == orderInfo.orderStatus ||
                        OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT == orderInfo.orderStatus ||
                        OrderStatus.REFUNDING == orderInfo.orderStatus ||
                        OrderStatus.REFUNDED == orderInfo.orderStatus) {
                    loadRefundOrderDetail(applyCardOrder.orderNo);
                } else {
                    presenter.loadOrderDetail(applyCardOrder.orderNo);
                }
            }
        }
    }

    /**
     * 显示退款状态的订单信息
     */
    private void showRefundStatus() {
        // Reads batchOrder, not applyCardOrder, for both the status and the reasons. AUDIT,
        // REFUNDING and REFUNDED show the back and refund reasons; UNAUDIT also shows the
        // un-refund reason; any other status shows nothing.
        if (OrderStatus.BATCH_APPLY_CARD_REFUND_AUDIT == batchOrder.orderStatus) {
            showRefundingInfo();
        } else if (OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT == batchOrder.orderStatus) {
            // Opens all three reason sections, because an unaudited refund also carries the
            // audit's rejection reason.
            backReasonCv.setVisibility(View.VISIBLE);
            mTlBackReason.setVisibility(View.VISIBLE);
            refundReasonCv.setVisibility(View.VISIBLE);
            mTlRefundReason.setVisibility(View.VISIBLE);
            unRefundReasonCv.setVisibility(View.VISIBLE);
            mTlUnRefundReason.setVisibility(View.VISIBLE);
            if (StringUtil.isNotBlank(batchOrder.reasonOfFailure)) {
                mTvBackReason.setText(batchOrder.reasonOfFailure);
            }
            // Without a refund audit object, only the back reason is filled; the refund sections
            // stay visible with their layout's default text.
            if (batchOrder.refundAuditOrder == null) {
                return;
            }
            if (StringUtil.isNotBlank(batchOrder.refundAuditOrder.refundTypeValue)) {
                mTvRefundReason.setText(batchOrder.refundAuditOrder.refundTypeValue);
            }
            if (StringUtil.isNotBlank(batchOrder.refundAuditOrder.refundAuditReason)) {
                mTvUnRefundReason.setText(batchOrder.refundAuditOrder.refundAuditReason);
            }
        } else if (OrderStatus.REFUNDING == batchOrder.orderStatus) {
            showRefundingInfo();
        } else if (OrderStatus.REFUNDED == batchOrder.orderStatus) {
            showRefundingInfo();
        }
    }

    /**
     * Opens only the back and refund reason sections, so the un-refund section keeps whatever
     * visibility it already had.
     */
    private void showRefundingInfo() {
        backReasonCv.setVisibility(View.VISIBLE);
        mTlBackReason.setVisibility(View.VISIBLE);
        refundReasonCv.setVisibility(View.VISIBLE);
        mTlRefundReason.setVisibility(View.VISIBLE);
        if (StringUtil.isNotBlank(batchOrder.reasonOfFailure)) {
            mTvBackReason.setText(batchOrder.reasonOfFailure);
        }
        if (batchOrder.refundAuditOrder == null) {
            return;
        }
        if (StringUtil.isNotBlank(batchOrder.refundAuditOrder.refundTypeValue)) {
            mTvRefundReason.setText(batchOrder.refundAuditOrder.refundTypeValue);
        }
    }

    /**
     * The whole bind runs inside a try, so a null anywhere along the nested applyCardInfo paths
     * stops it with the "订单异常！" toast. Views set before the failing line keep their new values.
     */
    private void bindApplyCardOrder() {
        if (applyCardOrder == null) {
            return;
        }
        try {
            currentStatus = applyCardOrder.orderStatus;
            // The right action-bar button appears only for LOCAL, TO_PAY and APPLY_CARD_UNAPPROVED
            // orders, and it is never hidden here.
            if (applyCardOrder.orderStatus == OrderStatus.LOCAL || applyCardOrder.orderStatus == OrderStatus.TO_PAY || applyCardOrder.orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED) {
                myActionBar.setRightVisibility(View.VISIBLE);
            }

            // Wraps the single vehicleInfo in a list so that the same list adapter serves both
            // order kinds.
            List<VehicleInfo> vehicleInfos = new ArrayList<>();
            vehicleInfos.add(applyCardOrder.applyCardInfo.vehicleInfo);
            orderAdapter = new OrderMessageDetailListAdapter(this, vehicleInfos, orderInfo);
            lvCarInfo.setAdapter(orderAdapter);
            // Apply-card orders use the apply_card_submit/unsubmit strings, whereas batch orders
            // use the order_detail_ variants.
            if (StringUtil.isNotBlank(applyCardOrder.applyCardInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA)) {
                mTvLicenseImageA.setText(getResources().getString(R.string.apply_card_submit));
            } else {
                mTvLicenseImageA.setText(getResources().getString(R.string.apply_card_unsubmit));
            }
            if (StringUtil.isNotBlank(applyCardOrder.applyCardInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideB)) {
                mTvLicenseImageB.setText(getResources().getString(R.string.apply_card_submit));
            } else {
                mTvLicenseImageB.setText(getResources().getString(R.string.apply_card_unsubmit));
            }
            if (StringUtil.isNotBlank(applyCardOrder.applyCardInfo.vehicleInfo.vehicleLicense.licensePlateNumber)) {
                mTvLicenseNum.setText(applyCardOrder.applyCardInfo.vehicleInfo.vehicleLicense.licensePlateNumber);
            }
            if (StringUtil.isNotBlank(applyCardOrder.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner)) {
                mTvLicenseOwner.setText(applyCardOrder.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner);
            }
            if (StringUtil.isNotBlank(applyCardOrder.applyCardInfo.vehicleInfo.vehicleLicense.vin)) {
                mTvLicenseVin.setText(applyCardOrder.applyCardInfo.vehicleInfo.vehicleLicense.vin);
            }
            if (VehicleInfo.VehicleType.PASSENGER_CAR == applyCardOrder.applyCardInfo.vehicleInfo.vehicleType) {
                mTrLicenseType.setVisibility(View.VISIBLE);
                // ownerTypeText returns an empty string for a null or unknown owner type, so the
                // row is shown but blank.
                mTvLicenseType.setText(ownerTypeText(applyCardOrder.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwnerType));
            }

            // A null holder type skips every image row, including the identity-card sides.
            if (applyCardOrder.applyCardInfo.accountHolderInfo.type != null) {
                mTlAccountImage.setVisibility(View.VISIBLE);
                if (AccountHolderInfo.AccountHolderType.ENTERPRISE == applyCardOrder.applyCardInfo.accountHolderInfo.type) {
                    mTrAccountIntroduction.setVisibility(View.VISIBLE);
                    mTrAccountGroup.setVisibility(View.VISIBLE);
                    if (StringUtil.isNotBlank(applyCardOrder.applyCardInfo.accountHolderInfo.businessLicenseImage)) {
                        mTvAccountGroup.setText(getResources().getString(R.string.apply_card_submit));
                    } else {
                        mTvAccountGroup.setText(getResources().getString(R.string.apply_card_unsubmit));
                    }
                    if (StringUtil.isNotBlank(applyCardOrder.applyCardInfo.accountHolderInfo.introductionLetterImage)) {
                        mTvAccountIntroduction.setText(getResources().getString(R.string.apply_card_submit));
                    } else {
                        mTvAccountIntroduction.setText(getResources().getString(R.string.apply_card_unsubmit));
                    }
                }
                if (StringUtil.isNotBlank(applyCardOrder.applyCardInfo.accountHolderInfo.identityCard.identityCardSideA)) {
                    mTvAccountCardA.setText(getResources().getString(R.string.apply_card_submit));
                } else {
                    mTvAccountCardA.setText(getResources().getString(R.string.apply_card_unsubmit));
                }
                if (StringUtil.isNotBlank(applyCardOrder.applyCardInfo.accountHolderInfo.identityCard.identityCardSideB)) {
                    mTvAccountCardB.setText(getResources().getString(R.string.apply_card_submit));
                } else {
                    mTvAccountCardB.setText(getResources().getString(R.string.apply_card_unsubmit));
                }
            }

            // The account text block runs only when the order's own orderType is BATCH_APPLY_CARD
            // and its status is not LOCAL.
            if (applyCardOrder.orderStatus != OrderStatus.LOCAL && applyCardOrder.orderType == OrderType.BATCH_APPLY_CARD) {
                cv_account_info.setVisibility(View.VISIBLE);
                mTlAccountInfo.setVisibility(View.VISIBLE);
                mTlAccountVidep.setVisibility(View.GONE);

                if (StringUtil.isNotBlank(applyCardOrder.applyCardInfo.accountHolderInfo.name)) {
                    mTvAccountUser.setText(applyCardOrder.applyCardInfo.accountHolderInfo.name);
                }
                mTvAccountType.setText(accountTypeText(applyCardOrder.applyCardInfo.accountHolderInfo.type));
                if (StringUtil.isNotBlank(applyCardOrder.applyCardInfo.accountHolderInfo.linkMan)) {
                    mTvAccountContact.setText(applyCardOrder.applyCardInfo.accountHolderInfo.linkMan);
                }
                if (StringUtil.isNotBlank(applyCardOrder.applyCardInfo.accountHolderInfo.identityCard.identityNo)) {
                    mTvAccountCode.setText(applyCardOrder.applyCardInfo.accountHolderInfo.identityCard.identityNo);
                }
                if (StringUtil.isNotBlank(applyCardOrder.applyCardInfo.accountHolderInfo.linkAddress)) {
                    mTvAccountAddress.setText(applyCardOrder.applyCardInfo.accountHolderInfo.linkAddress);
                }
                if (StringUtil.isNotBlank(applyCardOrder.applyCardInfo.accountHolderInfo.mobileNo)) {
                    mTvAccountPhone.setText(applyCardOrder.applyCardInfo.accountHolderInfo.mobileNo);
                }
                if (StringUtil.isNotBlank(applyCardOrder.applyCardInfo.accountHolderInfo.invoiceTitle)) {
                    mTvAccountInvoice.setText(applyCardOrder.applyCardInfo.accountHolderInfo.invoiceTitle);
                }
                if (StringUtil.isNotBlank(applyCardOrder.applyCardInfo.accountHolderInfo.taxpayerNumber)) {
                    mTvAccountTaxpayerNo.setText(applyCardOrder.applyCardInfo.accountHolderInfo.invoiceTitle);
                }
                if (StringUtil.isNotBlank(applyCardOrder.applyCardInfo.identificationVideo)) {
                    mTvAccountVideo.setText(getResources().getString(R.string.apply_card_submit));
                } else {
                    mTvAccountVideo.setText(getResources().getString(R.string.apply_card_unsubmit));
                }
                // This step reads batchOrder, not applyCardOrder, so it depends on batchOrder
                // having been set by an earlier cast.
                if ("5".equals(batchOrder.cardTypeNew) || "10".equals(batchOrder.cardTypeNew) || "6".equals(batchOrder.cardTypeNew)) {
                    cvOrderMsg.setVisibility(View.VISIBLE);

                    if (StringUtil.isNotBlank(batchOrder.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.licensePlateNumber)) {
                        tvLicenseNumTop.setText(batchOrder.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.licensePlateNumber);
                    }

                    if (StringUtil.isNotBlank(batchOrder.orderNo)) {
                        tvOrderno.setText(batchOrder.orderNo);
                    }

                    if (StringUtil.isNotBlank(((OrderInfo) batchOrder).createTime)) {
                        tvCreateTime.setText(DateUtil.formatMinuteLong(Long.parseLong(((OrderInfo) batchOrder).createTime)));
                    }
                }
            }

            // For unapproved orders the rejection section is opened even when reasonOfFailure is
            // blank, and then it keeps the layout's default text.
            if (OrderStatus.APPLY_CARD_UNAPPROVED == applyCardOrder.orderStatus) {
                backReasonCv.setVisibility(View.VISIBLE);
                mTlBackReason.setVisibility(View.VISIBLE);
                if (StringUtil.isNotBlank(applyCardOrder.reasonOfFailure)) {
                    mTvBackReason.setText(applyCardOrder.reasonOfFailure);
                }
            }

            // The field-level refund audit is copied onto the order only at this point, after all
            // other sections are filled, so showRefundStatus runs last.
            if (refundAuditOrder == null) {
                return;
            }
            applyCardOrder.refundAuditOrder = refundAuditOrder;
            showRefundStatus();
        } catch (Exception e) {
            ToastUtil.showLong(this, "订单异常！");
        }

    }

    /**
     * Mirrors bindApplyCardOrder for batch orders, but its catch shows no message and leaves what
     * was already bound. It also applies card-type rules to the action-bar button, the invoice row
     * and the taxpayer row.
     */
    private void bindBatchApplyCardOrder() {
        if (batchOrder == null) {
            return;
        }
        try {
            currentStatus = batchOrder.orderStatus;
            if (batchOrder.orderStatus == OrderStatus.LOCAL || batchOrder.orderStatus == OrderStatus.TO_PAY || batchOrder.orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED) {

                // Example: a TO_PAY order with cardTypeNew "10" hides the right button, while the
                // same order with "1" shows it; for statuses other than these three, the button is
                // left untouched.
                if ("5".equals(batchOrder.cardTypeNew) || "10".equals(batchOrder.cardTypeNew) || "6".equals(batchOrder.cardTypeNew)) {
                    myActionBar.setRightVisibility(View.GONE);
                } else {
                    myActionBar.setRightVisibility(View.VISIBLE);
                }
            }
            // The adapter lists every vehicle, but the licence rows below describe only one of
            // them.
            orderAdapter = new OrderMessageDetailListAdapter(this, batchOrder.applyCardInfo.vehicleInfoList, orderInfo);
            lvCarInfo.setAdapter(orderAdapter);
            // Batch-type orders take vehicle 0 of vehicleInfoList; any other type reads the single
            // vehicleInfo field instead.
            if (OrderType.BATCH_APPLY_CARD == batchOrder.orderType) {
                if (StringUtil.isNotBlank(batchOrder.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.vehicleLicenseSideA)) {
                    mTvLicenseImageA.setText(getResources().getString(R.string.order_detail_apply_card_submit));
                } else {
                    mTvLicenseImageA.setText(getResources().getString(R.string.order_detail_apply_card_unsubmit));
                }
                if (StringUtil.isNotBlank(batchOrder.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.vehicleLicenseSideB)) {
                    mTvLicenseImageB.setText(getResources().getString(R.string.order_detail_apply_card_submit));
                } else {
                    mTvLicenseImageB.setText(getResources().getString(R.string.order_detail_apply_card_unsubmit));
                }
                if (StringUtil.isNotBlank(batchOrder.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.licensePlateNumber)) {
                    mTvLicenseNum.setText(batchOrder.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.licensePlateNumber);
                }
                if (StringUtil.isNotBlank(batchOrder.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.vehicleOwner)) {
                    mTvLicenseOwner.setText(batchOrder.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.vehicleOwner);
                }
                if (StringUtil.isNotBlank(batchOrder.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.vin)) {
                    mTvLicenseVin.setText(batchOrder.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.vin);
                }
                if (VehicleInfo.VehicleType.PASSENGER_CAR == batchOrder.applyCardInfo.vehicleInfoList.get(0).vehicleType) {
                    mTrLicenseType.setVisibility(View.VISIBLE);
                    mTvLicenseType.setText(ownerTypeText(batchOrder.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.vehicleOwnerType));
                }
            } else {
                if (StringUtil.isNotBlank(batchOrder.applyCardInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA)) {
                    mTvLicenseImageA.setText(getResources().getString(R.string.order_detail_apply_card_submit));
                } else {
                    mTvLicenseImageA.setText(getResources().getString(R.string.order_detail_apply_card_unsubmit));
                }
                if (StringUtil.isNotBlank(batchOrder.applyCardInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideB)) {
                    mTvLicenseImageB.setText(getResources().getString(R.string.order_detail_apply_card_submit));
                } else {
                    mTvLicenseImageB.setText(getResources().getString(R.string.order_detail_apply_card_unsubmit));
                }
                if (StringUtil.isNotBlank(batchOrder.applyCardInfo.vehicleInfo.vehicleLicense.licensePlateNumber)) {
                    mTvLicenseNum.setText(batchOrder.applyCardInfo.vehicleInfo.vehicleLicense.licensePlateNumber);
                }
                if (StringUtil.isNotBlank(batchOrder.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner)) {
                    mTvLicenseOwner.setText(batchOrder.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner);
                }
                if (StringUtil.isNotBlank(batchOrder.applyCardInfo.vehicleInfo.vehicleLicense.vin)) {
                    mTvLicenseVin.setText(batchOrder.applyCardInfo.vehicleInfo.vehicleLicense.vin);
                }
                if (VehicleInfo.VehicleType.PASSENGER_CAR == batchOrder.applyCardInfo.vehicleInfo.vehicleType) {
                    mTrLicenseType.setVisibility(View.VISIBLE);
                    mTvLicenseType.setText(ownerTypeText(batchOrder.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwnerType));
                }
            }

            // Same image-row rules as in bindApplyCardOrder, but using the order_detail_
            // submit/unsubmit strings.
            if (batchOrder.applyCardInfo.accountHolderInfo.type != null) {
                mTlAccountImage.setVisibility(View.VISIBLE);
                if (AccountHolderInfo.AccountHolderType.ENTERPRISE == batchOrder.applyCardInfo.accountHolderInfo.type) {
                    mTrAccountIntroduction.setVisibility(View.VISIBLE);
                    mTrAccountGroup.setVisibility(View.VISIBLE);
                    if (StringUtil.isNotBlank(batchOrder.applyCardInfo.accountHolderInfo.businessLicenseImage)) {
                        mTvAccountGroup.setText(getResources().getString(R.string.order_detail_apply_card_submit));
                    } else {
                        mTvAccountGroup.setText(getResources().getString(R.string.order_detail_apply_card_unsubmit));
                    }
                    if (StringUtil.isNotBlank(batchOrder.applyCardInfo.accountHolderInfo.introductionLetterImage)) {
                        mTvAccountIntroduction.setText(getResources().getString(R.string.order_detail_apply_card_submit));
                    } else {
                        mTvAccountIntroduction.setText(getResources().getString(R.string.order_detail_apply_card_unsubmit));
                    }
                }
                if (StringUtil.isNotBlank(batchOrder.applyCardInfo.accountHolderInfo.identityCard.identityCardSideA)) {
                    mTvAccountCardA.setText(getResources().getString(R.string.order_detail_apply_card_submit));
                } else {
                    mTvAccountCardA.setText(getResources().getString(R.string.order_detail_apply_card_unsubmit));
                }
                if (StringUtil.isNotBlank(batchOrder.applyCardInfo.accountHolderInfo.identityCard.identityCardSideB)) {
                    mTvAccountCardB.setText(getResources().getString(R.string.order_detail_apply_card_submit));
                } else {
                    mTvAccountCardB.setText(getResources().getString(R.string.order_detail_apply_card_unsubmit));
                }
            }

            // Fills the account text only for batch-type orders that are not LOCAL; mTvAccountType
            // may be blank when accountTypeText does not recognise the holder type.
            if (batchOrder.orderStatus != OrderStatus.LOCAL && batchOrder.orderType == OrderType.BATCH_APPLY_CARD) {
                cv_account_info.setVisibility(View.VISIBLE);
                mTlAccountInfo.setVisibility(View.VISIBLE);
                mTlAccountVidep.setVisibility(View.GONE);

                if (StringUtil.isNotBlank(batchOrder.applyCardInfo.accountHolderInfo.name)) {
                    mTvAccountUser.setText(batchOrder.applyCardInfo.accountHolderInfo.name);
                }
                mTvAccountType.setText(accountTypeText(batchOrder.applyCardInfo.accountHolderInfo.type));
                if (StringUtil.isNotBlank(batchOrder.applyCardInfo.accountHolderInfo.linkMan)) {
                    mTvAccountContact.setText(batchOrder.applyCardInfo.accountHolderInfo.linkMan);
                }
                if (StringUtil.isNotBlank(batchOrder.applyCardInfo.accountHolderInfo.identityCard.identityNo)) {
                    mTvAccountCode.setText(batchOrder.applyCardInfo.accountHolderInfo.identityCard.identityNo);
                }
                if (StringUtil.isNotBlank(batchOrder.applyCardInfo.accountHolderInfo.linkAddress)) {
                    mTvAccountAddress.setText(batchOrder.applyCardInfo.accountHolderInfo.linkAddress);
                }
                if (StringUtil.isNotBlank(batchOrder.applyCardInfo.accountHolderInfo.mobileNo)) {
                    mTvAccountPhone.setText(batchOrder.applyCardInfo.accountHolderInfo.mobileNo);
                }

                // Card types "5", "10", "6" and "17" always hide the invoice row. For other types
                // it is shown only when an invoice title exists, and otherwise keeps its layout
                // visibility.
                if ("5".equals(batchOrder.cardTypeNew) || "10".equals(batchOrder.cardTypeNew) || "6".equals(batchOrder.cardTypeNew) || "17".equals(batchOrder.cardTypeNew)) {
                    trAccountInvoice.setVisibility(View.GONE);

                } else {
                    if (StringUtil.isNotBlank(batchOrder.applyCardInfo.accountHolderInfo.invoiceTitle)) {
                        trAccountInvoice.setVisibility(View.VISIBLE);
                        mTvAccountInvoice.setText(batchOrder.applyCardInfo.accountHolderInfo.invoiceTitle);
                    }
                }
                if (StringUtil.isNotBlank(batchOrder.applyCardInfo.accountHolderInfo.taxpayerNumber)) {
                    mTvAccountTaxpayerNo.setText(batchOrder.applyCardInfo.accountHolderInfo.taxpayerNumber);
                }
                if (StringUtil.isNotBlank(batchOrder.applyCardInfo.identificationVideo)) {
                    mTvAccountVideo.setText(getResources().getString(R.string.order_detail_apply_card_submit));
                } else {
                    mTvAccountVideo.setText(getResources().getString(R.string.order_detail_apply_card_unsubmit));
                }
            }

            // This runs after the account block, so for card types 2, 3 and 9 it hides the
            // taxpayer row that bindIntentOrder made visible.
            if ("2".equals(batchOrder.cardTypeNew) || "3".equals(batchOrder.cardTypeNew) || "9".equals(batchOrder.cardTypeNew)) {
                mTlAccountVidep.setVisibility(View.GONE);
                tr_taxpayer_no.setVisibility(View.GONE);
            }

            // Personal holders lose the taxpayer row regardless of card type; both hiding steps
            // must come after bindIntentOrder's VISIBLE to take effect.
            if (batchOrder.applyCardInfo.accountHolderInfo.type == AccountHolderInfo.AccountHolderType.PERSONAL) {
                tr_taxpayer_no.setVisibility(View.GONE);
            }

            // The rejection section opens for unapproved orders even without a reason, matching
            // bindApplyCardOrder.
            if (OrderStatus.APPLY_CARD_UNAPPROVED == batchOrder.orderStatus) {
                backReasonCv.setVisibility(View.VISIBLE);
                mTlBackReason.setVisibility(View.VISIBLE);
                if (StringUtil.isNotBlank(batchOrder.reasonOfFailure)) {
                    mTvBackReason.setText(batchOrder.reasonOfFailure);
                }
            }

            // With no refund audit, the refund sections are never touched by this bind.
            if (refundAuditOrder == null) {
                return;
            }
            batchOrder.refundAuditOrder = refundAuditOrder;
            showRefundStatus();
        } catch (Exception e) {
            // 数据不完整时忽略，保持已显示的内容
        }
    }

    /**
     * Maps the two holder types to display text; null or any other value gives an empty string.
     */
    private String accountTypeText(AccountHolderInfo.AccountHolderType type) {
        if (AccountHolderInfo.AccountHolderType.PERSONAL == type) {
            return "个人";
        } else if (AccountHolderInfo.AccountHolderType.ENTERPRISE == type) {
            return "单位";
        }
        return "";
    }

    /**
     * Maps vehicle owner types the same way: null or an unrecognised value gives an empty string.
     */
    private String ownerTypeText(VehicleLicenseInfo.OwnerType type) {
        if (VehicleLicenseInfo.OwnerType.PERSONAL == type) {
            return "个人";
        } else if (VehicleLicenseInfo.OwnerType.ENTERPRISE == type) {
            return "单位";
        }
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindIntentOrder uses bound views and the presenter, so it is called only after
        // super.onCreate.
        this.bindIntentOrder();
    }

    /**
     * Does nothing when status is false. Otherwise it stores batchOrder in ApplyCardService before
     * checking the vehicle count: with 2 vehicles the multi-car tip is shown and no editor opens,
     * while with 1 (or 0) the edit-card activity starts with batchOrder.
     */
    public void startEditOrder(boolean status) {
        if (status) {
            ApplyCardService.setOrderInfo(batchOrder);
            //判断该订单的是不是一个车一笔的订单
            if (batchOrder.applyCardInfo.vehicleInfoList.size() > 1) {
                ToastUtil.showShortResId(this, R.string.multi_cars_order_be_del_tips);
            } else {
                startActivity(ActivityApplyEditCard_Hebei.createIntent(this, batchOrder));

            }

        }

    }

    /**
     * Calls super first so that the base class handles its own ids. Id 4 refuses apply-card orders
     * with a toast and needs a non-null orderInfo. Other order types proceed only when batchOrder
     * was set by an earlier bind.
     */
    @Override
    public void onActionBarClick(View v, int id) {
        super.onActionBarClick(v, id);
        if (id == 4) {
            if (orderInfo.orderType == OrderType.APPLY_CARD) {
                Toast.makeText(this, "订单版本不符,请重新下单!", Toast.LENGTH_SHORT).show();
            } else {
                if (batchOrder == null) {
                    return;
                }
                checkConfigAndEdit();
            }
        }
    }


    /**
     * Replaces orderInfo with the loaded order even when it is null, in which case nothing is
     * bound. Unlike attachRefundAudit, it does not attach refundAuditOrder here; the bind methods
     * copy the Intent's refund audit at their end.
     */
    @Override
    public void onOrderDetailLoaded(OrderInfo order) {
        orderInfo = order;
        if (orderInfo == null) {
            return;
        }
        if (OrderType.BATCH_APPLY_CARD == orderInfo.orderType) {
            batchOrder = (BatchApplyCardOrderInfo) orderInfo;
            bindBatchApplyCardOrder();
        } else if (OrderType.APPLY_CARD == orderInfo.orderType) {
            applyCardOrder = (ApplyCardOrderInfo) orderInfo;
            bindApplyCardOrder();
        }

    }
}
