/*
 * Shows the details of a label replacement order and lets the user track shipments or submit
 * courier details for the returned label. onCreate reads the order number from the intent extra
 * "orderNo" and passes it to the presenter's loadLabelReplaceOrder. onLabelReplaceLoaded, the
 * LabelReplaceCallback method, receives a loaded order and stores it. It then shows or hides card
 * groups based on install way, order status and which courier fields are filled. onClick reads
 * that stored order, so the buttons act on whatever the last accepted load supplied.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.LabelReplaceOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ixvedor.mobile.R;

import app.util.SoftKeyboardResizer;
import app.util.CardUtils;
import app.util.ToastUtil;
import app.util.DateUtil;
import app.util.ChineseTextUtils;

import presenter2.OrderLabelReplacePresenter;

import app.presenter5.LabelReplaceOrderPresenter;

import app.ui.listener.LabelReplaceCallback;

/**
 * The declared presenter type is OrderLabelReplacePresenter, while createPresenter supplies a
 * LabelReplaceOrderPresenter; implementing LabelReplaceCallback gives the loaded order a way back
 * into this activity.
 */
public class OrderLabelReplaceDetailActivity extends BaseMvpActivity<OrderLabelReplacePresenter> implements LabelReplaceCallback{

    /**
     * Return-address card; onLabelReplaceLoaded makes it visible only for home-service orders in
     * the statuses checked there.
     */
    @BindView(R.id.cv_post_address)
    CardView postAddressCv;
    /**
     * Made visible in place of mBtnSubmit once the order already has both return courier fields.
     */
    @BindView(R.id.btn_query_old)
    Button mBtnQueryOld;
    @BindView(R.id.btn_query)
    Button mBtnQuery;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.cv_install_way)
    CardView installWayCv;

    @BindView(R.id.cv_logistics_new)
    CardView logisticsNewCv;

    @BindView(R.id.cv_invoice_header)
    CardView invoiceHeaderCv;

    /**
     * The three install rows pair a label view (mTvInstallOne to Three) with a value view
     * (mTvContentOne to Three); what they show depends on the install way.
     */
    @BindView(R.id.tr_install_way_two)
    TableRow mTrInstallTwo;
    @BindView(R.id.tr_install_way_three)
    TableRow mTrInstallThree;
    @BindView(R.id.tr_post_address)
    TableRow mTrPostAddress;
    @BindView(R.id.tr_old_company)
    TableRow mTrOldCompany;
    @BindView(R.id.tr_logistics_old)
    TableRow mTrLogisticsOld;
    @BindView(R.id.tr_logistics_new)
    TableRow mTrLogisticsNew;
    @BindView(R.id.tr_install_way_one)
    TableRow mTrInstallOne;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;

    @BindView(R.id.tr_invoice_header)
    TableRow mTrInvoiceHeader;
    @BindView(R.id.tv_order_no)
    TextView mTvOrderNo;
    @BindView(R.id.tv_car_no)
    TextView mTvCarNo;
    @BindView(R.id.tv_label_no)
    TextView mTvLabelNo;
    @BindView(R.id.tv_content_one)
    TextView mTvContentOne;
    @BindView(R.id.tv_content_two)
    TextView mTvContentTwo;
    @BindView(R.id.tv_content_three)
    TextView mTvContentThree;
    @BindView(R.id.tv_logistics_new)
    TextView mTvLogisticsNew;
    @BindView(R.id.tv_post_address)
    TextView mTvPostAddress;
    @BindView(R.id.tv_logistics_old)
    TextView mTvLogisticsOld;
    @BindView(R.id.tv_old_company)
    TextView mTvOldCompany;
    @BindView(R.id.tv_install_way_one)
    TextView mTvInstallOne;
    @BindView(R.id.tv_install_way_two)
    TextView mTvInstallTwo;
    @BindView(R.id.tv_install_way_three)
    TextView mTvInstallThree;
    /**
     * Inputs for the return parcel's courier company and tracking number; hidden and replaced by
     * the read-only text views when the order already has both.
     */
    @BindView(R.id.et_old_company)
    EditText mEtOldCompany;
    @BindView(R.id.et_logistics)
    EditText mEtLogistics;
    @BindView(R.id.tv_invoice_header)
    TextView mTvInvoiceHeader;

    /**
     * Service charge card and row are shown only for home-service orders, filled from the order's
     * home-service fee.
     */
    @BindView(R.id.cv_tr_service_charge_header)
    CardView service_charge_header;
    @BindView(R.id.tr_service_charge)
    TableRow mTrServiceCharge;
    @BindView(R.id.tv_service_charge)
    TextView mTvServiceCharge;

    /**
     * Last order accepted by onLabelReplaceLoaded; null until then, and read by every button
     * handler.
     */
    private LabelReplaceOrderInfo orderInfo;

    /**
     * One handler for the three buttons, chosen by view id.
     */
    @OnClick({R.id.btn_query,R.id.btn_query_old,R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_query:
                // Tracks the new label's outgoing shipment using the courier company and number
                // from the loaded order.
                presenter.trackExpress(orderInfo.couriesCompony,orderInfo.couriesNo);
                break;
            case R.id.btn_query_old:
                // The old-label query runs only when both return courier fields are set; otherwise
                // the click does nothing.
                if(ChineseTextUtils.isNotBlank(orderInfo.expressCompany) && ChineseTextUtils.isNotBlank(orderInfo.expressNo)){
                    presenter.openLogistics(orderInfo.expressCompany,orderInfo.expressNo);
                }
                break;
            case R.id.btn_submit:
                // Both inputs are trimmed, so whitespace-only input counts as blank; company is
                // checked before number, so only the first missing one is reported.
                if(ChineseTextUtils.isBlank(mEtOldCompany.getText().toString().trim())){
                    ToastUtil.showLong(this,"请输入快递公司");
                }else if (ChineseTextUtils.isBlank(mEtLogistics.getText().toString().trim())){
                    ToastUtil.showLong(this,"请输入快递单号");
                }else{
                    // Values are read and trimmed again here rather than reused from the checks
                    // above.
                    presenter.replaceLabelOrder(mEtOldCompany.getText().toString().trim(),mEtLogistics.getText().toString().trim());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard helper is applied only from API 19 (KITKAT) up; adjust-resize mode is set
        // on every version so the window shrinks when the keyboard opens.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            SoftKeyboardResizer.assistActivity(this);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The order number is passed on exactly as found in the intent, including null when the
        // extra is absent.
        String orderNo = getIntent().getStringExtra("orderNo");
        presenter.loadLabelReplaceOrder(orderNo);
    }

    /**
     * Supplies the LabelReplaceOrderPresenter implementation for the declared
     * OrderLabelReplacePresenter type.
     */
    @Override
    protected OrderLabelReplacePresenter createPresenter() {
        return new LabelReplaceOrderPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_labelreplace_detail;
    }

    /**
     * Fills the screen in four independent steps: header fields, install-way block,
     * return-shipping block, new-label shipping row. Each text is set only when its value is
     * non-blank, so otherwise the view keeps its layout default.
     */
    @Override
    public void onLabelReplaceLoaded(LabelReplaceOrderInfo info) {
        // An order without vehicle license data is ignored entirely, and orderInfo keeps its
        // previous value.
        if(info == null || info.vehicleInfo == null || info.vehicleInfo.vehicleLicense == null){
            return;
        }
        orderInfo = info;
        if(ChineseTextUtils.isNotBlank(info.orderNo)){
            mTvOrderNo.setText(info.orderNo);
        }
        if(ChineseTextUtils.isNotBlank(info.createTime)){
            // createTime must be a numeric string; Long.parseLong throws NumberFormatException on
            // anything else before the value is formatted.
            mTvCreateTime.setText(DateUtil.formatMinuteLong(Long.parseLong(info.createTime)));
        }
        if(ChineseTextUtils.isNotBlank(info.vehicleInfo.vehicleLicense.licensePlateNumber)){
            mTvCarNo.setText(info.vehicleInfo.vehicleLicense.licensePlateNumber);
        }
        if(ChineseTextUtils.isNotBlank(info.labelNo)){
            mTvLabelNo.setText(info.labelNo);
        }
        // All three rows start visible. A business-hall order without booking data hides them
        // again. An install way other than the two checked leaves them visible with their default
        // labels.
        if(info.installWay != null){
            installWayCv.setVisibility(View.VISIBLE);
            mTrInstallOne.setVisibility(View.VISIBLE);
            mTrInstallTwo.setVisibility(View.VISIBLE);
            mTrInstallThree.setVisibility(View.VISIBLE);
            if(LabelReplaceOrderInfo.InstallWay.BUSINESS_HALL == info.installWay){
                if(info.bookResultNew != null){
                    if(ChineseTextUtils.isNotBlank(info.bookResultNew.bookHallName)){
                        mTvContentOne.setText(info.bookResultNew.bookHallName);
                    }
                    if(ChineseTextUtils.isNotBlank(info.bookResultNew.address)){
                        mTvContentTwo.setText(info.bookResultNew.address);
                    }
                    if(ChineseTextUtils.isNotBlank(info.bookResultNew.date)){
                        // Only the date is checked; timeSlot is appended after a space as it
                        // stands.
                        mTvContentThree.setText(info.bookResultNew.date+" "+info.bookResultNew.timeSlot);
                    }
                }else{
                    installWayCv.setVisibility(View.GONE);
                    mTrInstallOne.setVisibility(View.GONE);
                    mTrInstallTwo.setVisibility(View.GONE);
                    mTrInstallThree.setVisibility(View.GONE);
                }
            }else if(LabelReplaceOrderInfo.InstallWay.HOME_SERVICE == info.installWay){
                // For home service the labels are rewritten to door address, recipient and contact
                // phone, and the values come from info.address.
                mTvInstallOne.setText("上门地址:");
                mTvInstallTwo.setText("收  件  人:");
                mTvInstallThree.setText("联系电话:");
                if(info.address != null){
                    if(ChineseTextUtils.isNotBlank(info.address.getDetailsDetails())){
                        mTvContentOne.setText(info.address.getDetailsDetails());
                    }
                    if(ChineseTextUtils.isNotBlank(info.address.linkman)){
                        mTvContentTwo.setText(info.address.linkman);
                    }
                    if(ChineseTextUtils.isNotBlank(info.address.telephoneNo)){
                        mTvContentThree.setText(info.address.telephoneNo);
                    }
                }
                service_charge_header.setVisibility(View.VISIBLE);
                mTrServiceCharge.setVisibility(View.VISIBLE);
                // payItem.homeService is converted by CardUtils.formatLongFenToYuan and suffixed
                // with the yuan unit.
                mTvServiceCharge.setText(CardUtils.formatLongFenToYuan(info.payItem.homeService)+"元");
                if(ChineseTextUtils.isNotBlank(info.invoice)){
                    invoiceHeaderCv.setVisibility(View.VISIBLE);
                    mTrInvoiceHeader.setVisibility(View.VISIBLE);
                    mTvInvoiceHeader.setText(info.invoice);
                }
            }
        }

        // The return block needs both conditions: a home-service order and one of five statuses
        // (LABEL_REPLACE_TOSENDBACK, LABEL_REPLACE_TO_INSEND, LABEL_REPLACE_DELIVERY,
        // LABEL_REPLACE_DELIVERYED, FINISHED).
        if((OrderStatus.LABEL_REPLACE_TOSENDBACK == info.orderStatus || OrderStatus.LABEL_REPLACE_TO_INSEND == info.orderStatus
                ||OrderStatus.LABEL_REPLACE_DELIVERY == info.orderStatus ||OrderStatus.LABEL_REPLACE_DELIVERYED == info.orderStatus
        || OrderStatus.FINISHED == info.orderStatus)&& LabelReplaceOrderInfo.InstallWay.HOME_SERVICE == info.installWay){
            postAddressCv.setVisibility(View.VISIBLE);
            mTrPostAddress.setVisibility(View.VISIBLE);
            mTrOldCompany.setVisibility(View.VISIBLE);
            mTrLogisticsOld.setVisibility(View.VISIBLE);
            // The return address shown is a fixed string, not read from the order.
            mTvPostAddress.setText("示例市示例区示例路1号示例大厦A座101室客服服务中心，000-00000000");
            // Once both courier fields are on record, the inputs become read-only text and the
            // query button replaces submit; otherwise inputs and submit stay as the layout has
            // them.
            if(ChineseTextUtils.isNotBlank(info.expressCompany)&&ChineseTextUtils.isNotBlank(info.expressNo)){
                mEtLogistics.setVisibility(View.GONE);
                mTvLogisticsOld.setVisibility(View.VISIBLE);
                mEtOldCompany.setVisibility(View.GONE);
                mTvOldCompany.setVisibility(View.VISIBLE);
                mTvLogisticsOld.setText(info.expressNo);
                mTvOldCompany.setText(info.expressCompany);
                mBtnSubmit.setVisibility(View.GONE);
                mBtnQueryOld.setVisibility(View.VISIBLE);
            }
        }

        // The new-label shipping row depends only on couriesNo, regardless of install way or
        // status.
        if(ChineseTextUtils.isNotBlank(info.couriesNo)){
            logisticsNewCv.setVisibility(View.VISIBLE);
            mTrLogisticsNew.setVisibility(View.VISIBLE);
            mTvLogisticsNew.setText(info.couriesNo);
        }

    }
}
