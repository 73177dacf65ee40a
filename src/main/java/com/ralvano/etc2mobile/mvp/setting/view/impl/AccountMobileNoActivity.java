/*
 * Shows the current mobile number and runs a two-step change flow through the presenter. The Next
 * button calls onConfirm. startVerifySmsCode opens SMS verification as request 101, and its
 * smsToken returns to the presenter through onTextInput. startUpdateMobileNo opens the update
 * screen as request 102; when it succeeds, the presenter is initialized again to show the new
 * number.
 */
package com.ralvano.etc2mobile.mvp.setting.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.other.view.impl.VerifySmsCodeActivity;
import com.ixvedor.mobile.R;

import app.presenter4.TextInputPresenter;

import mvpview.AccountMobileNoView;

import presenterimpl.AccountMobileNoPresenterImpl;

public class AccountMobileNoActivity extends BaseMvpActivity<TextInputPresenter> implements AccountMobileNoView {

    @BindView(R.id.text_mobile_no)
    TextView mTextMobileNo;

    @OnClick(R.id.btn_next)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                presenter.onConfirm();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_mobile_no;
    }

    @Override
    protected TextInputPresenter createPresenter() {
        return new AccountMobileNoPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.initialize();
    }

    @Override
    public void showMobileNo(String mobileNo) {
        mTextMobileNo.setText(mobileNo);

    }

    @Override
    public void startVerifySmsCode(int type, String mobileNo, int codeType) {
        startActivityForResult(VerifySmsCodeActivity.createIntent(app, type, mobileNo, null, codeType),
                101);
    }

    @Override
    public void startUpdateMobileNo(String smsToken) {
        startActivityForResult(AccountUpdateMobileNoActivity.createIntent(app, smsToken),
                102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // The smsToken extra from the verification screen goes back to the presenter.
            presenter.onTextInput(data.getStringExtra("smsToken"));
        } else if (requestCode == 102 && resultCode == RESULT_OK) {
            presenter.initialize();
            // Only sets the result; the activity stays open, and its caller sees RESULT_OK when
            // the user leaves. AccountManageActivity uses this to refresh its list.
            setResult(RESULT_OK);
        }
    }
}
