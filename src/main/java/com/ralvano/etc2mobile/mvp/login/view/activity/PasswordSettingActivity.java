/*
 * Screen where the user types a new password twice and then submits it or skips ahead to the main
 * screen. Each edit in either field goes to the presenter with an index, 0 for the first field and
 * 1 for the confirmation field. The view methods here show or hide each field's clear icon and
 * empty a field by that same index. Values placed in the intent by createIntent are read in
 * onCreate and passed to the presenter's start, and goToMain chooses where to go on skip.
 */
package com.ralvano.etc2mobile.mvp.login.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ixvedor.mobile.R;

import app.login.LoginPresenter2;
import app.mvp.RecordPresenter;
import app.util.DialogUtils;
import app.util.LxLog;
import app.util.NetworkUtils;
import app.util.ToastUtil;
import view.PasswordSettingView;

public class PasswordSettingActivity extends BaseMvpActivity<RecordPresenter> implements PasswordSettingView {
    @BindView(R.id.edit_pw_set)
    EditText edit_pw_set;

    @BindView(R.id.edit_pw_set_again)
    EditText edit_pw_set_again;

    @BindView(R.id.iv_pw_set_again_delete)
    ImageView iv_pw_set_again_delete;

    @BindView(R.id.iv_pw_set_delete)
    ImageView iv_pw_set_delete;

    private boolean canSubmit;

    /**
     * Read from the "isFistStart" extra; when true, goToMain opens the plain main screen instead
     * of the mine page.
     */
    private boolean isFirstStart;

    /**
     * Optional extra; goToMain treats null or empty the same as "mine".
     */
    private String action;

    /**
     * The extra keys here must match those read in onCreate, including the spelling "isFistStart".
     */
    public static Intent createIntent(Context context, int userType, String account, String smsToken, String registerToken, String cardNo, String action, boolean isFistStart) {
        Intent intent = new Intent(context, PasswordSettingActivity.class);
        intent.putExtra("registerToken", registerToken);
        intent.putExtra("smsToken", smsToken);
        intent.putExtra("userType", userType);
        intent.putExtra("account", account);
        intent.putExtra("cardNo", cardNo);
        intent.putExtra("action", action);
        intent.putExtra("isFistStart", isFistStart);
        return intent;
    }

    //提示框
    @Override
    public void showTip(final String tip) {
        // The newlines put a blank line above and below the tip inside the dialog.
        DialogUtils.createSingleButtonDialog(this, "提示", "\n" + tip + "\n", "确定").show();
    }

    //跳转首页
    @Override
    public void goToMain() {
        // The broadcast is sent only when a network is available.
        if (NetworkUtils.isNetworkAvailable(this)) {
            LeSuTongApplication.getAppContext().sendBroadcast(new Intent("com.ralvano.etc2mobile.ACTION_UNREAD_TAg"));
            LxLog.error("sendBroadcast1");
        }
        // Three outcomes: a first start opens MainActivity plainly; otherwise an empty action or
        // "mine" opens the mine page; any other action starts nothing.
        if (isFirstStart) { //第一次启动
            startActivity(new Intent(app, MainActivity.class));
        } else {
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("mine")) {
                    startActivity(MainActivity.minePageIntent(app));
                }
            } else {
                startActivity(MainActivity.minePageIntent(app));
            }
        }
        // Runs on every branch, so this screen closes even when no activity was started.
        finish();
    }

    @Override
    public void showRegisterResult(boolean success, String message) {
        ToastUtil.showLong( app, message );
        if (success) {
            // The message is toasted for either outcome, but only success starts MainActivity and
            // then LoginActivity; this screen is not finished here.
            startActivity(new Intent(app, MainActivity.class));
            startActivity(new Intent(app, LoginActivity.class));
        }
    }

    @Override
    public void setSubmitEnabled(boolean clicable) {
        //submit按钮
        canSubmit = clicable;
    }

    @Override
    public void setClearVisible(int mode, boolean visible) {
        // Index 0 is the first field's icon and 1 the confirmation's; other values are ignored.
        // GONE, unlike INVISIBLE, frees the icon's layout space.
        switch (mode) {
            case 0:
                this.iv_pw_set_delete.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;

            case 1:
                this.iv_pw_set_again_delete.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void clearInput(int mode) {
        // Setting empty text also fires that field's TextWatcher, so the presenter receives the
        // cleared value as a normal change.
        switch (mode) {
            case 0:
                this.edit_pw_set.setText("");
                break;

            case 1:
                this.edit_pw_set_again.setText("");
                break;

            default:
                break;
        }
    }

    @OnClick({R.id.iv_back_pw_setting, R.id.tv_pw_setting_skip, R.id.bt_to_register, R.id.iv_pw_set_delete, R.id.iv_pw_set_again_delete})
    public void onClick(final View view) {
        // Clear icons ask the presenter to clear by index rather than touching the fields; back
        // only closes the screen, while skip uses goToMain's navigation.
        switch (view.getId()) {
            default:
                return;
            case R.id.bt_to_register:
                // Both strings are sent exactly as typed, untrimmed.
                this.presenter.submitPassword(this.edit_pw_set.getText().toString(), this.edit_pw_set_again.getText().toString());
                return;
            case R.id.iv_back_pw_setting:
                finish();
                return;
            case R.id.tv_pw_setting_skip:
                goToMain();
                return;
            case R.id.iv_pw_set_again_delete:
                this.presenter.clearInput(1);
                return;
            case R.id.iv_pw_set_delete:
                this.presenter.clearInput(0);
                return;
        }
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // A missing flag defaults to false, so goToMain then picks its destination from action.
        isFirstStart = getIntent().getBooleanExtra("isFistStart", false);
        action = getIntent().getStringExtra("action");
        // The fields are used right after super.onCreate, so they must already be bound by then.
        // Only afterTextChanged does work, passing the full current text.
        this.edit_pw_set.addTextChangedListener( new TextWatcher() {
                @Override
                public void afterTextChanged(final Editable editable) {
                    PasswordSettingActivity.this.presenter.onInputChanged(0, editable.toString());
                }
                @Override
                public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                }
                @Override
                public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                }
            }
        );
        this.edit_pw_set_again.addTextChangedListener(
            new TextWatcher() {
                @Override
                public void afterTextChanged(final Editable editable) {
                    PasswordSettingActivity.this.presenter.onInputChanged(1, editable.toString());
                }
                @Override
                public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                }
                @Override
                public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                }
            }
        );
        // userType falls back to 1 when the extra is absent; missing string extras arrive as null.
        this.presenter.start(this.getIntent().getIntExtra("userType", 1), this.getIntent().getStringExtra("account"), this.getIntent().getStringExtra("smsToken"), this.getIntent().getStringExtra("registerToken"), this.getIntent().getStringExtra("cardNo"));
    }

    @Override
    protected RecordPresenter createPresenter() {
        return new LoginPresenter2();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_setting_new;
    }
}
