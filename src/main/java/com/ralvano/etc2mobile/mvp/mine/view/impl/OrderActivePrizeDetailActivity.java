/*
 * Shows the detail of one prize order. onCreate sends the "orderNo" intent extra to the presenter
 * and then hides every optional row. The loaded order comes back through onPrizeDetailLoaded into
 * bindOrderInfo, which picks a layout from the order's type, fills the shared text views, and
 * reveals extra rows according to its status. The rows only stay visible if the callback arrives
 * after onCreate returns; otherwise the hide calls that follow loadOrderNo would undo what
 * bindOrderInfo revealed.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvano.etc2mobile.data.entity.ActivePrizeDetailOrderInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ixvedor.mobile.R;

import app.ui.listener.PrizeDetailCallback;
import presenter2.ActivePrizeOrderContract;
import app.presenter5.ActivePrizeOrderPresenter;
import app.util.DateUtil;

public class OrderActivePrizeDetailActivity extends BaseMvpActivity<ActivePrizeOrderContract>
        implements PrizeDetailCallback {

    @BindView(R.id.tv_active_orderno)
    TextView mTvOrderNo;
    @BindView(R.id.tv_active_date)
    TextView mTvOrderDate;
    @BindView(R.id.tv_active_get_way)
    TextView mTvOrderGetWay;
    @BindView(R.id.tv_active_order_tang)
    TextView mTvOrderTang;
    @BindView(R.id.tv_active_price_name)
    TextView mTvOrderPrizeName;
    @BindView(R.id.tv_active_found_time)
    TextView mTvOrderFoundTime;
    @BindView(R.id.tv_active_lose_time)
    TextView mTvOrderLoseTime;
    @BindView(R.id.tv_active_send_time)
    TextView mTvOrderSendTime;
    /**
     * Holds the express number; mTvOrderStong1 holds the courier company followed by a colon, so
     * company "Acme" and number "123" show as "Acme:" and "123".
     */
    @BindView(R.id.tv_active_stong)
    TextView mTvOrderStong;
    @BindView(R.id.tv_active_stong1)
    TextView mTvOrderStong1;
    @BindView(R.id.tv_active_get_time)
    TextView mTvOrderGetTime;
    /**
     * Label for mTvOrderGetTime; bindOrderInfo switches it between sign-for time and cancel time
     * because both cases share one row.
     */
    @BindView(R.id.tv_active_get_time1)
    TextView mTvOrderGetTime1;

    /**
     * Shown only for type "2" orders and hidden again in onCreate until then.
     */
    @BindView(R.id.tl_active_prize_detail)
    TableLayout mTlOrderDetail;
    @BindView(R.id.tv_active_get_person)
    TextView mTvOrderGetPerson;
    @BindView(R.id.tv_active_phone)
    TextView mTvOrderPhone;
    @BindView(R.id.tv_active_address)
    TextView mTvOrderAddress;
    /**
     * This class never changes the visibility of this row or of the date, delivery-way and
     * prize-name rows below.
     */
    @BindView(R.id.tr_active_orderno)
    TableRow mTrOrderNo;
    @BindView(R.id.tr_active_date)
    TableRow mTrOrderDate;
    @BindView(R.id.tr_active_get_way)
    TableRow mTrOrderGetWay;
    @BindView(R.id.tr_active_order_tang)
    TableRow mTrOrderTang;
    @BindView(R.id.tr_active_price_name)
    TableRow mTrOrderPrizeName;
    @BindView(R.id.tr_active_found_time)
    TableRow mTrOrderFoundTime;
    @BindView(R.id.tr_active_lose_time)
    TableRow mTrOrderLoseTime;
    @BindView(R.id.tr_active_send_time)
    TableRow mTrOrderSendTime;
    @BindView(R.id.tr_active_stong)
    TableRow mTrOrderStong;
    @BindView(R.id.tr_active_get_time)
    TableRow mTrOrderGetTime;


    @Override
    protected ActivePrizeOrderContract createPresenter() {
        // The presenter built here is the one loadOrderNo asks to fetch the order.
        return new ActivePrizeOrderPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_activer_detail;
    }

    private void loadOrderNo() {
        // A missing extra gives null, which goes to the presenter unchanged.
        String orderNo = getIntent().getStringExtra("orderNo");
        presenter.loadOrderDetail(orderNo);

    }

    /**
     * 绑定数据
     */
    private void bindOrderInfo(ActivePrizeDetailOrderInfo data) {
        // A null order or a null type leaves every optional row hidden as onCreate set it. A type
        // other than "1" or "2" does the same, apart from what the layout already shows.
        if (data != null) {
            if (data.type != null) {
                // Type "1" is pickup at a business hall: the hall row is shown and filled with
                // businessHall.
                if (data.type.equals("1")) {
                    mTrOrderTang.setVisibility(View.VISIBLE);

                    mTvOrderNo.setText(data.orderNo);
                    String createTime = DateUtil.formatMinute(data.createTime);
                    mTvOrderDate.setText(createTime);
                    mTvOrderGetWay.setText("营业厅自取");
                    mTvOrderPrizeName.setText(data.prize);
                    mTvOrderTang.setText(data.businessHall);

                    // Status "1A" adds no time row. "1B" shows the found-time row and "0C" the
                    // lose-time row, and both take their time from lastUpdTime. Any other status
                    // adds nothing.
                    if (!data.status.equals("1A")) {
                        if (data.status.equals("1B")) {
                            mTrOrderFoundTime.setVisibility(View.VISIBLE);
                            String successTime = DateUtil.formatMinute(data.lastUpdTime);
                            mTvOrderFoundTime.setText(successTime);
                        } else if (data.status.equals("0C")) {
                            mTrOrderLoseTime.setVisibility(View.VISIBLE);
                            String loseTime = DateUtil.formatMinute(data.lastUpdTime);
                            mTvOrderLoseTime.setText(loseTime);
                        }
                    }
                } else if (data.type.equals("2")) {
                    // Type "2" is express delivery. The table holding the consignee fields becomes
                    // visible.
                    mTlOrderDetail.setVisibility(View.VISIBLE);
                    mTvOrderNo.setText(data.orderNo);
                    // createTime is only formatted when it is present, so a null leaves the date
                    // view with its layout text.
                    if (data.createTime != null) {
                        String createTime = DateUtil.formatMinute(data.createTime);
                        mTvOrderDate.setText(createTime);
                    }
                    mTvOrderGetWay.setText("快递邮寄");
                    mTvOrderPrizeName.setText(data.prize);
                    mTvOrderGetPerson.setText(data.consigneeName);
                    mTvOrderPhone.setText(data.consigneeMobile);
                    mTvOrderAddress.setText(data.consigneeAddress);

                    // Status "0A" adds nothing. "0B" shows send time and tracking. "1B" also shows
                    // the sign-for time. "0D" shows only the cancel time. Signing and cancelling
                    // both read lastUpdTime into the same row.
                    if (!data.status.equals("0A")) {
                        if (data.status.equals("0B")) {
                            mTrOrderSendTime.setVisibility(View.VISIBLE);
                            // The tracking row appears only when company and number are both
                            // non-null. The texts below are set either way, so a null company
                            // gives the text "null:" in a row that stays hidden.
                            if (data.expressCompany != null && data.expressNumber != null) {
                                mTrOrderStong.setVisibility(View.VISIBLE);
                            }
                            if (data.sendTime != null) {
                                String sendTime = DateUtil.formatMinute(data.sendTime);
                                mTvOrderSendTime.setText(sendTime);
                            }
                            mTvOrderStong1.setText(data.expressCompany + ":");
                            mTvOrderStong.setText(data.expressNumber);
                        } else if (data.status.equals("1B")) {
                            mTrOrderSendTime.setVisibility(View.VISIBLE);
                            if (data.expressCompany != null && data.expressNumber != null) {
                                mTrOrderStong.setVisibility(View.VISIBLE);
                            }
                            mTrOrderGetTime.setVisibility(View.VISIBLE);
                            if (data.sendTime != null) {
                                String sendTime = DateUtil.formatMinute(data.sendTime);
                                mTvOrderSendTime.setText(sendTime);
                            }
                            mTvOrderStong1.setText(data.expressCompany + ":");
                            mTvOrderStong.setText(data.expressNumber);
                            // The label is set here on each bind because the same row shows the
                            // cancel label for status "0D".
                            mTvOrderGetTime1.setText("签收时间：");
                            if (data.lastUpdTime != null) {
                                String getTime = DateUtil.formatMinute(data.lastUpdTime);
                                mTvOrderGetTime.setText(getTime);
                            }
                        } else if (data.status.equals("0D")) {
                            mTrOrderGetTime.setVisibility(View.VISIBLE);
                            // Only the time row is revealed for a cancelled delivery; the
                            // send-time and tracking rows stay hidden.
                            mTvOrderGetTime1.setText("取消时间：");
                            if (data.lastUpdTime != null) {
                                String cancelTime = DateUtil.formatMinute(data.lastUpdTime);
                                mTvOrderGetTime.setText(cancelTime);
                            }
                        }
                    }

                }
            }

        }

    }

    @Override
    public void onPrizeDetailLoaded(ActivePrizeDetailOrderInfo activePrizeDetailOrderInfo) {
        // Entry point for the presenter's result; all view updates go through bindOrderInfo.
        bindOrderInfo(activePrizeDetailOrderInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is sent before the rows are hidden. This works only because the result is
        // delivered after onCreate returns.
        loadOrderNo();
        mTrOrderTang.setVisibility(View.GONE);
        mTrOrderFoundTime.setVisibility(View.GONE);
        mTrOrderLoseTime.setVisibility(View.GONE);
        mTrOrderSendTime.setVisibility(View.GONE);
        mTrOrderStong.setVisibility(View.GONE);
        mTrOrderGetTime.setVisibility(View.GONE);
        mTlOrderDetail.setVisibility(View.GONE);
    }
}
