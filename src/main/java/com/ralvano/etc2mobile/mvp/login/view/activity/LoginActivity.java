/*
 * Drives the password login screen. User input, button taps and list selections go to a
 * LoginPresenter, and the AccountListView methods implemented here fill fields, show or hide the
 * saved-account dropdown, toggle the clear button and handle a successful login. When the user
 * logs in or leaves, the launching intent's extras (first start, action, re-login) decide whether
 * MainActivity is opened, and on which tab, before this screen finishes. A static flag lets
 * another screen bring an existing login screen forward and have it close itself in onResume.
 * onCreate attaches text watchers and the three-link agreement text, then calls
 * presenter.initialize().
 */
package com.ralvano.etc2mobile.mvp.login.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.AccountInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.bleObuSpecial.view.impl.ObuSpecialServiceIntroduceActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ixvedor.mobile.R;

import java.util.List;

import app.mvp.InitializablePresenter;

import app.login.LoginPresenter;

import app.util.ChineseTextUtils;
import app.util.DialogUtils;
import app.util.LxLog;
import app.util.NetworkUtils;

import view.AccountListView;

import adapter.AccountListAdapter;
import adapter.ViewHolder;

@SuppressLint("NonConstantResourceId")
public class LoginActivity extends BaseMvpActivity<InitializablePresenter> implements AccountListView {
    @BindView(R.id.rl_group_login_new)
    LinearLayout rl_group_login_new;
    @BindView(R.id.edit_username_new)
    EditText edit_username_new;
    @BindView(R.id.edit_password_new)
    EditText edit_password_new;
    @BindView(R.id.image_password_delete_new)
    ImageView image_password_delete_new;
    @BindView(R.id.image_remember_status)
    ImageView mImageRememberStatus;
    @BindView(R.id.list_account_associate)
    ListView mListAccountAssociate;

    @BindView(R.id.iv_login_is_agree)
    ImageView ivLoginIsAgree;
    @BindView(R.id.tv_login_agreement)
    TextView tvLoginAgreement;

    /**
     * Static, so it is shared by every LoginActivity instance and outlives any one of them. It is
     * set by startAndFinishOnResume and read in onResume.
     */
    private static boolean finishOnResume;

    /**
     * Read from the "isFistStart" extra, key spelled as used. When true, both a successful login
     * and leaving the screen open MainActivity, and the value is forwarded under the same key to
     * the SMS login screen.
     */
    private boolean isFirstStart;
    /**
     * The launching intent's "action" extra. The value "mine" sends the user to MainActivity tab
     * 2, and it is passed on unchanged to registration.
     */
    private String action;
    private boolean reLogin;

    /**
     * Created on the first showAccounts call and reused after that, so the ListView gets its
     * adapter only once.
     */
    private AccountListAdapter<AccountInfo> accountAdapter;

    @Override
    protected InitializablePresenter createPresenter() {
        return new LoginPresenter();
    }

    /**
     * onCreate clears the flag, so it takes effect only when an existing instance is resumed
     * without being re-created: the flags bring the login screen below back (onNewIntent).
     */
    public static void startAndFinishOnResume(Context context) {
        // 页面恢复时直接结束
        finishOnResume = true;
        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public void showMessage(String message) {
        // The message is padded with a blank line above and below inside a single-button dialog.
        DialogUtils.createSingleButtonDialog(this, "提示", "\n" + message + "\n", "确定")
                .show();
    }

    @Override
    public void hideAccountList() {
        mListAccountAssociate.setVisibility(View.GONE);
    }

    @Override
    public void onLoginSuccess() {
        // The unread broadcast is sent here only when a network is available.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Same action string as the broadcast in onResume, so any receiver sees the same event
            // from both paths.
            Intent intent = new Intent("com.ralvano.etc2mobile.ACTION_UNREAD_TAg");
            LeSuTongApplication.getAppContext().sendBroadcast(intent);
            LxLog.error("sendBroadcast1");
        }
        //进入主界面
        if (isFirstStart) {
            // Precedence: a first start opens MainActivity plainly. Otherwise action "mine" opens
            // it with fromOrderActivity set and currentTab 2. In any other case the screen just
            // finishes back to its caller.
            startActivity(new Intent(app, MainActivity.class));
        } else if (!TextUtils.isEmpty(action) && action.equals("mine")) {
            startActivity(new Intent(app, MainActivity.class).putExtra("fromOrderActivity", true).putExtra("currentTab", 2));
        }
        // RESULT_OK is set before finish() so a caller that started this screen for a result sees
        // success. checkSecondAuth runs while the activity is still alive.
        setResult(Activity.RESULT_OK);
        presenter.checkSecondAuth();
        finish();
    }

    //发送给账号列表的数据
    @Override
    public void showAccounts(List<AccountInfo> accountInfoList) {
        if (accountAdapter == null) {
            // Anonymous adapter subclass. convert binds each row's user name and a delete handler
            // that uses the enclosing activity's presenter.
            accountAdapter = new AccountListAdapter<AccountInfo>(app, R.layout.item_account_list) {
                @Override
                protected void convert(final ViewHolder vh, AccountInfo item) {
                    vh.setText(R.id.tv_account_name, item.userName);
                    vh.setOnClickListener(R.id.iv_delete, v -> onDeleteClick(vh, v));
                }

                private void onDeleteClick(ViewHolder vh, View v) {
                    // The holder's position is passed as the account index, so it must line up
                    // with the list last given to showAccounts.
                    presenter.deleteAccount(vh.getPosition());
                }


            };
            mListAccountAssociate.setAdapter(accountAdapter);
        }
        // Each call replaces the adapter data and reopens the dropdown. Hiding is left to
        // hideAccountList or a touch-up on the screen.
        accountAdapter.setData(accountInfoList);
        mListAccountAssociate.setVisibility(View.VISIBLE);
    }

    @Override
    public void fillAccount(String username, String password) {
        edit_username_new.setText(username);
        edit_password_new.setText(password);
        // The guard skips null or empty names, so username.length() is never called on null and
        // the cursor stays where setText left it.
        if (!TextUtils.isEmpty(username)) {
            edit_username_new.setSelection(username.length());
        }
    }

    @Override
    public void setClearButtonVisible(int index, boolean visible) {
        // Only index 1 (password) has a clear button here. Index 0 and any other value are
        // ignored.
        switch (index) {
            case 1:
                image_password_delete_new.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void clearField(int index) {
        // Index 0 is the username field and 1 the password field, the same indices the text
        // watchers send. Other values do nothing. Because setText fires the watchers, clearing
        // also reports the change to the presenter.
        switch (index) {
            case 0:
                edit_username_new.setText("");
                break;
            case 1:
                edit_password_new.setText("");
                break;
        }
    }

    @Override
    public void setRememberStatus(boolean status) {
        // The selected state is what draws the checkbox. onClick reads it back to ask the
        // presenter for the opposite value.
        mImageRememberStatus.setSelected(status);
    }

    @OnClick({R.id.text_recover_password
            , R.id.iv_back_login
            , R.id.tv_sms_login
            , R.id.image_password_delete_new
            , R.id.bt_to_login
            , R.id.tv_register
            , R.id.image_remember_status
            , R.id.iv_login_is_agree
    })
    public void onClick(View
                                view) {
        switch (view.getId()) {
            case R.id.text_recover_password:
                // The current username text is prefilled on the recovery screen.
                startActivity(PasswordRecoverActivity.createIntent(app, edit_username_new.getText().toString()));
                break;
            case R.id.tv_sms_login:
                startActivity(new Intent(app, MsgFastLoginActivity.class).putExtra("isFistStart", isFirstStart));
                break;
            case R.id.bt_to_login:
                //用户名,密码, 是否勾选
                presenter.login(edit_username_new.getText().toString(), edit_password_new.getText().toString(), ivLoginIsAgree.isSelected());
                break;
            case R.id.tv_register:
                //注册
                startActivity(new Intent(app, RegisterActivity.class).putExtra("action", action));
                break;
            case R.id.image_remember_status:
                // Only asks the presenter for the toggled value. The icon changes when
                // setRememberStatus is called.
                presenter.setRememberAccount(!mImageRememberStatus.isSelected());
                break;
            case R.id.image_password_delete_new:
                presenter.clearInput(1);
                break;
            case R.id.iv_back_login:
                // Precedence: first start, then a non-empty action (only "mine" opens
                // MainActivity, on tab 2), then reLogin. When action is non-empty, reLogin is not
                // checked here. finish() runs in every case.
                if (isFirstStart) {
                    startActivity(new Intent(app, MainActivity.class));
                } else if (!TextUtils.isEmpty(action)) {
                    if (action.equals("mine")) {
                        startActivity(new Intent(app, MainActivity.class).putExtra("fromOrderActivity", true).putExtra("currentTab", 2));
                    }
                } else if (reLogin) {
                    startActivity(new Intent(app, MainActivity.class));
                }
                finish();
                break;
            case R.id.iv_login_is_agree:
                // The agreement state lives only in this view's selected flag, which the login
                // button passes to the presenter.
                ivLoginIsAgree.setSelected(!ivLoginIsAgree.isSelected());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstStart = getIntent().getBooleanExtra("isFistStart", false);
        action = getIntent().getStringExtra("action");
        reLogin = getIntent().getBooleanExtra("reLogin", false);//重新登录之后点击返回按钮需要跳转首页
        finishOnResume = false;
        // 防止截屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        //添加TextWatcher
        edit_username_new.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Index 0 marks the username. This fires for typing and also for setText calls
                // such as fillAccount and clearField.
                presenter.onInputChanged(0, s.toString());
            }
        });
        edit_password_new.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Index 1 reports password changes the same way.
                presenter.onInputChanged(1, s.toString());
            }

        });
        // Links are placed by fixed character offsets. Characters 7–14 open the user agreement,
        // 15–22 the privacy policy, and 23 to the end the disclaimer. If the register_read text
        // changes, these offsets must change too, and a string shorter than 23 characters makes
        // setSpan throw.
        SpannableString spannableStr = new SpannableString(getString(R.string.register_read));
        ClickableSpan temp1ClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(ObuSpecialServiceIntroduceActivity.newIntent(
                        getApplicationContext(),
                        "用户协议",
                        "https://agreements.example/platform/#/privacyAgreement/yhfwxy",
                        5));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Uses the app's link colour and no underline, in place of the default link style.
                ds.setColor(ContextCompat.getColor(context, R.color.new_main_color_bj));
                ds.setUnderlineText(false);
            }
        };
        // End offsets are exclusive, so 15 is also where the next span starts.
        spannableStr.setSpan(temp1ClickableSpan, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan temp2ClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(ObuSpecialServiceIntroduceActivity.newIntent(
                        getApplicationContext(),
                        "隐私政策",
                        "https://agreements.example/platform/#/privacyAgreement/yszc",
                        5));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.new_main_color_bj));
                ds.setUnderlineText(false);
            }
        };
        spannableStr.setSpan(temp2ClickableSpan, 15, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan temp3ClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(ObuSpecialServiceIntroduceActivity.newIntent(
                        getApplicationContext(),
                        "免责声明",
                        "https://agreements.example/platform/#/privacyAgreement/mzsm",
                        5));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.new_main_color_bj));
                ds.setUnderlineText(false);
            }
        };
        spannableStr.setSpan(temp3ClickableSpan, 23, spannableStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLoginAgreement.setText(spannableStr);
        // Without LinkMovementMethod the spans would draw, but taps would not reach their onClick.
        tvLoginAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Called after the watchers are attached, so any field text set from here on reaches
        // onInputChanged.
        presenter.initialize();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnItemClick(R.id.list_account_associate)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row position is forwarded as the account index.
        presenter.selectAccount(position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (returns true) and mirrors the on-screen back button, but here reLogin
        // is checked before action.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFirstStart) {//是否是第一次登陆
                //判断是否是第一次登陆
                startActivity(new Intent(app, MainActivity.class));
            } else if (reLogin) {
                startActivity(new Intent(app, MainActivity.class));
            } else if (!TextUtils.isEmpty(action) && action.equals("mine")) {
                startActivity(new Intent(app, MainActivity.class).putExtra("fromOrderActivity", true).putExtra("currentTab", 2));
            }
            finish();
            return true;
        }
        // For any other key, a blank username also empties the password field before default
        // handling.
        if (ChineseTextUtils.isBlank(edit_username_new.getText().toString())) {
            edit_password_new.setText("");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch-up that no child view consumed reaches the activity and closes the account
        // dropdown.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mListAccountAssociate.getVisibility() == View.VISIBLE) {
                mListAccountAssociate.setVisibility(View.GONE);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after startAndFinishOnResume has set the static flag and no onCreate has reset
        // it. It sends the same unread broadcast as a login, reports RESULT_OK and closes.
        if (finishOnResume) {
            Intent intent = new Intent("com.ralvano.etc2mobile.ACTION_UNREAD_TAg");
            LeSuTongApplication.getAppContext().sendBroadcast(intent);
            setResult(Activity.RESULT_OK);
            finish();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
