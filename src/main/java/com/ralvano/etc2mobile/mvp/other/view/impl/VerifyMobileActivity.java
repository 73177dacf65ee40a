/*
 * Screen for entering a mobile number and asking for an SMS code. Every edit goes to the presenter
 * as field 0, and the presenter drives the button colour and the visibility of the clear icon.
 * Next asks the presenter to request a code, and the presenter opens the SMS screen through
 * showPayResult. A successful return is passed on to this screen's caller with the typed number
 * attached.
 */
package com.ralvano.etc2mobile.mvp.other.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import app.presenter2.PhoneVerifyPresenter;
import app.util.ToastUtil;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ixvedor.mobile.R;

import contract.VerifyMobilePresenter;

import view.StatusView;

public class VerifyMobileActivity extends BaseMvpActivity<VerifyMobilePresenter> implements StatusView {
    @BindView(R.id.edit_mobile_no)
    EditText mEditMobileNo;
    @BindView(R.id.btn_next)
    View mBtnNext;
    @BindView(R.id.image_mobile_no_delete)
    View mImageMobileNoDelete;

    @Override
    public void showPayResult(int phoneChangeCode, String mobileNo, int businessType) {
        Intent intent = VerifySmsCodeActivity.createIntent(app, phoneChangeCode, mobileNo, null, businessType);
        // Request code 201 is the one onActivityResult checks for.
        startActivityForResult(intent, 201);
    }

    @Override
    public void showPrompt(String prompt) {
        ToastUtil.showLong(app, prompt);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // Only the background colour changes; click handling stays as it is.
        mBtnNext.setBackgroundColor(enabled ?
                getResources().getColor(R.color.green01) : getResources().getColor(R.color.black20));
    }

    @Override
    public void setItemChecked(int viewType, boolean flag) {
        // The clear icon is shown only while the presenter reports content.
        mImageMobileNoDelete.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCount(int count) {
        // A count of zero empties the field, and the watcher then reports the empty text.
        if (count == 0) {
            mEditMobileNo.setText("");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verity_mobile;
    }

    @Override
    protected VerifyMobilePresenter createPresenter() {
        return new PhoneVerifyPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, or a cancel, leaves this screen open.
        if (requestCode == 201 && resultCode == RESULT_OK) {
            // The number is read from the field at return time and added to the SMS screen's
            // result intent.
            data.putExtra("mobileNo", mEditMobileNo.getText().toString());
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEditMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 0 is the field index the presenter receives for the number.
                presenter.onFieldChanged(0, editable.toString());
            }
        });
    }

    @OnClick({R.id.btn_next, R.id.image_mobile_no_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                presenter.requestVerificationCode(mEditMobileNo.getText().toString());
                break;
            case R.id.image_mobile_no_delete:
                // Zero is passed so the presenter answers with showCount(0), which clears the
                // field.
                presenter.onCodeCountChanged(0);
                break;
        }
    }
}
