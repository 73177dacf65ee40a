/*
 * Runs the final password-reset step. The intent supplies userType, account, smsToken and
 * resetToken to presenter.start, and keeps username for later. Each edit reports the password with
 * index 0, and the presenter answers by enabling submit and showing the delete icon. Submit sends
 * the password to the presenter. On success the screen toasts, opens MainActivity and then
 * LoginActivity, and clears the stored password for username.
 */
package com.ralvano.etc2mobile.mvp.login.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ixvedor.mobile.R;

import app.database.AccountDao;
import app.login.ResetPasswordPresenter;
import app.mvp.AlertPresenter;
import app.util.ToastUtil;
import view.PasswordResetView;

public class PasswordResetActivity extends BaseMvpActivity<AlertPresenter> implements PasswordResetView {

    /**
     * Comes from the "username" extra and is used only to clear the stored password after a
     * successful reset.
     */
    private String username;
    @BindView(R.id.edit_password)
    EditText mEditPassword;
    @BindView(R.id.image_password_delete)
    View mImagePasswordDelete;
    @BindView(R.id.btn_submit)
    View mBtnSubmit;

    /**
     * These extra keys must match the ones read in onCreate. userType is an int extra, and the
     * rest are strings.
     */
    public static Intent createIntent(Context context, int userType, String account,
                                      String smsToken, String resetToken, String username) {
        Intent intent = new Intent(context, PasswordResetActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("userType", userType);
        intent.putExtra("smsToken", smsToken);
        intent.putExtra("resetToken", resetToken);
        intent.putExtra("username", username);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_reset;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mEditPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole password text is sent on every change, with index 0 standing for the
                // single password field.
                presenter.onPasswordChanged(0, s.toString());
            }
        });

        // userType defaults to 1 when the extra is absent; the string extras arrive as null if
        // missing.
        presenter.start(getIntent().getIntExtra("userType", 1),
                getIntent().getStringExtra("account"),
                getIntent().getStringExtra("smsToken"),
                getIntent().getStringExtra("resetToken"));
        username = getIntent().getStringExtra("username");
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showLong(app, message);
    }

    /**
     * Disabled means unclickable and drawn in black20, never hidden.
     */
    @Override
    public void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            mBtnSubmit.setClickable(true);
            mBtnSubmit.setBackgroundColor(getResources().getColor(R.color.main_btn_bg));
        } else {
            mBtnSubmit.setClickable(false);
            mBtnSubmit.setBackgroundColor(getResources().getColor(R.color.black20));
        }

    }

    /**
     * Only index 0 is mapped to the delete icon; any other index changes nothing.
     */
    @Override
    public void setPasswordDeleteVisible(int index, boolean visible) {
        if (index == 0) {
            if (visible) {
                mImagePasswordDelete.setVisibility(View.VISIBLE);
            } else {
                mImagePasswordDelete.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void clearPasswordInput(int index) {
        if (index == 0) {
            mEditPassword.setText("");
        }
    }

    @OnClick({R.id.image_password_delete, R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_password_delete:
                // Clearing goes through the presenter rather than the field, and the presenter
                // calls clearPasswordInput back.
                presenter.clearPasswordInput(0);
                break;
            case R.id.btn_submit:
                presenter.submitPassword(mEditPassword.getText().toString());
                break;
        }
    }

    @Override
    protected AlertPresenter createPresenter() {
        return new ResetPasswordPresenter();
    }

    /**
     * MainActivity is started first and LoginActivity second. After that, AccountDao clears the
     * stored password for username, the account text carried over from the recovery screen.
     */
    @Override
    public void onResetSuccess(String message) {
        ToastUtil.showLong(app, message);
        startActivity(new Intent(app, MainActivity.class));
        startActivity(new Intent(app, LoginActivity.class));
        AccountDao dao = new AccountDao(PasswordResetActivity.this);
        dao.clearPasswordByUsername(username);
    }
}
