/*
 * Searches for a self-install order by plate number and phone. The search click checks both fields
 * in turn and stops with a toast at the first problem. Only then does it hand them to the
 * presenter, passing the "iaodHelpUrl" extra through. The plate field is also uppercased when it
 * loses focus, through a listener that initData registers.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ixvedor.mobile.R;

import app.contract3.InstallSearchPresenter;

import app.presenter3.InstallActivePresenter;

import app.util.CardUtils;
import app.util.ChineseTextUtils;
import app.util.ToastUtil;

import app.view3.EmptyView;

@SuppressLint("NonConstantResourceId")
public class InstallActiveSreachActivity extends BaseMvpActivity<InstallSearchPresenter> implements EmptyView {

    @BindView(R.id.ias_et_license_num)
    EditText mLicense;
    @BindView(R.id.ias_et_phone_num)
    EditText mPhone;

    @OnClick({R.id.ias_order_sreach_btn})
    public void onClick(View view) {
        String licenseStr, phoneStr;
        switch (view.getId()) {
            case R.id.ias_order_sreach_btn:
                licenseStr = mLicense.getText().toString();
                phoneStr = mPhone.getText().toString();
                // The checks run in this order: plate not blank, plate format, phone not blank,
                // phone format. The field is uppercased for display, but licenseStr keeps the
                // typed case, so the checks and the search use the text as entered.
                if (ChineseTextUtils.isNotBlank(licenseStr)) {
                    mLicense.setText(licenseStr.toUpperCase());
                    if (!CardUtils.isPlateNumberStrict(licenseStr)) {
                        ToastUtil.showShortResId(InstallActiveSreachActivity.this, R.string.order_sreach_license_format_error);
                        return;
                    }
                    if (ChineseTextUtils.isBlank(phoneStr)) {
                        ToastUtil.showShortResId(InstallActiveSreachActivity.this, R.string.order_sreach_phone_not_null);
                        return;
                    }
                    if (!CardUtils.isValidPhone(phoneStr)) {
                        ToastUtil.showShortResId(InstallActiveSreachActivity.this, R.string.order_sreach_phone_format_error);
                        return;
                    }

                    // The help value this screen received is forwarded unchanged to the presenter.
                    presenter.searchInstallOrder(licenseStr, phoneStr, getIntent().getStringExtra("iaodHelpUrl"));
                    return;
                } else {
                    ToastUtil.showShortResId(InstallActiveSreachActivity.this, R.string.order_sreach_license_not_null);
                }
                break;
        }

    }

    /**
     * Acts only when focus is lost and the text is not blank. It rewrites the field, so "ab123"
     * becomes "AB123".
     */
    private void onLicenseFocusChange(View view, boolean hasFocus) {
        if (!hasFocus && ChineseTextUtils.isNotBlank(mLicense.getText().toString())) {
            mLicense.setText(mLicense.getText().toString().toUpperCase());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_install_ative_sreach;
    }

    @Override
    protected InstallSearchPresenter createPresenter() {
        // InstallActivePresenter does the search, and this screen serves as its EmptyView.
        return new InstallActivePresenter();
    }

    @Override
    protected void initData() {
        mLicense.setOnFocusChangeListener((view, hasFocus) -> InstallActiveSreachActivity.this.onLicenseFocusChange(view, hasFocus));
    }

}
