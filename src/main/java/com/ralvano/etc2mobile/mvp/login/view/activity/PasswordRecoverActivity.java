/*
 * Collects the account for password recovery and routes to the next step. Each edit reports the
 * full text to the presenter with index 0. The presenter then calls back to enable the submit
 * button, show the delete icon or clear the field. Submitting hands the account to the presenter,
 * which answers with a not-registered dialog or a jump to SMS verification, registration or reset.
 * The SMS screen returns a token through onActivityResult, and the presenter turns it into the
 * next navigation call.
 */
package com.ralvano.etc2mobile.mvp.login.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.other.view.impl.VerifySmsCodeActivity;
import com.ixvedor.mobile.R;

import app.login.LoginAccountPresenter;
import app.mvp.PromptPresenter;
import app.util.DialogUtils;
import view.PasswordRecoverView;

public class PasswordRecoverActivity extends BaseMvpActivity<PromptPresenter> implements PasswordRecoverView {

    @BindView(R.id.edit_account)
    EditText mEditAccount;
    @BindView(R.id.image_account_delete)
    View mImageAccountDelete;
    @BindView(R.id.btn_submit)
    View mBtnSubmit;

    /**
     * The account extra pre-fills the input when it is non-empty.
     */
    public static Intent createIntent(Context context, String account) {
        Intent intent = new Intent(context, PasswordRecoverActivity.class);
        intent.putExtra("account", account);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_recover;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEditAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Index 0 identifies this screen's single account field; the whole current text is
                // sent on every change.
                presenter.onAccountChanged(0, s.toString());
            }
        });
        // The pre-fill happens after the watcher is attached, so setText reports the account to
        // the presenter, which sets the button and icon state. The cursor is then placed at the
        // end. A null or empty extra leaves the field untouched.
        String account = getIntent().getStringExtra("account");
        if (!TextUtils.isEmpty(account)) {
            mEditAccount.setText(account);
            mEditAccount.setSelection(account.length());
        }
    }

    /**
     * A disabled button stays visible: it only stops accepting clicks and turns to the black20
     * color.
     */
    @Override
    public void setSubmitEnabled(boolean enabled) {
        mBtnSubmit.setClickable(enabled);
        mBtnSubmit.setBackgroundColor(getResources().getColor(
                enabled ? R.color.main_btn_bg : R.color.black20));
    }

    /**
     * Only index 0 has a view here; any other index is ignored, as in clearAccountInput.
     */
    @Override
    public void setAccountDeleteVisible(int index, boolean visible) {
        if (index == 0) {
            mImageAccountDelete.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void clearAccountInput(int index) {
        if (index == 0) {
            mEditAccount.setText("");
        }
    }

    @Override
    protected PromptPresenter createPresenter() {
        return new LoginAccountPresenter();
    }

    @OnClick({R.id.image_account_delete, R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_account_delete:
                presenter.clearAccountInput(0);
                break;
            case R.id.btn_submit:
                presenter.submitAccount(mEditAccount.getText().toString());
                break;
        }
    }

    /**
     * Progress 1 returns without a dialog. Otherwise the dialog's register action opens
     * RegisterActivity and closes this screen, and the cancel action has no listener of its own.
     */
    @Override
    public void showNotRegisteredDialog(int progress, final String account, String
            smsToken, final int userType) {
        if (progress == 1) {
            return;
        }

        DialogUtils.createFullAlertDialog(PasswordRecoverActivity.this, "提示", "\n您的卡号还未注册，请注册后使用\n", true, "去注册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(app, RegisterActivity.class));
                finish();
            }
        }, "取消", null, null).show();
    }

    @Override
    public void goVerifySmsCode(int userType, String account, String smsToken, int progress) {
        Intent intent = VerifySmsCodeActivity.createIntent(app, userType, account, smsToken, progress);
        // Request code 102 is the one onActivityResult maps to openPasswordReset.
        startActivityForResult(intent, 102);
    }

    @Override
    public void goRegisterAccount(int userType, String account, String smsToken, String email) {
        startActivity(RegisterAccountActivity.createIntent(app, userType, account, smsToken, email));
    }

    @Override
    public void goPasswordReset(int userType, String account, String smsToken, String resetToken) {
        // The account text currently in the field is passed as the username extra, which the reset
        // screen uses when clearing a stored password.
        startActivity(PasswordResetActivity.createIntent(app, userType, account, smsToken, resetToken, mEditAccount.getText().toString()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a matching code continues; the returned smsToken extra is handed to
        // the presenter. Code 102 leads to the reset step and 101 to account registration.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            presenter.openPasswordReset(data.getStringExtra("smsToken"));
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            presenter.openRegisterAccount(data.getStringExtra("smsToken"));
        }
    }
}
