/*
 * Runs the SMS-code login screen. The user types a phone number, asks the presenter for a code,
 * ticks the agreement and submits. The presenter answers through the view callbacks: it moves
 * focus, relabels the code button and reports the login result. The code button's label doubles as
 * shared state, because the submit checks read it to decide whether a code was requested. The
 * isFirstStart flag from the launching intent picks where a successful login goes. An optional
 * third-party bundle is handed to the presenter at creation.
 */
package com.ralvano.etc2mobile.mvp.login.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.bleObuSpecial.view.impl.ObuSpecialServiceIntroduceActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ixvedor.mobile.R;

import app.login.SmsLoginPresenter;
import app.util.CardUtils;
import app.util.ChineseTextUtils;
import app.util.ToastUtil;
import view.MsgFastLoginView;

/**
 * @description 短信登录页面
 */
@SuppressLint("NonConstantResourceId")
public class MsgFastLoginActivity extends BaseMvpActivity<SmsLoginPresenter> implements MsgFastLoginView {
    @BindView(R.id.iv_back_register)
    ImageView ivBackRegister;
    @BindView(R.id.edit_phone_register)
    EditText editPhoneRegister;
    @BindView(R.id.image_phone_delete)
    ImageView imagePhoneDelete;
    @BindView(R.id.edit_verify_code_new)
    EditText editVerifyCodeNew;
    @BindView(R.id.iv_get_verify_code)
    TextView ivGetVerifyCode;
    @BindView(R.id.bt_msg_fast_login)
    Button btMsgFastLogin;
    /**
     * Read from the "isFistStart" extra in onCreate and false when that extra is absent. It is
     * consulted only after a successful login, to choose between MainActivity and the
     * LoginActivity hand-off.
     */
    private boolean isFirstStart;
    @BindView(R.id.iv_login_is_agree)
    ImageView ivLoginIsAgree;
    @BindView(R.id.tv_login_agreement)
    TextView tvLoginAgreement;
    /**
     * Holds the same SmsLoginPresenter instance that createPresenter returns. onCreate uses it for
     * initialize and third-party info, while the callbacks and clicks go through the inherited
     * presenter field.
     */
    private SmsLoginPresenter presenter2;

    @Override
    public void showMessage(String message) {
        ToastUtil.showLong(app, message);
    }

    /**
     * Focus moves to the code field and is cleared from the phone field, so the next keystrokes
     * land in the code input.
     */
    @Override
    public void focusVerifyCodeInput() {
        editVerifyCodeNew.requestFocus();
        editPhoneRegister.clearFocus();
    }

    @Override
    public void goLogin() {
        LoginActivity.launch(this);
    }

    /**
     * On success it reports the login address first and then navigates; finish() runs in both
     * navigation branches. On failure nothing is navigated or closed: only the message is toasted.
     */
    @Override
    public void onLoginResult(boolean result, String message) {
        if (result) {
            presenter.reportLoginAddress();
            if (isFirstStart) {
                startActivity(new Intent(this, MainActivity.class));
                // The broadcast goes out through the application instance, so its receivers do not
                // depend on this activity, which finishes right after.
                LeSuTongApplication.getInstance().sendBroadcast(new Intent("com.ralvano.etc2mobile.ACTION_UNREAD_TAg"));
            } else {
                LoginActivity.startAndFinishOnResume(this);
            }
            finish();
        } else {
            ToastUtil.showLong(app, message);
        }
    }

    /**
     * The label set here is read back by the login checks. While it equals one of the two exact
     * texts tested in onViewClicked, login is refused; any other label lets it through.
     */
    @Override
    public void updateVerifyCodeButton(boolean clickable, String label) {
        ivGetVerifyCode.setText(label);
        ivGetVerifyCode.setClickable(clickable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_fast_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the sender's spelling exactly. If it is missing, the default false
        // makes a successful login take the LoginActivity branch.
        isFirstStart = getIntent().getBooleanExtra("isFistStart", false);
        // presenter2 is assigned only in createPresenter, so that method must already have run by
        // this point, or this call hits null.
        presenter2.initialize();
        // Three clickable spans cover fixed character ranges of this string resource: [7,15),
        // [15,23) and [23,end). If the resource text changes, the offsets must be changed with it.
        // A string shorter than 23 characters makes setSpan throw IndexOutOfBoundsException.
        SpannableString ss = new SpannableString(getString(R.string.register_read));
        ss.setSpan(new ClickableSpan() {//不同于View点击事件的一个特殊处理
            @Override
            public void onClick(@NonNull View widget) {//点击会触发
                // The intent is built with the application context, but it is started from this
                // activity, so it opens in the current task. The trailing 5 is passed through to
                // newIntent unchanged.
                startActivity(ObuSpecialServiceIntroduceActivity.newIntent(MsgFastLoginActivity.this.getApplicationContext(), "用户协议", "https://www.portal.example/superplatform/app/#/privacyAgreement/yhfwxy", 5));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overrides the default look of ClickableSpan: it applies the theme color and
                // removes the underline.
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.new_main_color_bj));      //设置颜色
                ds.setUnderlineText(false); //设置下划线
            }
        }, 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {//不同于View点击事件的一个特殊处理
            @Override
            public void onClick(@NonNull View widget) {//点击会触发
                startActivity(ObuSpecialServiceIntroduceActivity.newIntent(MsgFastLoginActivity.this.getApplicationContext(), "隐私政策", "https://www.portal.example/superplatform/app/#/privacyAgreement/yszc", 5));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.new_main_color_bj));      //设置颜色
                ds.setUnderlineText(false); //设置下划线
            }
        }, 15, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {//不同于View点击事件的一个特殊处理
            @Override
            public void onClick(@NonNull View widget) {//点击会触发
                startActivity(ObuSpecialServiceIntroduceActivity.newIntent(MsgFastLoginActivity.this.getApplicationContext(), "免责声明", "https://www.portal.example/superplatform/app/#/privacyAgreement/mzsm", 5));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.new_main_color_bj));      //设置颜色
                ds.setUnderlineText(false); //设置下划线
            }
        }, 23, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLoginAgreement.setText(ss);
        // Without LinkMovementMethod the spans would still draw in color, but taps on the TextView
        // would never reach their onClick.
        tvLoginAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        editPhoneRegister.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon is visible only while the phone field holds text. Clearing the
                // field through image_phone_delete fires this watcher too, which hides the icon
                // again.
                boolean isEmpty = TextUtils.isEmpty(s.toString());
                imagePhoneDelete.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            }
        });
        editVerifyCodeNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        Intent restartIntent = getIntent();
        // Third-party sign-in data arrives as a nested "bundle" extra with three string keys, used
        // exactly as spelled. Without that bundle the presenter receives nothing.
        Bundle thirdBundle = restartIntent.getBundleExtra("bundle");
        if (thirdBundle != null) {
            presenter2.setThirdPartyInfo(thirdBundle.getString("thirdUserId"), thirdBundle.getString("thirdUserType"), thirdBundle.getString("thirdPlatfromNo"));
        }
    }

    @Override
    protected SmsLoginPresenter createPresenter() {
        // The instance is also kept in presenter2 so onCreate can reach it directly.
        presenter2 = new SmsLoginPresenter();
        return presenter2;
    }

    @OnClick({R.id.iv_back_register, R.id.image_phone_delete, R.id.iv_get_verify_code, R.id.bt_msg_fast_login, R.id.iv_login_is_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_register:
                finish();
                break;
            case R.id.iv_get_verify_code:
                //获取验证码
                String mPhoneNumber = editPhoneRegister.getText().toString();
                presenter.requestVerifyCode(mPhoneNumber);
                break;
            case R.id.image_phone_delete:
                editPhoneRegister.setText("");
                break;
            case R.id.iv_login_is_agree:
                // The agreement tick is kept only as the ImageView's selected flag, which the
                // login branch reads.
                ivLoginIsAgree.setSelected(!ivLoginIsAgree.isSelected());
                break;
            case R.id.bt_msg_fast_login:
                //快速登录
                if (ChineseTextUtils.isBlank(editPhoneRegister.getText().toString())) {
                    ToastUtil.showLong(this, "手机号不能空！");
                    break;
                }
                if (!CardUtils.isValidPhone(editPhoneRegister.getText().toString())) {
                    ToastUtil.showLong(this, "请输入正确的手机号码！");
                    break;
                }
                // Both label checks compare exact text. A label still reading "获取验证码" means no
                // code was requested, and "重新获取验证码" means a fresh one is needed. Any other label
                // passes.
                if ("重新获取验证码".equals(ivGetVerifyCode.getText().toString())) {
                    ToastUtil.showLong(this, "请重新获取验证码");
                    break;
                }
                if ("获取验证码".equals(ivGetVerifyCode.getText().toString())) {
                    ToastUtil.showLong(this, "请获取验证码");
                    break;
                }

                if (!ivLoginIsAgree.isSelected()) {
                    ToastUtil.showLong(this, "请先阅读并勾选协议");
                    break;
                }

                // The code field itself is never checked, so an empty code is sent to the
                // presenter as is.
                presenter.verifyLogin((editPhoneRegister.getText().toString()), editVerifyCodeNew.getText().toString());
                break;
        }
    }
}
