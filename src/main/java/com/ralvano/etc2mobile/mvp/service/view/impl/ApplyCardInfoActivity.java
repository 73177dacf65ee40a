/*
 * Deprecated form screen that collects plate number, plate type, contact name, ID number, mobile,
 * address, invoice title, postcode and email through BaseFormActivity, with
 * ApplyCardInfoPresenterImpl as its presenter. onCreate registers each input under an index from 0
 * to 8 and sets the next button. Pressing next opens ApplyCardVehicleActivity with an intent that
 * carries no extras.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseFormActivity;
import com.ralvano.etc2mobile.mvp.service.presenter.ApplyCardInfoPresenter;
import com.ralvano.etc2mobile.mvp.service.presenter.impl.ApplyCardInfoPresenterImpl;
import com.ralvano.etc2mobile.mvp.service.view.ApplyCardInfoView;
import com.ralvano.etc2mobile.util.StatusBarUtil;

@Deprecated
public class ApplyCardInfoActivity extends BaseFormActivity<ApplyCardInfoPresenter> implements ApplyCardInfoView {

    @BindView(R.id.group_license_type)
    View mGroupLicenseType;
    @BindView(R.id.text_license_type)
    TextView mTextLicenseType;
    @BindView(R.id.edit_license)
    EditText mEditLicense;
    @BindView(R.id.edit_linkman)
    EditText mEditLinkman;
    @BindView(R.id.edit_id_no)
    EditText mEditIdNo;
    @BindView(R.id.edit_mobile_no)
    EditText mEditMobileNo;
    @BindView(R.id.edit_address)
    EditText mEditAddress;
    @BindView(R.id.edit_invoice_title)
    EditText mEditInvoiceTitle;
    @BindView(R.id.edit_post_code)
    EditText mEditPostCode;
    @BindView(R.id.edit_email)
    EditText mEditEmail;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_card_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The @BindView fields are used right after this call, so they must already be bound once
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(ApplyCardInfoActivity.this);
        setNextView(mBtnNext);
        // Index 1 is skipped among the edit fields and given to the plate-type row at the end, so
        // each index from 0 to 8 is bound exactly once.
        bindEditField(0, mEditLicense, null);
        bindEditField(2, mEditLinkman, null);
        bindEditField(3, mEditIdNo, null);
        bindEditField(4, mEditMobileNo, null);
        bindEditField(5, mEditAddress, null);
        bindEditField(6, mEditInvoiceTitle, null);
        bindEditField(7, mEditPostCode, null);
        bindEditField(8, mEditEmail, null);
        // The plate type is bound as a text field through its whole group view plus the TextView
        // that shows the value, not as an EditText.
        bindTextField(1, mGroupLicenseType, mTextLicenseType);
    }

    @Override
    protected ApplyCardInfoPresenter createPresenter() {
        return new ApplyCardInfoPresenterImpl();
    }

    @OnClick({R.id.btn_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The next screen is started from the app context with no extras, so none of the
                // entered values travel with this intent.
                startActivity(new Intent(app, ApplyCardVehicleActivity.class));
                break;
        }
    }
}
