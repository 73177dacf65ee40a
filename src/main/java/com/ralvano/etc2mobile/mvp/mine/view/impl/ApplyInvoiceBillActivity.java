/*
 * Confirms an invoice application before it is submitted. createIntent packs the title, a
 * serializable postal address and the balance in fen into the Intent, and onCreate reads them back
 * into the labels, showing the balance in yuan. onCreate also fills the taxpayer fields from JSON
 * stored in shared preferences under "taxpayerInfo", then asks the presenter to save the title and
 * address. The next button calls presenter.submitInvoice, and onRefresh, from RefreshCallback,
 * returns RESULT_OK and closes the screen. The TextView fields are assigned by
 * ApplyInvoiceBillActivity_ViewBinding.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.data.entity.UserInvoiceInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ixvedor.mobile.R;

import app.presenter5.InvoiceSubmitPresenter;
import app.util.CardUtils;
import util.JsonUtils;
import app.util.SharedPrefsUtils;

import presenter2.InvoicePresenter;

import app.ui.listener.RefreshCallback;

/**
 * 发票申请信息确认
 */

public class ApplyInvoiceBillActivity extends BaseMvpActivity<InvoicePresenter> implements RefreshCallback{

    @BindView(R.id.text_invoice_title)
    TextView mTextInvoiceTitle;

    @BindView(R.id.text_post_address)
    TextView mTextPostAddress;

    @BindView(R.id.text_post_code)
    TextView mTextPostCode;

    @BindView(R.id.text_linkman)
    TextView mTextLinkman;

    @BindView(R.id.text_mobile_no)
    TextView mTextMobileNo;

    @BindView(R.id.text_invoice_balance)
    TextView mTextInvoiceBalance;

    @BindView(R.id.text_payer_tax_code)
    TextView textPayerTaxCode;

    @BindView(R.id.text_payer_address)
    TextView textPayerAddress;

    @BindView(R.id.text_payer_phone)
    TextView textPayerPhone;

    @BindView(R.id.text_payer_bank_name)
    TextView textPayerBankName;

    @BindView(R.id.text_payer_bank_account)
    TextView textPayerBankAccount;

    /**
     * The extra keys must match the ones onCreate reads; invoiceBalance is in fen, because
     * onCreate converts it with formatLongFenToYuan.
     */
    public static Intent createIntent(Context context, String invoiceTitle, PostAddressInfo postAddressInfo, long invoiceBalance) {
        Intent intent = new Intent(context, ApplyInvoiceBillActivity.class);
        intent.putExtra("invoiceTitle", invoiceTitle);
        intent.putExtra("addressInfo", postAddressInfo);
        intent.putExtra("invoiceBalance", invoiceBalance);
        return intent;
    }

    @OnClick(R.id.btn_next)
    public void onClick(View view) {
        // btn_next is the only id bound to this handler, so the check always passes for bound
        // clicks.
        if (view.getId() == R.id.btn_next) {
            presenter.submitInvoice();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String invoiceTitle = getIntent().getStringExtra("invoiceTitle");
        // A missing balance extra defaults to 0 and is shown as a zero amount.
        long invoiceBalance = getIntent().getLongExtra("invoiceBalance",0);
        // postAddressInfo is dereferenced right away, so every caller must supply the addressInfo
        // extra, as createIntent does.
        PostAddressInfo postAddressInfo = (PostAddressInfo) getIntent().getSerializableExtra("addressInfo");

        mTextInvoiceTitle.setText(invoiceTitle);
        mTextPostAddress.setText(postAddressInfo.getDetailsDetails());
        mTextPostCode.setText(postAddressInfo.postCode);
        mTextLinkman.setText(postAddressInfo.linkman);
        mTextMobileNo.setText(postAddressInfo.telephoneNo);
        // The amount in fen is converted by CardUtils and given the yuan suffix.
        mTextInvoiceBalance.setText(CardUtils.formatLongFenToYuan(invoiceBalance)+"元");
        // Any failure reading or parsing the stored taxpayer JSON is caught and printed. The
        // taxpayer fields then keep whatever they held, and a failure partway leaves the earlier
        // fields already set.
        try {
            UserInvoiceInfo userInvoiceInfo = JsonUtils.readObject(SharedPrefsUtils.getString2(LeSuTongApplication.d(), "taxpayerInfo"), UserInvoiceInfo.class);
            textPayerTaxCode.setText(userInvoiceInfo.payerTaxCode);
            textPayerAddress.setText(userInvoiceInfo.payerAddress);
            textPayerPhone.setText(userInvoiceInfo.payerPhone);
            textPayerBankName.setText(userInvoiceInfo.payerBankName);
            textPayerBankAccount.setText(userInvoiceInfo.payerBankAccount);
        } catch (Exception e) {
            e.printStackTrace();
        }


        //保存用户地址与申请发票类型
        presenter.saveInvoiceInfo(invoiceTitle,postAddressInfo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_invoice_bill;
    }

    @Override
    protected InvoicePresenter createPresenter() {
        // The presenter is typed as InvoicePresenter, but the instance is an
        // InvoiceSubmitPresenter; onCreate and onClick both call it.
        return new InvoiceSubmitPresenter();
    }

    @Override
    public void onRefresh() {
        setResult(RESULT_OK);
        finish();
    }

}
