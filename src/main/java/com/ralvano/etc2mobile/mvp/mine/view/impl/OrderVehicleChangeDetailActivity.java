/*
 * Shows the detail page of a vehicle-information change order. onCreate reads the order number
 * from the launching intent and asks the presenter to load that order. The loaded CarMsgInfo
 * arrives through onCarMsgLoaded, which fills the order summary and photo status, then picks the
 * install section by installWay, and adds the return-shipment and new-shipment cards only for home
 * service. The methods here only ever set sections to VISIBLE and never hide them, so anything not
 * shown keeps the visibility the layout gives it. Button clicks read back the text these methods
 * wrote and pass it to the presenter.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.CarMsgInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.presenter5.OrderDetailPresenter2;
import app.ui.listener.CarMsgCallback;
import app.util.CardUtils;
import app.util.ChineseTextUtils;
import app.util.DateUtil;

import contract.OrderDetailContract;

/**
 * 车辆信息变更的订单详情
 */

@SuppressLint("NonConstantResourceId")
public class OrderVehicleChangeDetailActivity extends BaseMvpActivity<OrderDetailContract> implements CarMsgCallback {

    /**
     * The binding class assigns each of these views from the id in its annotation and sets them
     * back to null on unbind, so they can be used only between those two points.
     */
    @BindView(R.id.tv_label_no)
    TextView mTvLabelNo;
    @BindView(R.id.tv_install_way_one)
    TextView mTvInstallOne;
    @BindView(R.id.tv_install_way_two)
    TextView mTvInstallTwo;
    @BindView(R.id.tv_install_way_three)
    TextView mTvInstallThree;
    @BindView(R.id.tv_content_one)
    TextView mTvContentOne;
    @BindView(R.id.tv_content_two)
    TextView mTvContentTwo;
    @BindView(R.id.tv_content_three)
    TextView mTvContentThree;
    @BindView(R.id.tr_service_charge)
    TableRow mTrServiceCharge;
    @BindView(R.id.tv_service_charge)
    TextView mTvServiceCharge;
    @BindView(R.id.tr_invoice_header)
    TableRow mTrInvoiceHeader;
    @BindView(R.id.tv_invoice_header)
    TextView mTvInvoiceHeader;
    @BindView(R.id.tr_post_address)
    TableRow mTrPostAddress;
    @BindView(R.id.tv_post_address)
    TextView mTvPostAddress;
    @BindView(R.id.tr_logistics_old)
    TableRow mTrLogisticsOld;
    @BindView(R.id.tr_old_company)
    TableRow mTrOldCompany;
    /**
     * Read-only twin of mEtOldCompany; mTvLogisticsOld pairs with mEtLogistics the same way, and
     * showOldLogistics hides the edit field and shows the text once the server already has both
     * values.
     */
    @BindView(R.id.tv_old_company)
    TextView mTvOldCompany;
    @BindView(R.id.et_old_company)
    EditText mEtOldCompany;
    @BindView(R.id.et_logistics)
    EditText mEtLogistics;
    @BindView(R.id.tv_logistics_old)
    TextView mTvLogisticsOld;
    @BindView(R.id.tv_car_no)
    TextView mTvCarNo;
    @BindView(R.id.tv_order_no)
    TextView mTvOrderNo;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.btn_query_old)
    Button mBtnQueryOld;
    @BindView(R.id.tr_logistics_new)
    TableRow mTrLogisticsNew;
    @BindView(R.id.tv_logistics_new)
    TextView mTvLogisticsNew;
    @BindView(R.id.btn_query)
    Button mBtnQuery;

    @BindView(R.id.tr_install_way_one)
    TableRow mTrInstallOne;
    @BindView(R.id.tr_install_way_two)
    TableRow mTrInstallTwo;
    @BindView(R.id.tr_install_way_three)
    TableRow mTrInstallThree;

    @BindView(R.id.action_bar)
    MyActionBar myActionBar;
    @BindView(R.id.cv_car_img)
    CardView carImgCv;
    @BindView(R.id.cv_install_way)
    CardView installWayCv;
    @BindView(R.id.cv_service_charge)
    CardView serviceChargeCv;
    @BindView(R.id.cv_invoice_header)
    CardView invoiceHeaderCv;
    @BindView(R.id.cv_post_address)
    CardView postAddressCv;
    @BindView(R.id.cv_logistics_new)
    CardView logisticsNewCv;

    @BindView(R.id.tr_car_img_one)
    TableRow tr_car_img_one;
    @BindView(R.id.tr_car_img_two)
    TableRow tr_car_img_two;
    @BindView(R.id.tr_car_img_three)
    TableRow tr_car_img_three;
    @BindView(R.id.tv_car_img_content_one)
    TextView tv_car_img_content_one;
    @BindView(R.id.tv_car_img_content_two)
    TextView tv_car_img_content_two;
    @BindView(R.id.tv_car_img_content_three)
    TextView tv_car_img_content_three;

    /**
     * Action bar id 1 acts as the back control; every other id goes to the base class handling.
     */
    @Override
    public void onActionBarClick(View view, int viewId) {
        if (viewId == 1) {
            onBackPressed();
        } else
            super.onActionBarClick(view, viewId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_vehicle_change_detail;
    }

    /**
     * presenter and myActionBar are used only after super.onCreate returns, so this call must stay
     * first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the intent has no "orderNo" extra, null is passed to the presenter unchanged.
        String orderNo = getIntent().getStringExtra("orderNo");
        presenter.loadOrderDetail(orderNo);
        myActionBar.setOnActionBarClickListener(this);
    }

    @Override
    protected OrderDetailContract createPresenter() {
        return new OrderDetailPresenter2();
    }

    /**
     * Entry point for the loaded order. A null order returns before any view changes, so the
     * screen stays in its layout state.
     */
    @Override
    public void onCarMsgLoaded(CarMsgInfo orderInfo) {
        if (orderInfo == null) {
            return;
        }

        // 订单信息
        bindOrderInfo(orderInfo);

        // 车辆信息
        showCarImages(orderInfo);

        // 安装方式
        showInstallWay(orderInfo);

        // 邮寄地
        if (orderInfo.installWay == null) {
            // showInstallWay makes the same null check for its own part, and this one keeps the
            // logistics cards from reading installWay when it is absent.
            return;
        }

        // Only home-service orders carry shipment data here; for business-hall orders both
        // logistics cards stay as the layout sets them.
        if (CarMsgInfo.InstallWay.HOME_SERVICE == orderInfo.installWay) {
            showOldLogistics(orderInfo);
            showLogisticsNew(orderInfo);
        }
    }

    /**
     * Fills the always-present summary rows. The plate row is left untouched when vehicleInfo is
     * null.
     */
    private void bindOrderInfo(CarMsgInfo orderInfo) {
        mTvOrderNo.setText(orderInfo.orderNo);
        // createTime must be a decimal string of a long; null or non-numeric text makes
        // Long.parseLong throw NumberFormatException, and the rest of onCarMsgLoaded does not run.
        mTvCreateTime.setText(DateUtil.formatMinuteLong(Long.valueOf(Long.parseLong(orderInfo.createTime))));
        if (orderInfo.vehicleInfo != null) {
            // Expects vehicleLicense to be non-null whenever vehicleInfo is present.
            mTvCarNo.setText(orderInfo.vehicleInfo.vehicleLicense.licensePlateNumber);
        }

        mTvLabelNo.setText(orderInfo.labelNo);
    }

    /**
     * The card and all three rows are shown as soon as vehicleInfo exists; a row's text becomes
     * "已上传" only when its image field is non-blank, otherwise the layout's default text stays.
     */
    private void showCarImages(CarMsgInfo orderInfo) {
        // 显示车辆照片
        if (orderInfo.vehicleInfo == null)
            return;
        carImgCv.setVisibility(View.VISIBLE);
        tr_car_img_one.setVisibility(View.VISIBLE);
        tr_car_img_two.setVisibility(View.VISIBLE);
        tr_car_img_three.setVisibility(View.VISIBLE);

        if (ChineseTextUtils.isNotBlank(orderInfo.vehicleInfo.vehicleImage))
            tv_car_img_content_one.setText("已上传");

        if (ChineseTextUtils.isNotBlank(orderInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA))
            tv_car_img_content_two.setText("已上传");

        if (ChineseTextUtils.isNotBlank(orderInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideB))
            tv_car_img_content_three.setText("已上传");
    }

    /**
     * Both branches reuse the same three label and content rows with different meanings. An
     * installWay that is neither value shows nothing.
     */
    private void showInstallWay(CarMsgInfo orderInfo) {
        // 显示安装方式
        if (orderInfo.installWay == null)
            return;

        if (CarMsgInfo.InstallWay.BUSINESS_HALL == orderInfo.installWay) { // 预约营业大厅
            // With no booking result the install card stays as the layout sets it, even though the
            // install way is known.
            if (orderInfo.bookResultNew == null)
                return;

            installWayCv.setVisibility(View.VISIBLE);
            mTrInstallOne.setVisibility(View.VISIBLE);
            mTrInstallTwo.setVisibility(View.VISIBLE);
            mTrInstallThree.setVisibility(View.VISIBLE);

            mTvContentOne.setText(orderInfo.bookResultNew.bookHallName);
            mTvContentTwo.setText(orderInfo.bookResultNew.address);
            // Date and time slot are joined by two spaces, so date "D" and slot "S" become "D  S".
            mTvContentThree.setText(String.format("%s  %s", orderInfo.bookResultNew.date, orderInfo.bookResultNew.timeSlot));

        } else if (CarMsgInfo.InstallWay.HOME_SERVICE == orderInfo.installWay) { // 上门安装
            installWayCv.setVisibility(View.VISIBLE);
            mTrInstallOne.setVisibility(View.VISIBLE);
            mTrInstallTwo.setVisibility(View.VISIBLE);
            mTrInstallThree.setVisibility(View.VISIBLE);

            // The layout's default labels serve the hall booking, so home service rewrites them
            // for address, recipient and phone.
            mTvInstallOne.setText("上门地址：");
            mTvInstallTwo.setText("收  件  人：");
            mTvInstallThree.setText("联系电话：");

            PostAddressInfo addressInfo = orderInfo.address;
            if (addressInfo != null) {
                // The gate tests the address field, but the text shown comes from
                // getDetailsDetails(). Each content row is set only when its own field is
                // non-blank.
                if (ChineseTextUtils.isNotBlank(addressInfo.address))
                    mTvContentOne.setText(orderInfo.address.getDetailsDetails());

                if (ChineseTextUtils.isNotBlank(orderInfo.address.linkman))
                    mTvContentTwo.setText(orderInfo.address.linkman);

                if (ChineseTextUtils.isNotBlank(orderInfo.address.telephoneNo))
                    mTvContentThree.setText(orderInfo.address.telephoneNo);
            }

            // 服务价格
            serviceChargeCv.setVisibility(View.VISIBLE);
            mTrServiceCharge.setVisibility(View.VISIBLE);
            // payItem must be non-null for home-service orders. homeService is formatted by
            // CardUtils.formatLongFenToYuan and suffixed with 元.
            mTvServiceCharge.setText(String.format("%s元", CardUtils.formatLongFenToYuan(orderInfo.payItem.homeService)));

            // 发票抬头
            if (ChineseTextUtils.isNotBlank(orderInfo.invoice)) {
                // The invoice card appears only when an invoice header text exists.
                invoiceHeaderCv.setVisibility(View.VISIBLE);
                mTrInvoiceHeader.setVisibility(View.VISIBLE);
                mTvInvoiceHeader.setText(orderInfo.invoice);
            }
        }
    }

    /**
     * Shows the outgoing tracking number that mBtnQuery later reads back; a blank or missing
     * couriesNo leaves the card as the layout sets it.
     */
    private void showLogisticsNew(CarMsgInfo bean) {
        // 展示新的物流信息
        if (!ChineseTextUtils.isNotBlank(bean.couriesNo))
            return;

        logisticsNewCv.setVisibility(View.VISIBLE);
        mTrLogisticsNew.setVisibility(View.VISIBLE);
        mTvLogisticsNew.setText(bean.couriesNo);
    }

    /**
     * Handles the leg where the user sends the old unit back, and applies only in the listed
     * statuses, FINISHED included.
     */
    private void showOldLogistics(CarMsgInfo bean) {
        // 发快递的订单
        boolean isExpress = (OrderStatus.VEHICLE_MESSAGE_CHANGE_TOSENDBACK == bean.orderStatus ||
                OrderStatus.VEHICLE_MESSAGE_CHANGE_INSEND == bean.orderStatus ||
                OrderStatus.VEHICLE_MESSAGE_CHANGE_DELIVERY == bean.orderStatus ||
                OrderStatus.VEHICLE_MESSAGE_CHANGE_DELIVERYED == bean.orderStatus ||
                OrderStatus.FINISHED == bean.orderStatus
        );
        if (!isExpress)
            return;

        postAddressCv.setVisibility(View.VISIBLE);
        mTrPostAddress.setVisibility(View.VISIBLE);
        mTrOldCompany.setVisibility(View.VISIBLE);
        mTrLogisticsOld.setVisibility(View.VISIBLE);
        // The address row shows a fixed string resource, not data from the order.
        mTvPostAddress.setText(getString(R.string.car_msg_change_adress));

        // 展示旧的物流信息
        if (ChineseTextUtils.isNotBlank(bean.expressCompany) && ChineseTextUtils.isNotBlank(bean.expressNo)) {
            // Once both company and number are recorded, input is swapped for read-only text and
            // submit for a trace query. If either is blank, the edit fields and submit button stay
            // as the layout has them.
            mEtLogistics.setVisibility(View.GONE);
            mTvLogisticsOld.setVisibility(View.VISIBLE);
            mEtOldCompany.setVisibility(View.GONE);
            mTvOldCompany.setVisibility(View.VISIBLE);
            mTvLogisticsOld.setText(bean.expressNo);
            mTvOldCompany.setText(bean.expressCompany);
            mBtnSubmit.setVisibility(View.GONE);
            mBtnQueryOld.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bound to three buttons through the binding class. Each branch reads only views that the show
     * methods above have filled.
     */
    @OnClick({R.id.btn_submit, R.id.btn_query_old, R.id.btn_query})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // The number is checked before the company, so if both are empty only the number
                // prompt appears.
                if (ChineseTextUtils.isBlank(mEtLogistics.getText().toString())) {
                    showToast("填写物流单号");
                    return;
                }

                if (ChineseTextUtils.isBlank(mEtOldCompany.getText().toString())) {
                    showToast("填写物流公司");
                    return;
                }

                // Arguments go in number-then-company order, the reverse of showExpressTrace
                // below.
                presenter.submitLogistics(mEtLogistics.getText().toString(), mEtOldCompany.getText().toString());
                break;

            case R.id.btn_query_old:
                if (ChineseTextUtils.isNotBlank(mTvLogisticsOld.getText().toString().trim()) &&
                        ChineseTextUtils.isNotBlank(mTvOldCompany.getText().toString().trim())) {
                    // Trimmed values are sent in company-then-number order; nothing happens if
                    // either is blank.
                    presenter.showExpressTrace(mTvOldCompany.getText().toString().trim(), mTvLogisticsOld.getText().toString().trim());
                }
                break;

            case R.id.btn_query:
                if (ChineseTextUtils.isNotBlank(mTvLogisticsNew.getText().toString().trim())) {
                    // Reads the number that showLogisticsNew wrote; if the card was never filled
                    // the text is blank and the click does nothing.
                    presenter.showLogistics(mTvLogisticsNew.getText().toString().trim());
                }
                break;
        }
    }
}
