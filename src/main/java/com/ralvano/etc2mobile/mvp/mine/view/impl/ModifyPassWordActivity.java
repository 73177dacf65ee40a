/*
 * Handles a password change for the signed-in account. onClick validates the three fields, then
 * either asks the presenter for a verification code or submits the change directly. The presenter
 * answers through the ListActionCallback methods, which continue the reset, open SMS verification,
 * offer registration, or confirm success and send the user back to login. SMS verification returns
 * a token through onActivityResult (101 or 102), and that token is passed back to the presenter.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvano.etc2mobile.data.entity.AccountInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.mvp.login.view.activity.RegisterAccountActivity;
import com.ralvano.etc2mobile.mvp.other.view.impl.VerifySmsCodeActivity;
import com.ixvedor.mobile.R;

import app.session.AppSession;

import app.database.AccountDao;

import app.util.CardUtils;
import app.util.DialogUtils;

import contract.ModifyPasswordPresenter;

import app.presenter5.ResetPasswordPresenter;

import app.ui.listener.ListActionCallback;

public class ModifyPassWordActivity extends BaseMvpActivity<ModifyPasswordPresenter> implements ListActionCallback, View.OnClickListener {

    @BindView(R.id.bt_submit_modify_pw)
    Button btSubmitModifyPw;
    @BindView(R.id.tv_msg_retrieve)
    TextView tvMsgRetrieve;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pw)
    EditText etNewPw;
    @BindView(R.id.et_new_pw_again)
    EditText etNewPwAgain;


    private String accountName;
    private int userType;

    /**
     * Either "old" or "sms"; it is set by onClick and read later by onItemSelected to choose the
     * next step.
     */
    private String verifyMode = "old"; // 当前验证模式，旧密码 | 短信

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btSubmitModifyPw.setOnClickListener(this);
        tvMsgRetrieve.setOnClickListener(this);
        // Requires a signed-in account, since accountInfo is read without a null check.
        AccountInfo accountInfo = AppSession.accountInfo;
        accountName = accountInfo.userName;
        userType = accountInfo.userType;
        // 设置验证信息
        presenter.setVerifyInfo(accountName, userType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pass_word;
    }


    @Override
    protected ModifyPasswordPresenter createPresenter() {

        return new ResetPasswordPresenter();
    }

    @Override
    public void onItemAdded(int MODE_ADD, String tag, String gid, int CHECK_MODE_ALL) {
        // Any MODE_ADD other than 1 shows a dialog prompting registration; choosing it starts SMS
        // verification with request code 101.
        if (MODE_ADD != 1) {
            DialogUtils.createFullAlertDialog(ModifyPassWordActivity.this, "提示",
                    "\n您的账号还未注册，请注册后使用\n", true,
                    "注册", (dialog, which) -> startVerifySms(MODE_ADD, tag, gid, CHECK_MODE_ALL, dialog, which), "取消",
                    null, null).show();
        }
    }

    @Override
    public void onItemEdited(int what, String title, String from, String gid) {
        startActivity(SettingPassWordActivity.createIntent(app, what, title, from, gid, accountName));
    }

    @Override
    public void onItemRemoved(int id, String cardNo, String user_cd, String user_nm) {
        startActivity(RegisterAccountActivity.createIntent(app, id, cardNo, user_cd, user_nm));
    }

    @Override
    public void onSelectAllChanged(boolean modeAll) {
        // Only true shows the success alert; its button clears the stored password and returns to
        // login.
        if (modeAll) {
            DialogUtils.createAlertDialog(ModifyPassWordActivity.this,
                    null, "密码修改成功，请重新登录！", false, "好",
                    (dialog, which) -> onReloginConfirmed(dialog, which));
        }
    }

    @Override
    public void onItemSelected(int position, String id, String cardNo, int s) {
        // In "old" mode the typed old and new passwords are submitted. In "sms" mode the progress
        // indicator is closed and SMS verification opens with request code 102.
        if (verifyMode.equals("old")) {
            presenter.resetPassword(etOldPwd.getText().toString(), etNewPw.getText().toString());
        } else if (verifyMode.equals("sms")) {
            dismissProgress();
            Intent intent = VerifySmsCodeActivity.createIntent(app, position, id, cardNo, s);
            startActivityForResult(intent, 102);
        }
    }

    /**
     * Forwards the callback arguments in order to the SMS verification screen; the dialog and the
     * button index are unused.
     */
    private void startVerifySms(int MODE_ADD, String gid, String cardNo, int CHECK_MODE_ALL,
                                DialogInterface each, int empty) {
        startActivityForResult(VerifySmsCodeActivity.createIntent(app, MODE_ADD, gid, cardNo, CHECK_MODE_ALL), 101);
    }

    private void onReloginConfirmed(DialogInterface each, int empty) {
        // Opens login with the action extra "mine", clears the saved password for the current gid,
        // then closes the dialog.
        launch(new Intent(this, LoginActivity.class).putExtra("action", "mine"));
        // 清除密码
        new AccountDao(this).clearPasswordByGid(AppSession.accountInfo.gid);
        // 关闭窗体
        each.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes carry the token under smsToken: 102 goes to verifyCode and 101 to
        // resendVerifyCode; other results are ignored.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            String token = data.getStringExtra("smsToken");
            presenter.verifyCode(token);
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            String token = data.getStringExtra("smsToken");
            presenter.resendVerifyCode(token);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_submit_modify_pw:
                String oldPassWord = etOldPwd.getText().toString();
                String newPasswordTimes = etNewPwAgain.getText().toString();
                String newPassWord = etNewPw.getText().toString();
                // Checks run in order and stop at the first failure with a toast: empty old, empty
                // new, empty repeat, mismatch, new equal to old, then the format rule.
                if (TextUtils.isEmpty(oldPassWord)) {
                    showToast("请输入旧密码");
                    return;
                }
                if (TextUtils.isEmpty(newPassWord)) {
                    showToast("请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(newPasswordTimes)) {
                    showToast("请再次输入新密码");
                    return;
                }
                if (!newPassWord.equals(newPasswordTimes)) {
                    showToast("两次输入的新密码不一致，请重新输入");
                    return;
                }
                if (TextUtils.equals(oldPassWord, newPassWord)) {
                    showToast("新密码不能与原密码一致，请重新输入");
                    return;
                }

                if (!CardUtils.isValidPassword(etNewPw.getText().toString())) {
                    showToast("请输入6~16位字母数字组成的密码");
                    return;
                }
                // userType 1 requests a verification code first, in "old" mode; other types submit
                // the change at once.
                if (userType == 1) {
                    verifyMode = "old";
                    presenter.requestVerifyCode(accountName);
                } else {
                    presenter.resetPassword(etOldPwd.getText().toString(), etNewPw.getText().toString());
                }
                break;
            case R.id.tv_msg_retrieve:
                // The retrieve link switches to "sms" mode and requests a code for the account.
                verifyMode = "sms";
                presenter.requestVerifyCode(accountName);
                break;
        }
    }
}
