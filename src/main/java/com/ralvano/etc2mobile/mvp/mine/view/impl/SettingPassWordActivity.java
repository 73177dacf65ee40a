/*
 * Lets the user set a new password, typed twice, and then sends them back to login. createIntent
 * packs the account, user type and reset tokens into extras. onCreate hands them to the presenter.
 * onClick checks both fields and calls presenter.changePassword only when every check passes. The
 * presenter answers through the StringCallback methods: onTextChanged shows a message as a toast,
 * and onValueChanged shows a success dialog whose button opens login and clears the stored
 * password.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ixvedor.mobile.R;

import app.database.AccountDao;

import app.session.AppSession;

import app.util.CardUtils;
import app.util.DialogUtils;
import app.util.ToastUtil;

import app.presenter2.PasswordContract;

import app.presenter5.PasswordPresenter;

import app.ui.listener.StringCallback;

/**
 * @describle 设置密码界面
 */

public class SettingPassWordActivity extends BaseMvpActivity<PasswordContract>
        implements StringCallback, View.OnClickListener {

    @BindView(R.id.et_new_pw)
    EditText etNewPw;

    @BindView(R.id.et_new_pw_again)
    EditText etNewPwAgain;

    @BindView(R.id.bt_submit_modify_pw)
    Button btSubmitModifyPw;

    private String userName;

    /**
     * The extra keys written here must match the ones onCreate reads; if "userType" is missing,
     * onCreate falls back to 1.
     */
    public static Intent createIntent(Context context, int userType, String account, String smsToken
            , String resetToken, String username) {
        Intent intent = new Intent(context, SettingPassWordActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("userType", userType);
        intent.putExtra("smsToken", smsToken);
        intent.putExtra("resetToken", resetToken);
        intent.putExtra("username", username);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_pass_word;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit_modify_pw:
                // The checks run in order and the first failure shows its message and returns. The
                // presenter is only reached when both fields are non-empty, equal, and accepted by
                // CardUtils.isValidPassword.
                if (TextUtils.isEmpty(etNewPw.getText().toString())) {
                    showMessage("请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(etNewPwAgain.getText().toString())) {
                    showMessage("请再次输入新密码");
                    return;
                }
                if (!etNewPw.getText().toString().equals(etNewPwAgain.getText().toString())) {
                    showMessage("两次输入的新密码不一致，请重新输入");
                    return;
                }
                if (!CardUtils.isValidPassword(etNewPw.getText().toString())) {
                    showMessage("请输入6~16位字母数字组成的密码");
                    return;
                }
                presenter.changePassword(etNewPw.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets its parameters before the submit listener is attached, so
        // changePassword cannot run without them.
        presenter.initParams(getIntent().getIntExtra("userType", 1)
                , getIntent().getStringExtra("account")
                , getIntent().getStringExtra("smsToken")
                , getIntent().getStringExtra("resetToken"));

        userName = getIntent().getStringExtra("username");

        btSubmitModifyPw.setOnClickListener(this);
    }

    @Override
    public void onTextChanged(String text) {
        // Presenter messages, for example a failed change, are shown as a long toast.
        ToastUtil.showLong(app, text);
    }

    @Override
    public void onValueChanged(String value) {
        // The dialog cannot be cancelled, so its single button and navigateToLogin are the only
        // way out.
        DialogUtils.createAlertDialog(this, null, "密码修改成功，请重新登录！", false, "好",
                this::navigateToLogin);
    }

    private void navigateToLogin(DialogInterface dialog, int which) {
        // Login opens with action "mine", then the saved password for the current account's gid is
        // cleared; AppSession.accountInfo must be set by this point.
        launch(new Intent(this, LoginActivity.class).putExtra("action", "mine"));
        AccountDao dao = new AccountDao(this);
        dao.clearPasswordByGid(AppSession.accountInfo.gid);
        dialog.dismiss();
    }

    @Override
    protected PasswordContract createPresenter() {
        return new PasswordPresenter();
    }

}
