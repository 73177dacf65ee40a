/*
 * Shows the new account-holder data of an InvoiceChannelChangeOrder. initData reads the order from
 * the "orderInfo" extra and passes its order number to presenter.downloadInvoice. It also shows
 * the refund-reason row and the right action-bar item only for MODIFY_DATA_UNAPPROVED. The
 * presenter's onInvoiceOrderLoaded callback replaces the stored order and fills the fields,
 * choosing personal or company labels and id fields by holder type. Click code 4 goes to
 * presenter.onInvoiceConfirmed, and all other codes go to the base class.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;

import presenter2.InvoiceInfoPresenter;
import app.presenter5.InvoiceChannelPresenter;
import app.ui.listener.InvoiceCallback;
import app.util.ChineseTextUtils;
import com.ralvano.etc2mobile.data.entity.InvoiceChannelChangeOrder;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

public class OrderModifyInfomationActivity extends BaseMvpActivity<InvoiceInfoPresenter> implements InvoiceCallback {
    @BindView(R.id.tl_refund_reason)
    TableLayout    tl_refund_reason;
    @BindView(R.id.tv_license_type_title)
    TextView       tv_license_type_title;
    @BindView(R.id.tv_license_no_title)
    TextView       tv_license_no_title;
    @BindView(R.id.tv_user_type)
    TextView       tv_user_type;
    @BindView(R.id.tv_user_name)
    TextView       tv_user_name;
    @BindView(R.id.tv_license_type)
    TextView       tv_license_type;
    @BindView(R.id.tv_license_no)
    TextView       tv_license_no;
    @BindView(R.id.tv_linkman)
    TextView       tv_linkman;
    @BindView(R.id.tv_phone)
    TextView       tv_phone;
    @BindView(R.id.tv_address)
    TextView       tv_address;
    @BindView(R.id.tv_email)
    TextView       tv_email;
    @BindView(R.id.tv_refund_reason)
    TextView       tv_refund_reason;
    @BindView(R.id.action_bar)
    MyActionBar    action_bar;

    /**
     * First taken from the intent, then replaced by the order the presenter delivers, which is
     * what the fields are filled from.
     */
    private InvoiceChannelChangeOrder invoiceOrder;

    /**
     * Called with false only for the company branch, so the labels switch to the company
     * certificate wording.
     */
    public void setLicenseLabels(boolean isBelongsPerson) {
        if (isBelongsPerson) {
            tv_license_type_title.setText("证件类型");
            tv_license_no_title.setText("证件号码");
        } else {
            tv_license_type_title.setText("单位证件类型");
            tv_license_no_title.setText("单位证件号码");
        }
    }

    /**
     * GONE, rather than INVISIBLE, removes the row from the layout, so the rows below move up.
     */
    public void setRefundReasonVisible(boolean visible) {
        if (visible) {
            tl_refund_reason.setVisibility(View.VISIBLE);
        } else {
            tl_refund_reason.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        invoiceOrder = (InvoiceChannelChangeOrder) getIntent().getSerializableExtra("orderInfo");
        presenter.downloadInvoice(this,invoiceOrder.orderNo);
        // The same status check drives both the reason row and the right action-bar item, so they
        // always appear together.
        if (invoiceOrder.orderStatus == OrderStatus.MODIFY_DATA_UNAPPROVED) {
            setRefundReasonVisible(true);
            action_bar.setRightVisibility(View.VISIBLE);
        } else {
            setRefundReasonVisible(false);
            action_bar.setRightVisibility(View.GONE);
        }
    }

    @Override
    public void onInvoiceOrderLoaded(OrderInfo argInvoiceOrder) {
        invoiceOrder = (InvoiceChannelChangeOrder) argInvoiceOrder;
        // Only the exact string "ENTERPRISE" takes the company branch. Any other value, such as
        // "enterprise", is treated as a person. getType must not return null here.
        if (invoiceOrder.getAccountHolderNewInfo().getType().equals("ENTERPRISE")) {
            setLicenseLabels(false);
            tv_user_type.setText("单位");
            // The company and person branches read different certificate getters, so each needs
            // its own id type and number to be filled.
            tv_license_type.setText(ChineseTextUtils.getCertificateTypeName(invoiceOrder.getAccountHolderNewInfo().getCompanyIdentifyType()));
            tv_license_no.setText(invoiceOrder.getAccountHolderNewInfo().getCompanyIdentifyNo());
        } else {
            setLicenseLabels(true);
            tv_user_type.setText("个人");
            tv_license_type.setText(ChineseTextUtils.getCertificateTypeName(invoiceOrder.getAccountHolderNewInfo().getIdentifyType()));
            tv_license_no.setText(invoiceOrder.getAccountHolderNewInfo().getIdentityNo());
        }
        tv_user_name.setText(invoiceOrder.getAccountHolderNewInfo().getName());
        // The contact person is the only field guarded by a blank check. The other fields are set
        // even when empty.
        if (ChineseTextUtils.isNotBlank(invoiceOrder.getAccountHolderNewInfo().getLinkMan())) {
            tv_linkman.setText(invoiceOrder.getAccountHolderNewInfo().getLinkMan());
        }
        tv_phone.setText(invoiceOrder.getAccountHolderNewInfo().getMobileNo());
        tv_address.setText(invoiceOrder.getAccountHolderNewInfo().getLinkAddress());
        tv_email.setText(invoiceOrder.getAccountHolderNewInfo().getEmail());
        // The failure reason is written even when the status hides its row.
        tv_refund_reason.setText(invoiceOrder.getReasonOfFailure());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_modify_infomation;
    }

    @Override
    protected InvoiceInfoPresenter createPresenter() {
        return new InvoiceChannelPresenter();
    }

    @Override
    public void onActionBarClick(View v, int which) {
        // Unlike the detail screen, code 4 skips the base handler entirely.
        if (which == 4) {
            presenter.onInvoiceConfirmed();
        } else {
            super.onActionBarClick(v, which);
        }

    }

    @Override
    public void onChannelChanged(InvoiceChannelChangeOrder changedOrder) {

    }
}
