/*
 * Shows the details of one road-debt order, identified by the "orderNo" intent extra. onCreate
 * asks the presenter to load that order, and the result arrives in showRoadDebt, which hands it to
 * bindOrderInfo. bindOrderInfo fills the views that the binding class injects. It shows the
 * pay-way row only for a paid total and hides the whole invoice section when no invoice is needed.
 * Otherwise it fills the invoice fields either for pickup or for mail.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvano.etc2mobile.data.entity.PayWay;
import com.ralvano.etc2mobile.data.entity.RoadDebtOrderInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ixvedor.mobile.R;

import app.presenter3.RoadDebtOrderPresenter;
import app.view3.RoadDebtView;

import app.contract3.RoadDebtDetailPresenter;

import app.util.CardUtils;
import app.util.DateUtil;

public class RoadDebtDetailsActivity extends BaseMvpActivity<RoadDebtDetailPresenter> implements RoadDebtView{

    /**
     * These fields are assigned by RoadDebtDetailsActivity_ViewBinding, which writes them
     * directly, so they cannot be private.
     */
    @BindView(R.id.text_deal_no) TextView mTextDealNo;
    @BindView(R.id.text_car_no) TextView mTextCarNo;
    @BindView(R.id.text_debt_price) TextView mTextDebtPricar;

    @BindView(R.id.tr_debt_way) View mTrDebtWay;
    @BindView(R.id.text_debt_way) TextView mTextDebtWay;
    @BindView(R.id.text_create_date) TextView mTextCreateDate;

    @BindView(R.id.group_invoice_type) View mGroupInvoiceType;
    @BindView(R.id.group_invoice_title) View mGroupInvoiceTitle;
    @BindView(R.id.text_invoice_type) TextView mTextInvoiceType;
    @BindView(R.id.text_invoice_title) TextView mTextInvoiceTitle;


    @BindView(R.id.group_obtain_address) View mGroupObtainAddress;
    @BindView(R.id.text_obtain_address) TextView mTextObtainAddress;

    @BindView(R.id.group_post_address) View mGroupPostAddress;
    @BindView(R.id.group_post_code) View mGroupPostCode;
    @BindView(R.id.group_linkman) View mGroupLinkman;
    @BindView(R.id.group_moblie_no) View mGroupMoblieNo;

    @BindView(R.id.text_post_address) TextView mTextPostAddress;
    @BindView(R.id.text_post_code) TextView mTextPostCode;
    @BindView(R.id.text_linkman) TextView mTextLinkman;
    @BindView(R.id.text_moblie_no) TextView mTextMobileNo;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_road_debt_details;
    }

    @Override
    protected RoadDebtDetailPresenter createPresenter() {
        return new RoadDebtOrderPresenter();
    }

    /**
     *查询支付订单结果
     */

    private void loadOrderDetail(){
        // A missing extra gives null, and it is passed on unchanged.
        String orderNo=getIntent().getStringExtra("orderNo");
        presenter.loadOrderDetail(orderNo);
    }



    /**
     * A null info or roadDebt returns early and leaves every view at its layout default.
     */
    private void bindOrderInfo(RoadDebtOrderInfo info){
        if(info==null || info.roadDebt==null){
            return;
        }
        mTextDealNo.setText(info.roadDebt.dealNo);
        mTextCarNo.setText(info.roadDebt.cardPlateNumber);
        // debtPrice is a long amount in fen, passed through CardUtils.formatLongFenToYuan, with
        // the yuan sign appended.
        mTextDebtPricar.setText(CardUtils.formatLongFenToYuan(info.roadDebt.debtPrice)+"元");

        // debt way
        if(info.payInfo!=null&&info.totalMoney!=null &&info.totalMoney!=0){
            mTrDebtWay.setVisibility(View.VISIBLE);
            mTextDebtWay.setText(payWayName(info.payInfo.payWay));
        }

        // createTime is formatted as a millisecond timestamp using the pattern shown.
        mTextCreateDate.setText(DateUtil.formatMillisString(info.createTime,"yyyy-MM-dd HH:mm"));

        // invoice status
        if(!info.needInvoice){
            mGroupInvoiceType.setVisibility(View.GONE);
            mGroupInvoiceTitle.setVisibility(View.GONE);
            mGroupObtainAddress.setVisibility(View.GONE);
            mGroupPostAddress.setVisibility(View.GONE);
            mGroupPostCode.setVisibility(View.GONE);
            mGroupLinkman.setVisibility(View.GONE);
            mGroupMoblieNo.setVisibility(View.GONE);
        }
        else {
            // obtainType 0 is self-pickup and any other value is mail. Only pickup shows the
            // obtain-address group, with the channel's address.
            if(info.obtainType==0){

                mTextInvoiceType.setText("自取");
                // A missing channel shows an empty address.
                mTextObtainAddress.setText(info.roadDebt.roadDebtChannel==null?"":info.roadDebt.roadDebtChannel.address);

                if(info.roadDebt.roadDebtChannel!=null && !TextUtils.isEmpty(info.roadDebt.roadDebtChannel.telNo)){
                    mTextMobileNo.setText(info.roadDebt.roadDebtChannel.telNo);
                }
                else {
                    mTextMobileNo.setText("");
                }

                // The mobile-number group is left untouched here, so in pickup mode it shows the
                // channel's phone number or an empty string.
                mGroupPostAddress.setVisibility(View.GONE);
                mGroupPostCode.setVisibility(View.GONE);
                mGroupLinkman.setVisibility(View.GONE);
                mGroupObtainAddress.setVisibility(View.VISIBLE);
            }
            else {
                mTextInvoiceType.setText("邮寄");
                mGroupObtainAddress.setVisibility(View.GONE);
                // Each post field falls back to an empty string when info.address is null, and the
                // phone field reuses mTextMobileNo.
                mTextPostAddress.setText(info.address==null?"":info.address.getDetailsDetails());
                mTextPostCode.setText(info.address==null?"":info.address.postCode);
                mTextLinkman.setText(info.address==null?"":info.address.linkman);
                mTextMobileNo.setText(info.address==null?"":info.address.telephoneNo);
            }
            // The invoice title is set in both the pickup and the mail branch.
            mTextInvoiceTitle.setText(info.invoiceTitle==null?"":info.invoiceTitle.title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadOrderDetail();
    }

    @Override
    public void showRoadDebt(RoadDebtOrderInfo roadDebtInfo) {
        bindOrderInfo(roadDebtInfo);
    }

    /**
     * Maps five PayWay constants to display labels using reference equality. Any other value,
     * including null, returns an empty string.
     */
    private String payWayName(PayWay payWay) {

        if(PayWay.ALIPAY==payWay){
          return   "支付宝";
        }
       else if(PayWay.UPMP==payWay){
            return  "银联";
        }
        else if(PayWay.BFB==payWay){
            return  "百度钱包";
        }
        else if(PayWay.WECHAT==payWay){
            return  "微信支付";
        }
        else if(PayWay.CCB==payWay){
            return   "建行支付";
        }
        return "";
    }



}
