/*
 * Shows the details of one card-application order and offers refund, branch-map, message-detail
 * and courier-tracking actions for it. onCreate reads an order number and a serialized order from
 * the launching Intent. Based on that order's type, card type, apply type and status, it fetches
 * either a refund detail through ApplyCardService or the plain detail through the presenter, which
 * answers in onOrderDetailLoaded. Both paths store the result in orderInfo and call bindOrderInfo.
 * bindOrderInfo casts the order to its batch or single form and picks a numeric display code from
 * vehicle type, install way and status. That code drives showPostInfo or showInstallInfo, which
 * show and fill the ButterKnife-bound rows and cards; onClick then reads the same fields to build
 * its Intents.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.ApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ApplyCardRefundOrderInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.BookResultInfo;
import com.ralvano.etc2mobile.data.entity.CourierInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.PayWay;
import com.ralvano.etc2mobile.data.entity.RefundAuditOrder;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.view.activity.mine.KuaiDiWebActivity;
import com.ralvano.etc2mobile.view.activity.other.ServiceBranchMapActivity;
import com.ixvedor.mobile.R;

import app.http.ResponseObjectCallback;

import org.apache.http.Header;

import app.util.ChineseTextUtils;
import app.util.CardUtils;

import contract.IOrderDetailPresenter;

import app.presenter5.OrderDetailPresenter;

import app.ui.listener.OrderDetailCallback;

/**
 * The lint suppression covers onClick's switch on R.id values, which lint flags because resource
 * IDs may not be compile-time constants.
 */
@SuppressLint("NonConstantResourceId")
public class OrderDetailActivity extends BaseMvpActivity<IOrderDetailPresenter> implements OrderDetailCallback {

    /**
     * Card holding the install way and money rows. It is made visible by showInstallInfo for every
     * code and by showPostInfo for every code except 100.
     */
    @BindView(R.id.cv_install)
    CardView installCv;

    /**
     * Amount label, relabelled in bindOrderInfo when the first vehicle of a batch order is a
     * truck.
     */
    @BindView(R.id.tv_recharge)
    TextView tv_recharge;

    /**
     * Each TableRow below pairs with the TextView of the same suffix. The code only turns rows on,
     * except for the coupon row and the install-money row, which can also be set to GONE.
     */
    @BindView(R.id.tr_install_channel_number)
    TableRow mTrInstallChannelNumber;
    @BindView(R.id.tr_install_label)
    TableRow mTrInstallLabel;
    @BindView(R.id.tr_install_door)
    TableRow mTrInstallDoor;
    @BindView(R.id.tr_install_money)
    TableRow mTrInstallMoney;
    @BindView(R.id.tr_install_way)
    TableRow mTrInstallWay;
    @BindView(R.id.tr_install_money_way)
    TableRow mTrInstallMoneyWay;
    @BindView(R.id.tr_install_courier)
    TableRow mTrInstallCourier;
    @BindView(R.id.tr_install_all)
    TableRow mTrInstallAll;
    @BindView(R.id.tr_install_coupon)
    TableRow tr_install_coupon;
    @BindView(R.id.tv_install_channel_number)
    TextView mTvinstallChannelNumber;
    @BindView(R.id.tv_install_label)
    TextView mTvInstallLabel;
    @BindView(R.id.tv_install_door)
    TextView mTvInstallDoor;
    @BindView(R.id.tv_install_money)
    TextView mTvInstallMoney;
    @BindView(R.id.tv_install_way)
    TextView mTvInstallWay;
    @BindView(R.id.tv_install_money_way)
    TextView mTvInstallMoneyWay;
    @BindView(R.id.tv_install_courier)
    TextView mTvInstallCourier;
    /**
     * Made visible by bindOrderInfo only when the order's totalMoney is non-null and non-zero and
     * its status is APPLY_CARD_UNAPPROVED or BATCH_APPLY_CARD_REFUND_UNAUDIT.
     */
    @BindView(R.id.button_refund)
    Button mBtnRefund;
    @BindView(R.id.tv_install_all)
    TextView mTvInstallAll;

    @BindView(R.id.tv_install_coupon)
    TextView tv_install_coupon;
    @BindView(R.id.tv_coupon_title)
    TextView tv_coupon_title;

    /**
     * Notice block, shown by bindOrderInfo only when the status is REFUNDED.
     */
    @BindView(R.id.layout_notify)
    LinearLayout mLlNotify;
    /**
     * Booking card, shown by showInstallInfo for codes 1 and 3 when a hall name, or both a date
     * and a time slot, are present.
     */
    @BindView(R.id.cv_booking)
    CardView bookingCv;

    /**
     * Receiver card, filled by showPostInfo(100) for batch orders and by showInstallInfo for codes
     * 2, 4, 5, 6, 20 and 50.
     */
    @BindView(R.id.cv_post)
    CardView postCv;

    @BindView(R.id.tr_post_address)
    TableRow mTrPostAddress;
    @BindView(R.id.tr_post_num)
    TableRow mTrPostNum;
    @BindView(R.id.tr_post_user)
    TableRow mTrPostUser;
    @BindView(R.id.tr_post_phone)
    TableRow mTrPostPhone;
    @BindView(R.id.tv_post_address)
    TextView mTvPostAddress;
    @BindView(R.id.tv_post_num)
    TextView mTvPostNum;
    @BindView(R.id.tv_post_user)
    TextView mTvPostUser;
    @BindView(R.id.tv_post_phone)
    TextView mTvPostPhone;

    /**
     * Booking hall and time; the time text joins the date and the slot with two tabs.
     */
    @BindView(R.id.tv_booking_hall)
    TextView mTvBookingHall;
    @BindView(R.id.tv_booking_time)
    TextView mTvBookingTime;

    /**
     * Courier card. showInstallInfo shows it for codes 2 and 4, and showPostInfo(100) shows it
     * when a courier number exists.
     */
    @BindView(R.id.cv_courier)
    CardView courierCv;
    @BindView(R.id.tv_courier_company)
    TextView mTvCourierCompany;
    @BindView(R.id.tv_courier_number)
    TextView mTvCourierNumber;

    /**
     * Order being displayed. It stays null until loadRefundOrder or onOrderDetailLoaded assigns
     * it, so onClick and bindOrderInfo only work after one of those has run.
     */
    private OrderInfo orderInfo;
    /**
     * Set only by bindOrderInfo's batch branch. onClick uses its nullness to tell batch from
     * single orders when it picks courier info.
     */
    private BatchApplyCardOrderInfo batchOrder;
    /**
     * Set only by bindOrderInfo's non-batch branch; showInstallInfo reads it throughout.
     */
    private ApplyCardOrderInfo applyOrder;

    /**
     * Filled only by the refund-detail response. On the presenter path it stays null, and it is
     * still passed on to the message-detail screen.
     */
    private RefundAuditOrder refundAuditOrder;
    /**
     * Status copied out of the cast order so that the long status conditions in bindOrderInfo can
     * compare it directly.
     */
    private OrderStatus orderStatus;
    /**
     * Turns true at the end of bindOrderInfo and is forwarded as the "isComple" extra. It is true
     * even when no display branch matched.
     */
    private boolean isCompleted;

    /**
     * Decides where the order detail comes from. A blank order number means nothing is requested,
     * and an order type other than the two handled here also requests nothing. It does not assign
     * the orderInfo field, so the page fills only when a response arrives.
     */
    private void loadOrderFromIntent() {
        String orderNo = getIntent().getStringExtra("orderNo");
        // This local shadows the orderInfo field. A non-blank order number requires this extra to
        // be present, because its orderType is read right away.
        OrderInfo orderInfo = (OrderInfo) getIntent().getSerializableExtra("applyCardOrderInfo");
        if (ChineseTextUtils.isNotBlank(orderNo)) {
            // A single application whose status is refund-related (refund audit, refund unaudit,
            // refunding or refunded) goes to the refund endpoint; any other status goes through
            // the presenter.
            if (OrderType.APPLY_CARD == orderInfo.orderType) {
                OrderStatus orderStatus1 = orderInfo.orderStatus;
                if (OrderStatus.BATCH_APPLY_CARD_REFUND_AUDIT.equals(orderStatus1)
                        || OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT.equals(orderStatus1)
                        || OrderStatus.REFUNDING.equals(orderStatus1)
                        || OrderStatus.REFUNDED.equals(orderStatus1)) {
                    loadRefundOrder(orderNo);
                } else {
                    presenter.loadOrderDetail(orderNo);
                }
            } else if (OrderType.BATCH_APPLY_CARD == orderInfo.orderType) {
                // Relies on an extra whose type is BATCH_APPLY_CARD being a
                // BatchApplyCardOrderInfo instance, or the cast throws.
                BatchApplyCardOrderInfo info = (BatchApplyCardOrderInfo) orderInfo;
                // Only cardTypeNew "1" with applyType "1" or "2" may take the refund path, and
                // here APPLY_CARD_UNAPPROVED also counts as refund-related. For example,
                // cardTypeNew "1", applyType "2" and status APPLY_CARD_UNAPPROVED call
                // loadRefundOrder, while the same status with applyType "3" calls
                // presenter.loadOrderDetail.
                if ("1".equals(info.cardTypeNew) && ("1".equals(info.applyType) || "2".equals(info.applyType))) {
                    OrderStatus orderStatus1 = orderInfo.orderStatus;
                    if (OrderStatus.BATCH_APPLY_CARD_REFUND_AUDIT.equals(orderStatus1)
                            || OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT.equals(orderStatus1)
                            || OrderStatus.REFUNDING.equals(orderStatus1)
                            || OrderStatus.REFUNDED.equals(orderStatus1)
                            || OrderStatus.APPLY_CARD_UNAPPROVED.equals(orderStatus1)) {
                        loadRefundOrder(orderNo);
                    } else {
                        presenter.loadOrderDetail(orderNo);
                    }
                } else {
                    // Batch orders of any other card or apply type always load the plain detail,
                    // whatever their status.
                    presenter.loadOrderDetail(orderNo);
                }
            }
        }
    }

    /**
     * Fetches the refund detail asynchronously with the loading indicator showing. Both callbacks
     * hide it again before doing anything else.
     */
    private void loadRefundOrder(String orderNo) {
        showLoading();
        // The response class given to the callback is what it parses the body into before
        // handleResponse receives it.
        ApplyCardService.getRefundOrderDetail(this, orderNo, new ResponseObjectCallback<ApplyCardRefundOrderInfo>(ApplyCardRefundOrderInfo.class) {
            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBytes, Throwable throwable) {
                hideLoading();
                // A transport failure only shows a retry toast. orderInfo stays null, so the page
                // keeps its unbound layout.
                showToast("获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int i, Header[] headers, ErrorInfo errorInfo, ApplyCardRefundOrderInfo applyCardRefundOrderInfo) {
                hideLoading();
                // Success needs errorCode 0 and a non-null body. errorInfo itself is dereferenced
                // without a null check, so this relies on the callback always supplying one.
                if (errorInfo.errorCode == 0 && applyCardRefundOrderInfo != null) {
                    // The nested order replaces the field, and the audit record is kept for the
                    // message-detail screen; bindOrderInfo then renders from them.
                    orderInfo = applyCardRefundOrderInfo.order;
                    refundAuditOrder = applyCardRefundOrderInfo.refundAuditOrder;
                    bindOrderInfo();
                } else {
                    // On a server-side error the server's own message text is shown as the toast.
                    showToast(errorInfo.errorInfo);
                }
            }
        });
    }

    /**
     * 按安装方式和订单状态对应的类型展示预约、快递、费用及收货信息
     *
     * @param type
     */
    private void showInstallInfo(int type) {
        // All rendering runs inside one try. An exception ends the method at that point, and views
        // already changed keep their new state while later rows stay untouched.
        try {
            //速通网点
            if (type == 1 || type == 3) {
                // Codes 1 and 3 come from business-hall orders past payment. Without a booking
                // result the booking card stays as laid out.
                BookResultInfo bookResultInfo = applyOrder.bookResultNew;
                if (bookResultInfo != null) {
                    if (ChineseTextUtils.isNotBlank(bookResultInfo.bookHallName)) {
                        bookingCv.setVisibility(View.VISIBLE);
                        mTvBookingHall.setText(applyOrder.bookResultNew.bookHallName);
                    }
                    // The time is written only when both the date and the slot are non-blank. For
                    // example, a date with an empty slot shows the hall but no time.
                    if (ChineseTextUtils.isNotBlank(applyOrder.bookResultNew.date) && ChineseTextUtils.isNotBlank(applyOrder.bookResultNew.timeSlot)) {
                        bookingCv.setVisibility(View.VISIBLE);
                        mTvBookingTime.setText(applyOrder.bookResultNew.date + "\t\t" + applyOrder.bookResultNew.timeSlot);
                    }
                }
            }//快递

            // Codes 2 and 4 show the courier card whenever courierInfo exists, even if the name
            // and number are both blank.
            if (type == 4 || type == 2) {
                if (applyOrder.courierInfo != null) {
                    courierCv.setVisibility(View.VISIBLE);
                    if (ChineseTextUtils.isNotBlank(applyOrder.courierInfo.courierName)) {
                        mTvCourierCompany.setText(applyOrder.courierInfo.courierName);
                    }
                    if (ChineseTextUtils.isNotBlank(applyOrder.courierInfo.courierNo)) {
                        mTvCourierNumber.setText(applyOrder.courierInfo.courierNo);
                    }
                }
            }

            // The install card, the way row and the money row are turned on for every code,
            // including the unpaid codes 10, 20 and 50.
            installCv.setVisibility(View.VISIBLE);
            //安装方式
            mTrInstallWay.setVisibility(View.VISIBLE);
            mTvInstallWay.setVisibility(View.VISIBLE);
            // getInstallWayText yields an empty string for ways it does not map, so the row can be
            // visible but blank.
            mTvInstallWay.setText(getInstallWayText(applyOrder.installWay));

            //售卡金额
            mTrInstallMoney.setVisibility(View.VISIBLE);

            if (applyOrder.payItem != null) {
                // The sale amount comes from payItem.rechargeMoney through the double-valued
                // fen-to-yuan formatter, with 元 appended.
                mTvInstallMoney.setText(CardUtils.formatDoubleFenToYuan(applyOrder.payItem.rechargeMoney) + "元");
            }

            //支付方式
            if (type == 1 || type == 2 || type == 3 || type == 4 || type == 5) {
                if (applyOrder.payInfo != null) {
                    if (applyOrder.totalMoney != null && applyOrder.totalMoney != 0) {
                        mTrInstallMoneyWay.setVisibility(View.VISIBLE);

                        mTvInstallMoneyWay.setText(getPayWayText(applyOrder.payInfo.payWay));
                    }

                }
            }

            // The courier-fee row appears for codes 4, 5 and 50. A courierFee of -1, or a null
            // courierInfo, leaves the row visible with its text unset.
            if (type == 4 || type == 5 || type == 50) {
                mTrInstallCourier.setVisibility(View.VISIBLE);

                if (applyOrder.courierInfo != null && applyOrder.courierInfo.courierFee != -1) {
                    mTvInstallCourier.setText(CardUtils.formatLongFenToYuan(applyOrder.courierInfo.courierFee) + "元");
                }
            }

            // The label-fee (obu) row and the coupon row belong to the business-hall and
            // home-service codes 1, 2, 10 and 20.
            if (type == 1 || type == 2 || type == 20 || type == 10) {
                if (applyOrder.payItem != null) {
                    mTrInstallLabel.setVisibility(View.VISIBLE);
                    mTvInstallLabel.setText(CardUtils.formatLongFenToYuan(applyOrder.payItem.obu) + "元");

                    if (applyOrder.payInfo != null) {

                        // The coupon row is shown when there is an activity id or a discount type.
                        // An activity id titles it 活动优惠, and otherwise it is titled 优惠券.
                        if (ChineseTextUtils.isNotBlank(applyOrder.activeId) || ChineseTextUtils.isNotBlank(applyOrder.payInfo.discountType)) {
                            tr_install_coupon.setVisibility(View.VISIBLE);

                            //代表从活动 参加活动的人员显示 --->活动优惠
                            if (ChineseTextUtils.isNotBlank(applyOrder.activeId)) {
                                tv_coupon_title.setText("活动优惠");
                            } else {
                                tv_coupon_title.setText("优惠券");
                            }
                            // Discount type "4" writes the coupon amount as a gift with the 赠
                            // prefix; every other discount type prefixes it with "+".
                            if ("4".equals(applyOrder.payInfo.discountType)) {
                                tv_install_coupon.setText("赠" + CardUtils.formatLongFenToYuan(applyOrder.payInfo.couponAmount) + "元");
                            } else {
                                tv_install_coupon.setText("+" + CardUtils.formatLongFenToYuan(applyOrder.payInfo.couponAmount) + "元");
                            }
                        } else {
                            // Hiding the row explicitly keeps it hidden when neither an activity
                            // nor a discount applies.
                            tr_install_coupon.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // The door-to-door service fee belongs only to the home-service codes 2 and 20.
            if (type == 2 || type == 20) {
                if (applyOrder.payItem != null) {
                    mTrInstallDoor.setVisibility(View.VISIBLE);
                    mTvInstallDoor.setText(CardUtils.formatLongFenToYuan(applyOrder.payItem.homeService) + "元");
                }
            }

            // Every code except 6 shows the paid total from payInfo.actualAmount, with 元 appended.
            if (type != 6) {
                if (applyOrder.payInfo != null) {
                    mTrInstallAll.setVisibility(View.VISIBLE);
                    mTvInstallAll.setText( CardUtils.formatLongFenToYuan(applyOrder.payInfo.actualAmount) + "元");
                }
            }

            //收货人信息
            if (type == 2 || type == 4 || type == 5 || type == 6 || type == 20 || type == 50) {
                postCv.setVisibility(View.VISIBLE);
                mTrPostAddress.setVisibility(View.VISIBLE);

                // For code 6 the address line shows the agent's name. If agentAddress is null it
                // falls back to the detailed postal address.
                if (type == 6 && applyOrder.agentAddress != null) {
                    mTvPostAddress.setText(applyOrder.agentAddress.agentName);
                } else {
                    if (applyOrder.address != null) {
                        if (ChineseTextUtils.isNotBlank(applyOrder.address.getDetailsDetails())) {
                            mTvPostAddress.setText(applyOrder.address.getDetailsDetails());
                        }
                    }
                }
                // Postcode, linkman and phone are skipped for code 6. The user and phone rows are
                // shown even when their text is blank, but the postcode row only when a postcode
                // exists.
                if (applyOrder.address != null && type != 6) {
                    if (ChineseTextUtils.isNotBlank(applyOrder.address.postCode)) {
                        mTrPostNum.setVisibility(View.VISIBLE);
                        mTvPostNum.setText(applyOrder.address.postCode);
                    }


                    mTrPostUser.setVisibility(View.VISIBLE);
                    if (ChineseTextUtils.isNotBlank(applyOrder.address.linkman)) {
                        mTvPostUser.setText(applyOrder.address.linkman);
                    }

                    mTrPostPhone.setVisibility(View.VISIBLE);
                    if (ChineseTextUtils.isNotBlank(applyOrder.address.telephoneNo)) {
                        mTvPostPhone.setText(applyOrder.address.telephoneNo);
                    }
                }
            }


            // After the code-based rows, the total row is set again by order type and status. This
            // overwrites any total written above, and "0.00" is shown when there is no payInfo.
            switch (orderInfo.orderType) {
                // The batch case reads batchOrder, not applyOrder, for its payInfo.
                case BATCH_APPLY_CARD:
                    if (orderInfo.orderStatus.equals(OrderStatus.TO_PAY)) {
                        mTrInstallAll.setVisibility(View.VISIBLE);
                        if (batchOrder.payInfo == null) {
                            mTvInstallAll.setText("0.00元");
                        } else {
                            mTvInstallAll.setText(CardUtils.formatLongFenToYuan(batchOrder.payInfo.actualAmount));
                        }
                    } else if (orderInfo.orderStatus.equals(OrderStatus.APPLY_CARD_TO_AUDIT)) {
                        mTrInstallAll.setVisibility(View.VISIBLE);
                        if (batchOrder.payInfo == null) {
                            mTvInstallAll.setText("0.00");
                        } else {
                            mTvInstallAll.setText(CardUtils.formatLongFenToYuan(batchOrder.payInfo.actualAmount));

                        }
                    } else if (orderInfo.orderStatus.equals(OrderStatus.APPLY_CARD_UNAPPROVED)) {
                        mTrInstallAll.setVisibility(View.VISIBLE);
                        if (batchOrder.payInfo == null) {
                            mTvInstallAll.setText("0.00元");
                        } else {
                            mTvInstallAll.setText(CardUtils.formatLongFenToYuan(batchOrder.payInfo.actualAmount));

                        }
                    } else if (orderInfo.orderStatus.equals(OrderStatus.CLOSED)) {
                        mTrInstallAll.setVisibility(View.VISIBLE);
                        if (batchOrder.payInfo == null) {
                            mTvInstallAll.setText("0.00元");
                        } else {
                            mTvInstallAll.setText(CardUtils.formatLongFenToYuan(batchOrder.payInfo.actualAmount));

                        }
                    }
                    break;
                // For single applications only TO_PAY resets the total; other statuses keep the
                // value set from payInfo above.
                case APPLY_CARD:
                    if (orderInfo.orderStatus.equals(OrderStatus.TO_PAY)) {
                        mTrInstallAll.setVisibility(View.VISIBLE);
                        if (applyOrder.payInfo == null) {
                            mTvInstallAll.setText("0.00");
                        } else {
                            mTvInstallAll.setText(CardUtils.formatLongFenToYuan(applyOrder.payInfo.actualAmount));

                        }
                    }
                    break;
                default:
                    break;
            }


        } catch (Exception e) {

        }
    }

    private void showPostInfo(int type) {
        // Type 100 shows the receiver. The other codes that bindOrderInfo passes in (1, 2, 3, 4, 5,
        // 6, 7, 10, 20, 30, 50, those of showInstallInfo) show the batch order's install way and
        // money.
        if (type == 100) {
            postCv.setVisibility(View.VISIBLE);
            mTrPostAddress.setVisibility(View.VISIBLE);

            // Without an address the address row is shown empty and the courier number is not
            // looked at either.
            if (batchOrder.address != null) {
                if (ChineseTextUtils.isNotBlank(batchOrder.address.postCode)) {
                    mTrPostNum.setVisibility(View.VISIBLE);
                    mTvPostNum.setText(batchOrder.address.postCode);
                }


                mTrPostUser.setVisibility(View.VISIBLE);
                if (ChineseTextUtils.isNotBlank(batchOrder.address.linkman)) {
                    mTvPostUser.setText(batchOrder.address.linkman);
                }

                mTrPostPhone.setVisibility(View.VISIBLE);
                if (ChineseTextUtils.isNotBlank(batchOrder.address.telephoneNo)) {
                    mTvPostPhone.setText(batchOrder.address.telephoneNo);
                }

                //收货地址
                if (ChineseTextUtils.isNotBlank(batchOrder.address.getDetailsDetails())) {
                    // The address text view is made visible as well as its row, and only when the
                    // detailed address is non-blank.
                    mTvPostAddress.setVisibility(View.VISIBLE);
                    mTvPostAddress.setText(batchOrder.address.getDetailsDetails());
                }

                //快递单号
                if (batchOrder.courierInfo != null && ChineseTextUtils.isNotBlank(batchOrder.courierInfo.courierNo)) {
                    courierCv.setVisibility(View.VISIBLE);
                    mTvCourierNumber.setText(batchOrder.courierInfo.courierNo);
                }

            }
        } else {
            // Every code other than 100 takes this branch, so different codes give the same rows
            // here. The install way shown is the enum's alias, unlike the single-order path, which
            // uses getInstallWayText.
            installCv.setVisibility(View.VISIBLE);
            mTrInstallWay.setVisibility(View.VISIBLE);
            if (batchOrder.installWay != null) {
                mTvInstallWay.setText(batchOrder.installWay.alias);
            }
            if (batchOrder.payItem != null) {
                mTrInstallMoney.setVisibility(View.VISIBLE);
                // The money row appears only when payItem exists, and the total row only when
                // payInfo exists.
                mTvInstallMoney.setText(CardUtils.formatDoubleFenToYuan(batchOrder.payItem.rechargeMoney) + "元");
            }
            if (batchOrder.payInfo != null) {
                mTrInstallAll.setVisibility(View.VISIBLE);
                mTvInstallAll.setText(CardUtils.formatLongFenToYuan(batchOrder.payInfo.actualAmount) + "元");
            }
        }
    }

    /**
     * Turns the loaded order into visible sections and must run only after orderInfo is set. It
     * picks display codes where X0 means TO_PAY: 1/10 passenger business hall, 2/20 home service,
     * 3/30 truck business hall, 4/5/50 after delivery, before delivery and unpaid, 6 agent POS and
     * 7 channel operator.
     */
    private void bindOrderInfo() {
        if (orderInfo.orderType == OrderType.BATCH_APPLY_CARD) {
            batchOrder = (BatchApplyCardOrderInfo) orderInfo;

            // The vehicle list must hold at least one entry, because get(0) is called with no size
            // check. Only the first vehicle decides truck or passenger handling.
            if (batchOrder.applyCardInfo.vehicleInfoList.get(0).vehicleType == VehicleInfo.VehicleType.TRUCK) {
                tv_recharge.setText("充值金额");
            }

            orderStatus = batchOrder.orderStatus;
            //审核未通过 --> 显示退款
            if (batchOrder.totalMoney != null && batchOrder.totalMoney != 0) {
                if (orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT) {
                    mBtnRefund.setVisibility(View.VISIBLE);
                }
            }

            //客车
            if (OrderType.BATCH_APPLY_CARD == batchOrder.orderType
                    && VehicleInfo.VehicleType.PASSENGER_CAR == batchOrder.applyCardInfo.vehicleInfoList.get(0).vehicleType) {
                if (orderStatus == OrderStatus.APPLY_CARD_RESERVED
                        || orderStatus == OrderStatus.FINISHED
                        || orderStatus == OrderStatus.CLOSED
                        || orderStatus == OrderStatus.REFUNDED
                        || orderStatus == OrderStatus.APPLY_CARD_TO_AUDIT
                        || orderStatus == OrderStatus.APPLY_CARD_TO_ISSUE
                        || orderStatus == OrderStatus.APPLY_CARD_TO_DELIVERY
                        || orderStatus == OrderStatus.APPLY_CARD_DELIVERYED
                        || orderStatus == OrderStatus.REFUNDING
                        || orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED
                        || orderStatus == OrderStatus.PROCESSING
                        || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_AUDIT
                        || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT

                        || orderStatus == OrderStatus.REFUND_APPLY_SUCCESS
                        || orderStatus == OrderStatus.REFUND_FAIL
                ) {

                    showPostInfo(100);

                }
            }

            // The batch dispatch goes by vehicle type, then install way, then status. A status
            // that matches no list shows neither section.
            if (OrderType.BATCH_APPLY_CARD == batchOrder.orderType) {
                //客车
                if (VehicleInfo.VehicleType.PASSENGER_CAR == batchOrder.applyCardInfo.vehicleInfoList.get(0).vehicleType) {
                    if (BatchApplyCardOrderInfo.InstallWay.BUSINESS_HALL == batchOrder.installWay) {
                        if (orderStatus == OrderStatus.APPLY_CARD_RESERVED
                                || orderStatus == OrderStatus.FINISHED
                                || orderStatus == OrderStatus.CLOSED
                                || orderStatus == OrderStatus.REFUNDED
                                || orderStatus == OrderStatus.APPLY_CARD_TO_AUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_TO_ISSUE
                                || orderStatus == OrderStatus.APPLY_CARD_TO_DELIVERY
                                || orderStatus == OrderStatus.APPLY_CARD_DELIVERYED
                                || orderStatus == OrderStatus.REFUNDING
                                || orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED
                                || orderStatus == OrderStatus.PROCESSING
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_AUDIT
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT
                                || orderStatus == OrderStatus.REFUND_APPLY_SUCCESS
                                || orderStatus == OrderStatus.REFUND_FAIL
                        ) {

                            // A business-hall order in any of these statuses renders code 1, and
                            // TO_PAY renders code 10.
                            showPostInfo(1);

                        } else if (orderStatus == OrderStatus.TO_PAY) {          //待支付  --->
                            showPostInfo(10);
                        }
                    } else if (BatchApplyCardOrderInfo.InstallWay.HOME_SERVICE == batchOrder.installWay) {
                        // 待审核 待发卡
                        if (orderStatus == OrderStatus.APPLY_CARD_TO_AUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_TO_ISSUE
                                || orderStatus == OrderStatus.APPLY_CARD_TO_DELIVERY

                                || orderStatus == OrderStatus.FINISHED
                                || orderStatus == OrderStatus.CLOSED
                                || orderStatus == OrderStatus.REFUNDED
                                || orderStatus == OrderStatus.APPLY_CARD_DELIVERYED
                                || orderStatus == OrderStatus.REFUNDING
                                || orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED
                                || orderStatus == OrderStatus.PROCESSING
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_AUDIT
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT

                                || orderStatus == OrderStatus.REFUND_APPLY_SUCCESS
                                || orderStatus == OrderStatus.REFUND_FAIL
                        ) {

                            showPostInfo(2);

                        } else if (orderStatus == OrderStatus.TO_PAY) {
                            showPostInfo(20);
                        }
                    } else if (BatchApplyCardOrderInfo.InstallWay.SELF_INSTALL == batchOrder.installWay) {
                        // For self-install, delivered and later statuses give code 4, the
                        // audit-to-delivery statuses give code 5, and TO_PAY gives code 50.
                        if (orderStatus == OrderStatus.APPLY_CARD_DELIVERYED
                                || orderStatus == OrderStatus.FINISHED
                                || orderStatus == OrderStatus.CLOSED
                                || orderStatus == OrderStatus.REFUNDED
                                || orderStatus == OrderStatus.REFUNDING
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_AUDIT
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_CONFIRM_RECEIVED

                                || orderStatus == OrderStatus.REFUND_APPLY_SUCCESS
                                || orderStatus == OrderStatus.REFUND_FAIL
                        ) {

                            showPostInfo(4);

                        } else if (orderStatus == OrderStatus.APPLY_CARD_TO_AUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_TO_ISSUE
                                || orderStatus == OrderStatus.APPLY_CARD_TO_DELIVERY

                                || orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED
                                || orderStatus == OrderStatus.PROCESSING
                        ) {
                            showPostInfo(5);

                        } else if (orderStatus == OrderStatus.TO_PAY) {
                            showPostInfo(50);
                        }
                    }

                    // Card types "2", "3" and "9" hide the money row after showPostInfo may have
                    // shown it. This step has to come after the dispatch to take effect.
                    if ("2".equals(batchOrder.cardTypeNew) || "3".equals(batchOrder.cardTypeNew) || "9".equals(batchOrder.cardTypeNew)) {
                        mTrInstallMoney.setVisibility(View.GONE);
                    }

                } else if (VehicleInfo.VehicleType.TRUCK == batchOrder.applyCardInfo.vehicleInfoList.get(0).vehicleType) {
                    if (BatchApplyCardOrderInfo.InstallWay.BUSINESS_HALL == batchOrder.installWay) {
                        if (orderStatus == OrderStatus.APPLY_CARD_RESERVED
                                || orderStatus == OrderStatus.FINISHED
                                || orderStatus == OrderStatus.CLOSED
                                || orderStatus == OrderStatus.REFUNDED
                                || orderStatus == OrderStatus.APPLY_CARD_TO_AUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_TO_ISSUE
                                || orderStatus == OrderStatus.APPLY_CARD_TO_DELIVERY
                                || orderStatus == OrderStatus.APPLY_CARD_DELIVERYED
                                || orderStatus == OrderStatus.REFUNDING
                                || orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED
                                || orderStatus == OrderStatus.PROCESSING
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_AUDIT
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT

                                || orderStatus == OrderStatus.REFUND_APPLY_SUCCESS
                                || orderStatus == OrderStatus.REFUND_FAIL
                        ) {
                            showPostInfo(3);

                        } else if (orderStatus == OrderStatus.TO_PAY) {
                            showPostInfo(30);
                        }
                    } else if (BatchApplyCardOrderInfo.InstallWay.POST == batchOrder.installWay) {
                        if (orderStatus == OrderStatus.APPLY_CARD_DELIVERYED
                                || orderStatus == OrderStatus.FINISHED
                                || orderStatus == OrderStatus.CLOSED
                                || orderStatus == OrderStatus.REFUNDED
                                || orderStatus == OrderStatus.REFUNDING
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_AUDIT
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT

                                || orderStatus == OrderStatus.REFUND_APPLY_SUCCESS
                                || orderStatus == OrderStatus.REFUND_FAIL
                        ) {

                            showPostInfo(4);

                        } else if (orderStatus == OrderStatus.APPLY_CARD_TO_AUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_TO_ISSUE
                                || orderStatus == OrderStatus.APPLY_CARD_TO_DELIVERY


                                || orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED
                                || orderStatus == OrderStatus.PROCESSING
                        ) {
                            showPostInfo(5);

                        } else if (orderStatus == OrderStatus.TO_PAY) {
                            showPostInfo(50);
                        }
                    } else if (BatchApplyCardOrderInfo.InstallWay.AGENT_POS == batchOrder.installWay) {
                        //待审核 待发卡
                        //已完成
                        //审核不通过
                        //已退款

                        if (orderStatus == OrderStatus.APPLY_CARD_TO_AUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_TO_ISSUE
                                || orderStatus == OrderStatus.APPLY_CARD_TO_DELIVERY

                                || orderStatus == OrderStatus.APPLY_CARD_DELIVERYED
                                || orderStatus == OrderStatus.FINISHED
                                || orderStatus == OrderStatus.CLOSED
                                || orderStatus == OrderStatus.REFUNDED
                                || orderStatus == OrderStatus.REFUNDING
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_AUDIT
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED
                                || orderStatus == OrderStatus.PROCESSING

                        ) {

                            // Agent POS has no TO_PAY branch, so an unpaid agent-POS batch order
                            // shows no install section.
                            showPostInfo(6);

                        }
                    } else if (BatchApplyCardOrderInfo.InstallWay.CHANNEL_OPERATER == batchOrder.installWay) {
                        // A channel-operator order renders code 7 whatever its status.
                        showPostInfo(7);
                    }
                }
            } else if (OrderType.APPLY_CARD == batchOrder.orderType) {
                //客车
                if (VehicleInfo.VehicleType.PASSENGER_CAR == batchOrder.applyCardInfo.vehicleInfo.vehicleType) {
                    if (BatchApplyCardOrderInfo.InstallWay.BUSINESS_HALL == batchOrder.installWay) {
                        if (orderStatus == OrderStatus.APPLY_CARD_RESERVED
                                || orderStatus == OrderStatus.FINISHED
                                || orderStatus == OrderStatus.CLOSED
                                || orderStatus == OrderStatus.REFUNDED
                                || orderStatus == OrderStatus.APPLY_CARD_TO_AUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_TO_ISSUE
                                || orderStatus == OrderStatus.APPLY_CARD_TO_DELIVERY
                                || orderStatus == OrderStatus.APPLY_CARD_DELIVERYED
                                || orderStatus == OrderStatus.REFUNDING
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_AUDIT
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED
                                || orderStatus == OrderStatus.PROCESSING
                        ) {

                            showPostInfo(1);

                        } else if (orderStatus == OrderStatus.TO_PAY) {
                            showPostInfo(10);
                        }
                    } else if (BatchApplyCardOrderInfo.InstallWay.HOME_SERVICE == batchOrder.installWay) {
                        // 待审核 待发卡
                        if (orderStatus == OrderStatus.APPLY_CARD_TO_AUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_TO_ISSUE
                                || orderStatus == OrderStatus.APPLY_CARD_TO_DELIVERY

                                || orderStatus == OrderStatus.FINISHED
                                || orderStatus == OrderStatus.CLOSED
                                || orderStatus == OrderStatus.REFUNDED
                                || orderStatus == OrderStatus.APPLY_CARD_DELIVERYED
                                || orderStatus == OrderStatus.REFUNDING
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_AUDIT
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED
                                || orderStatus == OrderStatus.PROCESSING
                        ) {

                            showPostInfo(2);

                        } else if (orderStatus == OrderStatus.TO_PAY) {  //待支付  --->
                            showPostInfo(20);
                        }
                    }

                } else if (VehicleInfo.VehicleType.TRUCK == batchOrder.applyCardInfo.vehicleInfo.vehicleType) {
                    if (BatchApplyCardOrderInfo.InstallWay.BUSINESS_HALL == batchOrder.installWay) {
                        if (orderStatus == OrderStatus.APPLY_CARD_RESERVED
                                || orderStatus == OrderStatus.FINISHED
                                || orderStatus == OrderStatus.CLOSED
                                || orderStatus == OrderStatus.REFUNDED
                                || orderStatus == OrderStatus.APPLY_CARD_TO_AUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_TO_ISSUE
                                || orderStatus == OrderStatus.APPLY_CARD_TO_DELIVERY
                                || orderStatus == OrderStatus.APPLY_CARD_DELIVERYED
                                || orderStatus == OrderStatus.REFUNDING
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_AUDIT
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED
                                || orderStatus == OrderStatus.PROCESSING
                        ) {
                            showPostInfo(3);

                        } else if (orderStatus == OrderStatus.TO_PAY) {
                            showPostInfo(30);
                        }
                    } else if (BatchApplyCardOrderInfo.InstallWay.POST == batchOrder.installWay) {
                        if (orderStatus == OrderStatus.APPLY_CARD_DELIVERYED
                                || orderStatus == OrderStatus.FINISHED
                                || orderStatus == OrderStatus.CLOSED
                                || orderStatus == OrderStatus.REFUNDED
                                || orderStatus == OrderStatus.REFUNDING
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_AUDIT
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT

                        ) {

                            showPostInfo(4);

                        } else if (orderStatus == OrderStatus.APPLY_CARD_TO_AUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_TO_ISSUE
                                || orderStatus == OrderStatus.APPLY_CARD_TO_DELIVERY


                                || orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED
                                || orderStatus == OrderStatus.PROCESSING
                        ) {
                            showPostInfo(5);

                        } else if (orderStatus == OrderStatus.TO_PAY) {
                            showPostInfo(50);
                        }
                    } else if (BatchApplyCardOrderInfo.InstallWay.AGENT_POS == batchOrder.installWay) {
                        if (orderStatus == OrderStatus.APPLY_CARD_TO_AUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_TO_ISSUE
                                || orderStatus == OrderStatus.APPLY_CARD_TO_DELIVERY

                                || orderStatus == OrderStatus.APPLY_CARD_DELIVERYED
                                || orderStatus == OrderStatus.FINISHED
                                || orderStatus == OrderStatus.CLOSED
                                || orderStatus == OrderStatus.REFUNDED
                                || orderStatus == OrderStatus.REFUNDING
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_AUDIT
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED
                                || orderStatus == OrderStatus.PROCESSING
                        ) {
                            showPostInfo(6);

                        }
                    }
                }
            }

            // The refunded notice is decided after the dispatch and does not depend on whether any
            // section was shown.
            if (orderStatus == OrderStatus.REFUNDED) {
                mLlNotify.setVisibility(View.VISIBLE);
            }

        } else {
            // Every order type other than BATCH_APPLY_CARD is cast to the single-application type
            // here.
            applyOrder = (ApplyCardOrderInfo) orderInfo;
            orderStatus = applyOrder.orderStatus;

            //审核未通过 --> 显示退款
            if (applyOrder.totalMoney != null && applyOrder.totalMoney != 0) {
                if (orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT) {
                    mBtnRefund.setVisibility(View.VISIBLE);
                }
            }

            // This tree mirrors the batch one but sends the same codes to showInstallInfo. The
            // BATCH_APPLY_CARD branch reads the vehicle list, and the APPLY_CARD branch reads
            // vehicleInfo.
            if (OrderType.BATCH_APPLY_CARD == applyOrder.orderType) {
                //客车
                if (VehicleInfo.VehicleType.PASSENGER_CAR == applyOrder.applyCardInfo.vehicleInfoList.get(0).vehicleType) {
                    if (ApplyCardOrderInfo.InstallWay.BUSINESS_HALL == applyOrder.installWay) {
                        if (orderStatus == OrderStatus.APPLY_CARD_RESERVED
                                || orderStatus == OrderStatus.FINISHED
                                || orderStatus == OrderStatus.CLOSED
                                || orderStatus == OrderStatus.REFUNDED
                                || orderStatus == OrderStatus.APPLY_CARD_TO_AUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_TO_ISSUE
                                || orderStatus == OrderStatus.APPLY_CARD_TO_DELIVERY
                                || orderStatus == OrderStatus.APPLY_CARD_DELIVERYED
                                || orderStatus == OrderStatus.REFUNDING
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_AUDIT
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED
                                || orderStatus == OrderStatus.PROCESSING
                        ) {

                            // Code 1 shows the booking card, the pay way, the label fee with
                            // coupon, and the total.
                            showInstallInfo(1);



                        } else if (orderStatus == OrderStatus.TO_PAY) {
                            showInstallInfo(10);
                        }
                    } else if (ApplyCardOrderInfo.InstallWay.HOME_SERVICE == applyOrder.installWay) {
                        // 待审核 待发卡
                        if (orderStatus == OrderStatus.APPLY_CARD_TO_AUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_TO_ISSUE
                                || orderStatus == OrderStatus.APPLY_CARD_TO_DELIVERY

                                || orderStatus == OrderStatus.FINISHED
                                || orderStatus == OrderStatus.CLOSED
                                || orderStatus == OrderStatus.REFUNDED
                                || orderStatus == OrderStatus.APPLY_CARD_DELIVERYED
                                || orderStatus == OrderStatus.REFUNDING
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_AUDIT
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED
                                || orderStatus == OrderStatus.PROCESSING

                        ) {
                            // Code 2 adds the courier card, the door fee and the full receiver
                            // section to the rows that code 1 shows, but not the booking card.
                            showInstallInfo(2);


                        } else if (orderStatus == OrderStatus.TO_PAY) {  //待支付  --->
                            showInstallInfo(20);
                        }
                    }

                } else if (VehicleInfo.VehicleType.TRUCK == applyOrder.applyCardInfo.vehicleInfoList.get(0).vehicleType) {
                    if (ApplyCardOrderInfo.InstallWay.BUSINESS_HALL == applyOrder.installWay) {
                        if (orderStatus == OrderStatus.APPLY_CARD_RESERVED
                                || orderStatus == OrderStatus.FINISHED
                                || orderStatus == OrderStatus.CLOSED
                                || orderStatus == OrderStatus.REFUNDED
                                || orderStatus == OrderStatus.APPLY_CARD_TO_AUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_TO_ISSUE
                                || orderStatus == OrderStatus.APPLY_CARD_TO_DELIVERY
                                || orderStatus == OrderStatus.APPLY_CARD_DELIVERYED
                                || orderStatus == OrderStatus.REFUNDING
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_AUDIT
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED
                                || orderStatus == OrderStatus.PROCESSING
                        ) {

                            // Code 3 shows the booking card and the pay way, but no label fee or
                            // receiver.
                            showInstallInfo(3);

                        } else if (orderStatus == OrderStatus.TO_PAY) {
                            showInstallInfo(30);
                        }
                    } else if (ApplyCardOrderInfo.InstallWay.POST == applyOrder.installWay) {
                        if (orderStatus == OrderStatus.APPLY_CARD_DELIVERYED
                                || orderStatus == OrderStatus.FINISHED
                                || orderStatus == OrderStatus.CLOSED
                                || orderStatus == OrderStatus.REFUNDED
                                || orderStatus == OrderStatus.REFUNDING
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_AUDIT
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT

                        ) {

                            // Code 4 shows the courier card, the courier fee and the receiver,
                            // plus the pay way when the order has a total.
                            showInstallInfo(4);

                        } else if (orderStatus == OrderStatus.APPLY_CARD_TO_AUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_TO_ISSUE
                                || orderStatus == OrderStatus.APPLY_CARD_TO_DELIVERY


                                || orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED
                                || orderStatus == OrderStatus.PROCESSING
                        ) {
                            // Code 5 is like code 4 but without the courier card.
                            showInstallInfo(5);

                        } else if (orderStatus == OrderStatus.TO_PAY) {
                            // Code 50 shows the courier fee and the receiver but no pay way,
                            // because 50 is outside the 1 to 5 pay-way range.
                            showInstallInfo(50);
                        }
                    } else if (ApplyCardOrderInfo.InstallWay.AGENT_POS == applyOrder.installWay) {
                        //待审核 待发卡
                        //已完成
                        //审核不通过
                        //已退款

                        if (orderStatus == OrderStatus.APPLY_CARD_TO_AUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_TO_ISSUE
                                || orderStatus == OrderStatus.APPLY_CARD_TO_DELIVERY

                                || orderStatus == OrderStatus.APPLY_CARD_DELIVERYED
                                || orderStatus == OrderStatus.FINISHED
                                || orderStatus == OrderStatus.CLOSED
                                || orderStatus == OrderStatus.REFUNDED
                                || orderStatus == OrderStatus.REFUNDING
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_AUDIT
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED
                                || orderStatus == OrderStatus.PROCESSING
                        ) {
                            // Code 6 shows the agent's name as the address and is the one code
                            // that skips the total row.
                            showInstallInfo(6);

                        }
                    }
                }
            } else if (OrderType.APPLY_CARD == applyOrder.orderType) {
                if (VehicleInfo.VehicleType.PASSENGER_CAR == applyOrder.applyCardInfo.vehicleInfo.vehicleType) {
                    if (ApplyCardOrderInfo.InstallWay.BUSINESS_HALL == applyOrder.installWay) {
                        if (orderStatus == OrderStatus.APPLY_CARD_RESERVED
                                || orderStatus == OrderStatus.FINISHED
                                || orderStatus == OrderStatus.CLOSED
                                || orderStatus == OrderStatus.REFUNDED
                                || orderStatus == OrderStatus.APPLY_CARD_TO_AUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_TO_ISSUE
                                || orderStatus == OrderStatus.APPLY_CARD_TO_DELIVERY
                                || orderStatus == OrderStatus.APPLY_CARD_DELIVERYED
                                || orderStatus == OrderStatus.REFUNDING
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_AUDIT
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED
                                || orderStatus == OrderStatus.PROCESSING
                        ) {

                            showInstallInfo(1);

                        } else if (orderStatus == OrderStatus.TO_PAY) {
                            showInstallInfo(10);
                        }
                    } else if (ApplyCardOrderInfo.InstallWay.HOME_SERVICE == applyOrder.installWay) {
                        // 待审核 待发卡
                        if (orderStatus == OrderStatus.APPLY_CARD_TO_AUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_TO_ISSUE
                                || orderStatus == OrderStatus.APPLY_CARD_TO_DELIVERY

                                || orderStatus == OrderStatus.FINISHED
                                || orderStatus == OrderStatus.CLOSED
                                || orderStatus == OrderStatus.REFUNDED
                                || orderStatus == OrderStatus.APPLY_CARD_DELIVERYED
                                || orderStatus == OrderStatus.REFUNDING
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_AUDIT
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED
                                || orderStatus == OrderStatus.PROCESSING

                        ) {

                            showInstallInfo(2);

                        } else if (orderStatus == OrderStatus.TO_PAY) {  //待支付  --->
                            showInstallInfo(20);
                        }
                    }

                } else if (VehicleInfo.VehicleType.TRUCK == applyOrder.applyCardInfo.vehicleInfo.vehicleType) {
                    if (ApplyCardOrderInfo.InstallWay.BUSINESS_HALL == applyOrder.installWay) {
                        if (orderStatus == OrderStatus.APPLY_CARD_RESERVED
                                || orderStatus == OrderStatus.FINISHED
                                || orderStatus == OrderStatus.CLOSED
                                || orderStatus == OrderStatus.REFUNDED
                                || orderStatus == OrderStatus.APPLY_CARD_TO_AUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_TO_ISSUE
                                || orderStatus == OrderStatus.APPLY_CARD_TO_DELIVERY
                                || orderStatus == OrderStatus.APPLY_CARD_DELIVERYED
                                || orderStatus == OrderStatus.REFUNDING
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_AUDIT
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED
                                || orderStatus == OrderStatus.PROCESSING
                        ) {
                            showInstallInfo(3);

                        } else if (orderStatus == OrderStatus.TO_PAY) {
                            showInstallInfo(30);
                        }
                    } else if (ApplyCardOrderInfo.InstallWay.POST == applyOrder.installWay) {
                        if (orderStatus == OrderStatus.APPLY_CARD_DELIVERYED
                                || orderStatus == OrderStatus.FINISHED
                                || orderStatus == OrderStatus.CLOSED
                                || orderStatus == OrderStatus.REFUNDED
                                || orderStatus == OrderStatus.REFUNDING
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_AUDIT
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT

                        ) {

                            showInstallInfo(4);

                        } else if (orderStatus == OrderStatus.APPLY_CARD_TO_AUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_TO_ISSUE
                                || orderStatus == OrderStatus.APPLY_CARD_TO_DELIVERY


                                || orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED
                                || orderStatus == OrderStatus.PROCESSING
                        ) {
                            showInstallInfo(5);

                        } else if (orderStatus == OrderStatus.TO_PAY) {
                            showInstallInfo(50);
                        }
                    } else if (ApplyCardOrderInfo.InstallWay.AGENT_POS == applyOrder.installWay) {
                        //待审核 待发卡
                        //已完成
                        //审核不通过
                        //已退款

                        if (orderStatus == OrderStatus.APPLY_CARD_TO_AUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_TO_ISSUE
                                || orderStatus == OrderStatus.APPLY_CARD_TO_DELIVERY

                                || orderStatus == OrderStatus.APPLY_CARD_DELIVERYED
                                || orderStatus == OrderStatus.FINISHED
                                || orderStatus == OrderStatus.CLOSED
                                || orderStatus == OrderStatus.REFUNDED
                                || orderStatus == OrderStatus.REFUNDING
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_AUDIT
                                || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT
                                || orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED
                                || orderStatus == OrderStatus.PROCESSING
                        ) {
                            showInstallInfo(6);

                        }
                    }
                }
            }

            // The single-application path shows the same refunded notice as the batch path.
            if (orderStatus == OrderStatus.REFUNDED) {
                mLlNotify.setVisibility(View.VISIBLE);
            }
        }
        // This is set at the end whatever branch ran, so the message-detail screen sees true once
        // any bind has completed.
        isCompleted = true;
    }

    /**
     * Maps four install ways to display text. Any other value, including null, gives an empty
     * string.
     */
    private String getInstallWayText(ApplyCardOrderInfo.InstallWay installWay) {
        if (ApplyCardOrderInfo.InstallWay.BUSINESS_HALL == installWay) {
            return "速通服务网点";
        }

        if (ApplyCardOrderInfo.InstallWay.POST == installWay) {
            return "邮寄";
        }

        if (ApplyCardOrderInfo.InstallWay.AGENT_POS == installWay) {
            return "航天科技代收";
        }

        if (ApplyCardOrderInfo.InstallWay.HOME_SERVICE == installWay) {
            return "上门安装";
        }
        return "";
    }

    /**
     * Maps five payment ways to display text. Any other value, including null, gives an empty
     * string, which leaves the pay-way row blank.
     */
    private String getPayWayText(PayWay payWay) {
        if (PayWay.ALIPAY == payWay) {
            return "支付宝";
        }
        if (PayWay.UPMP == payWay) {
            return "银联";
        }
        if (PayWay.BFB == payWay) {
            return "百度钱包";
        }
        if (PayWay.WECHAT == payWay) {
            return "微信支付";
        }
        if (PayWay.CCB == payWay) {
            return "建行支付";
        }
        return "";
    }

    /**
     * A single handler serves the refund button, the navigation icon, the message-detail row and
     * the courier row.
     */
    @OnClick({
            R.id.button_refund,
            R.id.iv_navigation,
            R.id.layout_message_detail,
            R.id.tl_courier})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_refund:
                Intent refundIntent = new Intent(this, RefundReasonActivity.class);
                // The refund screen receives the whole serialized order under the "orderInfo" key.
                refundIntent.putExtra("orderInfo", orderInfo);
                startActivity(refundIntent);
                break;
            case R.id.iv_navigation:
                Intent navigationIntent = new Intent(app, ServiceBranchMapActivity.class);
                // The booking result comes from the batch or single form, chosen by order type, so
                // the matching cast field must have been set by bindOrderInfo.
                navigationIntent.putExtra("bookResultNew", OrderType.BATCH_APPLY_CARD == orderInfo.orderType ?
                        batchOrder.bookResultNew : applyOrder.bookResultNew);
                startActivity(navigationIntent);
                break;
            case R.id.layout_message_detail:
                // Returns early when no order has been loaded yet, so a tap before the response
                // does nothing.
                if (orderInfo == null) return;
                Intent intent = new Intent(this, OrderMessageDetailActivity.class);
                // Tells the detail screen whether bindOrderInfo has finished.
                intent.putExtra("isComple", isCompleted);
                Bundle bundle = new Bundle();
                bundle.putSerializable("applyCardOrderInfo", orderInfo);
                // On the presenter path this is null, so the detail screen receives a null audit
                // record.
                bundle.putSerializable("refundAuditOrder", refundAuditOrder);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tl_courier:
                Intent kuaiDiIntent = new Intent(this, KuaiDiWebActivity.class);
                // A non-null batchOrder selects the batch courier info, and otherwise applyOrder's
                // is used. The chosen courierInfo is dereferenced next, so it must not be null.
                CourierInfo courierInfo = batchOrder != null ? batchOrder.courierInfo : applyOrder.courierInfo;
                // Both the company and the number must be non-blank, or the tap does nothing. The
                // tracking page receives them as "com" and "nu".
                if (ChineseTextUtils.isNotBlank(courierInfo.courierName) && ChineseTextUtils.isNotBlank(courierInfo.courierNo)) {
                    kuaiDiIntent.putExtra("com", courierInfo.courierName);
                    kuaiDiIntent.putExtra("nu", courierInfo.courierNo);
                    startActivity(kuaiDiIntent);

                }
                break;
        }
    }

    /*******************************
     *
     * 生命周期
     *
     *******************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it calls the presenter and the inherited loading and
        // toast helpers from BaseMvpActivity.
        loadOrderFromIntent();
    }

    @Override
    protected int getLayoutId() {
        // Layout whose views the @BindView fields refer to.
        return R.layout.activity_order_detail;
    }

    @Override
    protected IOrderDetailPresenter createPresenter() {
        // Presenter that serves loadOrderDetail and reports back through onOrderDetailLoaded.
        return new OrderDetailPresenter();
    }

    /**
     * 订单信息加载完成时，刷新页面
     *
     * @param orderInfo
     */
    @Override
    public void onOrderDetailLoaded(OrderInfo orderInfo) {
        // The presenter's result replaces orderInfo before binding. refundAuditOrder is left as it
        // was, which is null on this path.
        this.orderInfo = orderInfo;
        bindOrderInfo();
    }
}
