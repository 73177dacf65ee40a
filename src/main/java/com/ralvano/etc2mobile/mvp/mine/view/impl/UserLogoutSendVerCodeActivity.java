/*
 * Second step of account deletion: it sends an SMS code to the session's mobile number and checks
 * what the user types. Typing goes into codeInput, and onTextChanged copies it into six
 * single-digit TextViews. The presenter reports back through onFlagResult, which sets the get-code
 * button's label and enabled state, and onMarkResult, which opens UserLogoutSuccessActivity or
 * shows an error. The presenter's countdown is stopped in onDestroy.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ixvedor.mobile.R;

import app.session.AppSession;
import app.session.DataMasker;

import java.util.Timer;
import java.util.TimerTask;

import app.util.LxLog;
import app.util.ToastUtil;

import presenter2.SendVerCodePresenter;

import app.presenter5.VerifyCodePresenter;

import app.ui.listener.FlagCallback;

public class UserLogoutSendVerCodeActivity extends BaseMvpActivity<SendVerCodePresenter> implements FlagCallback, View.OnClickListener,
        TextWatcher {

    private TextView phoneHint;
    private EditText codeInput;
    private TextView getCodeButton;
    /**
     * One box per digit, in the order of codeIds; codeInput is the real input.
     */
    private TextView[] codeViews;

    private void initViews() {
        myActionBar.setOnActionBarClickListener(this);

        int[] codeIds = {R.id.tv_confirm_tv1
                , R.id.tv_confirm_tv2
                , R.id.tv_confirm_tv3
                , R.id.tv_confirm_tv4
                , R.id.tv_confirm_tv5
                , R.id.tv_confirm_tv6};
        codeViews = new TextView[6];
        for (int i = 0; i < codeIds.length; ++i) {
            codeViews[i] = findViewById(codeIds[i]);
        }

        codeInput = findViewById(R.id.et_input_ver_code);
        codeInput.addTextChangedListener(this);

        myActionBar.setOnActionBarClickListener(this);

        findViewById(R.id.tv_num_confirm).setOnClickListener(this);

        phoneHint = findViewById(R.id.tv_show_phoneNum);
        getCodeButton = findViewById(R.id.iv_get_verify_code);
        getCodeButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_logout_send_ver_code;
    }

    @Override
    protected SendVerCodePresenter createPresenter() {
        return new VerifyCodePresenter();
    }

    private void hideKeyboard() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(codeInput, 0);
    }

    /**
     * The presenter supplies the label, such as countdown text. True enables the button in the
     * main color and false greys it out.
     */
    @Override
    public void onFlagResult(boolean flag, String textContent) {
        getCodeButton.setText(textContent);
        getCodeButton.setClickable(flag);
        if (flag) {
            getCodeButton.setTextColor(getResources().getColor(R.color.new_main_color_bj));
        } else {
            getCodeButton.setTextColor(getResources().getColor(R.color.text_ziti));
        }
        getCodeButton.setEnabled(flag);
        getCodeButton.setClickable(flag);
    }

    @Override
    public void onMarkResult(boolean flag, String textContent) {
        if (flag) {
            startActivity(new Intent(app, UserLogoutSuccessActivity.class));
        } else {
            ToastUtil.showLong(app, textContent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_get_verify_code:
                if (null != AppSession.accountInfo && null != AppSession.accountInfo.mobile) {
                    presenter.sendVerifyCode(AppSession.accountInfo.mobile);
                }
                break;
            case R.id.tv_num_confirm:
                // Confirming depends on the button label: "获取验证码" means no code has been requested
                // yet and "重新获取验证码" means a new one is needed. Any other label, such as a
                // countdown, lets the length check run.
                if ("重新获取验证码".equals(getCodeButton.getText().toString())) {
                    ToastUtil.showLong(UserLogoutSendVerCodeActivity.this, "请重新获取验证码");
                } else if ("获取验证码".equals(getCodeButton.getText().toString())) {
                    ToastUtil.showLong(UserLogoutSendVerCodeActivity.this, "请获取验证码");
                } else {
                    // The code must be exactly 6 characters long, measured before trimming.
                    if (codeInput.getText() != null && 6 == codeInput.getText().length()) {
                        presenter.confirmVerifyCode(AppSession.accountInfo.mobile, codeInput.getText().toString().trim());
                    } else {
                        ToastUtil.showLong(this, "请输入正确的验证码！");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        if (null != AppSession.accountInfo && null != AppSession.accountInfo.mobile) {
            presenter.init(AppSession.accountInfo.mobile);
            // The orange span starts at 6, right after the six-character "畅行宝将会给", and ends at
            // length - 15, leaving the 15-character tail "的手机号发送验证码，请注意查收" uncoloured, so only the
            // masked number is highlighted.
            SpannableString spChat = new SpannableString("畅行宝将会给" + DataMasker.maskMiddle(AppSession.accountInfo.mobile) + "的手机号发送验证码，请注意查收");
            spChat.setSpan(new ForegroundColorSpan(Color.parseColor("#FF984C")), 6, spChat.length() - 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            phoneHint.setText(spChat);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.stopCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer fires once after 500 ms on its own thread, cancels itself, and posts focus and
        // keyboard work onto the UI thread through codeInput.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                codeInput.post(new Runnable() {
                    @Override
                    public void run() {
                        codeInput.requestFocus();
                        showKeyboard();
                    }
                });
            }
        }, 500);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        LxLog.debugWithTag(className, "s = " + s + ", start = " + start + ", before = " + before + ", count = " + count);
        // Each edit rewrites all six boxes; "123" fills boxes 1–3 and clears 4–6.
        for (int i = 0; i < codeViews.length; ++i) {
            if (i < s.length()) {
                codeViews[i].setText("" + s.charAt(i));
            } else {
                codeViews[i].setText("");
            }
        }
        // The keyboard hides only when one character is typed at index 5, the sixth digit; pasting
        // six digits at once (start 0, count 6) leaves it open.
        if ((1 == count) && (5 == start)) {
            hideKeyboard();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
