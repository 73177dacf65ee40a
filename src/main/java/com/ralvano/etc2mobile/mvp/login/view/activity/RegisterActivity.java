/*
 * Drives a two-mode registration screen: a personal mode that takes a phone number of up to 11
 * characters plus an SMS code, and a company mode that takes a card number of up to 20 digits with
 * the code row hidden. Clicks and text edits go to an OptionPresenter, which calls back through
 * the RegisterView methods to set the agreement checkbox, the delete icon and the code button, and
 * to open the next screen. Submitting depends on the agreement state, which is mirrored in the
 * submit button's selected flag. The launch extras isFirstStart and action are passed on to
 * whichever screen follows. onCreate attaches the text watchers before the first selectClientType
 * call, so the field reset that call performs is reported to the presenter.
 */
package com.ralvano.etc2mobile.mvp.login.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.bleObuSpecial.view.impl.ObuSpecialServiceIntroduceActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ixvedor.mobile.R;

import contract.RegisterView;
import app.login.LoginPresenter3;
import app.mvp.OptionPresenter;
import app.util.CardUtils;
import app.util.ChineseTextUtils;
import app.util.LxLog;
import app.util.ToastUtil;

/**
 * Suppresses the lint warning about resource ids used as switch case labels in onClick.
 */
@SuppressLint("NonConstantResourceId")
public class RegisterActivity extends BaseMvpActivity<OptionPresenter> implements RegisterView {

    @BindView(R.id.edit_phone_register)
    EditText edit_phone_register;
    @BindView(R.id.image_phone_delete)
    ImageView mImagePhoneDelete;
    @BindView(R.id.rl_verify_register)
    RelativeLayout rl_verify_register;
    @BindView(R.id.edit_verify_code_new)
    EditText edit_verify_code_new;
    @BindView(R.id.iv_get_verify_code)
    TextView iv_get_verify_code;
    @BindView(R.id.v_line_verify_code)
    View v_line_verify_code;
    @BindView(R.id.bt_register_next)
    Button mBtnSubmit;
    @BindView(R.id.bt_person_client)
    Button bt_person_client;
    @BindView(R.id.bt_company_client)
    Button bt_company_client;
    @BindView(R.id.iv_back_register)
    ImageView iv_back_register;
    @BindView(R.id.iv_login_is_agree)
    ImageView ivLoginIsAgree;
    @BindView(R.id.tv_login_agreement)
    TextView tvLoginAgreement;

    /**
     * Mode chosen on screen. It is 0 until onCreate calls selectClientType(1), then 1 for personal
     * or 2 for company. Company submit checks it against the presenter's own copy.
     */
    private int clientType = 0;
    /**
     * Read from the launch Intent. When true, leaving by back opens MainActivity first. It is also
     * forwarded to the password and enterprise screens.
     */
    private boolean isFirstStart;
    /**
     * Action extra from the launch Intent, possibly null, passed unchanged to the next screens.
     */
    private String action;

    /**
     * Switches the form between modes and informs the presenter. Each switch clears the phone
     * field, which fires the phone TextWatcher with an empty string. It also copies the agreement
     * checkbox state into the submit button. Values other than 1 or 2 only update the field and
     * the submit state.
     */
    private void selectClientType(int clientType) {
        this.clientType = clientType;
        mBtnSubmit.setSelected(ivLoginIsAgree.isSelected());
        if (clientType == 1) {
            bt_person_client.setSelected(true);
            bt_person_client.setTextColor(getResources().getColor(R.color.new_white_bg_color_bj));
            bt_company_client.setSelected(false);
            bt_company_client.setTextColor(getResources().getColor(R.color.new_standard_color_bj));
            //设置个人用户操作
            edit_phone_register.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            edit_phone_register.setText("");
            edit_phone_register.setHint("请输入手机号");
            edit_phone_register.setMaxLines(11);
            edit_phone_register.setInputType(InputType.TYPE_CLASS_PHONE);
            rl_verify_register.setVisibility(View.VISIBLE);
            v_line_verify_code.setVisibility(View.VISIBLE);
            edit_verify_code_new.setText("");
            presenter.setClientType(1);
        } else if (clientType == 2) {
            bt_company_client.setSelected(true);
            bt_company_client.setTextColor(getResources().getColor(R.color.new_white_bg_color_bj));
            bt_person_client.setSelected(false);
            bt_person_client.setTextColor(getResources().getColor(R.color.new_standard_color_bj));
            //设置单位用户操作
            edit_phone_register.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            edit_phone_register.setText("");
            edit_phone_register.setHint("请输入20位ETC卡号");
            edit_phone_register.setMaxLines(20);
            edit_phone_register.setInputType(InputType.TYPE_CLASS_NUMBER);
            // INVISIBLE rather than GONE keeps the code row's space, so the layout does not shift
            // between modes. The code text is not cleared in this mode.
            rl_verify_register.setVisibility(View.INVISIBLE);
            v_line_verify_code.setVisibility(View.INVISIBLE);
            presenter.setClientType(2);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_new;
    }

    @Override
    protected OptionPresenter createPresenter() {
        return new LoginPresenter3();
    }

    @Override
    public void showToast(String content) {
        ToastUtil.showLong(app, content);
    }

    @Override
    public void showLoading(boolean show) {
    }

    @Override
    public void onSubmitResult(int clientType, String phoneDesc, String ifOpenEnterPrise, int certificationStatus, String desc) {
        // Only the company path continues here: the card number still in the field is sent back
        // with the presenter's phone description and enterprise flag to look up the card's mobile
        // number. Personal results are ignored.
        if (clientType == 2) {
            presenter.queryCardMobileNo(edit_phone_register.getText().toString(), phoneDesc, ifOpenEnterPrise);
        }
    }

    @Override
    public void setPhoneDeleteVisible(int whereTag, boolean isShow) {
        // Only tag 0, the phone field, has a delete icon; the code field reports tag 2 and is
        // ignored here.
        if (whereTag == 0) {
            if (isShow) {
                mImagePhoneDelete.setVisibility(View.VISIBLE);
            } else {
                mImagePhoneDelete.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void openPasswordSetting(int clientType, String ifOpenEnterPrise, String serialNumber, String z3ObuNum, String phone) {
        // Adds this screen's action and isFirstStart to the presenter's values; this screen stays
        // open beneath.
        startActivity(PasswordSettingActivity.createIntent(app, clientType, ifOpenEnterPrise, serialNumber, z3ObuNum, phone, action, isFirstStart));
    }

    @Override
    public void clearPhoneInput(int whereTag) {
        if (whereTag == 0) {
            edit_phone_register.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LxLog.info("requestCode: " + requestCode + ", resultCode: " + resultCode);
        // Only request code 104 with RESULT_OK reaches the presenter, as an agreement toggle for
        // flag 1 with false. Every other result is only logged.
        if (requestCode == 104 && resultCode == RESULT_OK) {
            presenter.toggleAgreement(1, false);
        }
    }

    @Override
    public void setVerifyCodeButton(boolean bClick, String text) {
        // The presenter drives the code button's label and clickability, and the submit handler
        // compares this label against the re-fetch text.
        iv_get_verify_code.setText(text);
        iv_get_verify_code.setClickable(bClick);
    }

    @Override
    public void openEnterpriseVerify(String id, String ifOpenEnterPrise, String phone, String zhUserDesc) {
        startActivity(EnterPriseVerifyActivity.newIntent(RegisterActivity.this, phone, zhUserDesc,
                action, isFirstStart, id));
    }

    @Override
    public void setAgreeSelected(int flag, boolean bLogin) {
        // The agreement checkbox and submit readiness share one flag: both views take bLogin, and
        // only flag 1 is handled.
        if (flag == 1) {
            ivLoginIsAgree.setSelected(bLogin);
            mBtnSubmit.setSelected(bLogin);
        }
    }

    @Override
    public void onSendCodeResult(boolean isSuccess, String desc) {
        // On success desc goes to the presenter's password step; on failure it is shown as the
        // error message.
        if (isSuccess) {
            presenter.openPasswordSetting(desc);
        } else {
            ToastUtil.showLong(app, desc);
        }
    }

    @OnClick({R.id.iv_login_is_agree, R.id.bt_company_client, R.id.bt_person_client, R.id.bt_register_next,
            R.id.iv_get_verify_code, R.id.iv_back_register, R.id.image_phone_delete})
    public void onClick(View view) {
        // One handler serves all seven bound click targets.
        switch (view.getId()) {
            case R.id.iv_login_is_agree:
                presenter.toggleAgreement(1, ivLoginIsAgree.isSelected());
                break;
            case R.id.bt_company_client:
                selectClientType(2);
                break;
            case R.id.bt_person_client:
                selectClientType(1);
                break;
            case R.id.bt_register_next:
                // A selected submit button means the agreement is accepted; otherwise the tap does
                // nothing.
                if (mBtnSubmit.isSelected()) {
                    if (presenter.getClientType() == 1) {
                        // If the code button shows the re-fetch label, the user is told to request
                        // a new code and nothing is submitted.
                        if ("重新获取验证码".equals(iv_get_verify_code.getText().toString())) {
                            ToastUtil.showLong(this, "请重新获取验证码");
                            return;
                        }
                        presenter.submitVerifyCode(edit_phone_register.getText().toString(), edit_verify_code_new.getText().toString());
                    } else if (presenter.getClientType() == 2 && clientType == 2) {
                        presenter.submitCardNo(edit_phone_register.getText().toString());
                    }
                }
                break;
            case R.id.image_phone_delete:
                presenter.clearInput(0);
                break;
            case R.id.iv_back_register:
                // Same exit as the hardware back key in onKeyDown.
                if (isFirstStart) {
                    startActivity(new Intent(app, MainActivity.class));
                }
                finish();
                break;
            case R.id.iv_get_verify_code:
                // 个人用户业务
                if (clientType == 1) {
                    if (ChineseTextUtils.isBlank(edit_phone_register.getText().toString())) {
                        showToast("手机号不能空！");
                        return;
                    } else {
                        if (!CardUtils.isValidPhone(edit_phone_register.getText().toString())) {
                            showToast("请输入正确的手机号码！");
                            return;
                        }
                    }
                    presenter.sendVerifyCode(edit_phone_register.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key is read exactly as spelled, so the sender must use the same key. A missing extra
        // gives false.
        isFirstStart = getIntent().getBooleanExtra("isFistStart", false);
        action = getIntent().getStringExtra("action");

        // Every edit to the phone field is reported to the presenter with tag 0, including the
        // clears done by selectClientType.
        edit_phone_register.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.onInputChanged(0, s.toString());
            }
        });

        // Edits to the code field are reported with tag 2.
        edit_verify_code_new.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.onInputChanged(2, s.toString());
            }
        });
        
        // selectClientType, called next, copies whatever the checkbox state is at that moment into
        // the submit button.
        presenter.toggleAgreement(1, true);
        selectClientType(1);

        // Three adjacent clickable ranges are laid on the agreement text: 7 to 15, 15 to 23, and
        // 23 to the end. register_read must be at least 23 characters long or setSpan throws. Each
        // span opens an in-app page with its own title and fixed address. Each is drawn in the
        // main color without underline.
        SpannableString spanStr = new SpannableString(getString(R.string.register_read));
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(ObuSpecialServiceIntroduceActivity.newIntent(getApplicationContext(),
                        "用户协议", "https://www.toll-service.example/superplatform/portal/#/privacyAgreement/yhfwxy", 5));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.new_main_color_bj));
                ds.setUnderlineText(false);
            }
        }, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(ObuSpecialServiceIntroduceActivity.newIntent(getApplicationContext(),
                        "隐私政策", "https://www.toll-service.example/superplatform/portal/#/privacyAgreement/yszc", 5));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.new_main_color_bj));
                ds.setUnderlineText(false);
            }
        }, 15, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(ObuSpecialServiceIntroduceActivity.newIntent(getApplicationContext(),
                        "免责声明", "https://www.toll-service.example/superplatform/portal/#/privacyAgreement/mzsm", 5));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.new_main_color_bj));
                ds.setUnderlineText(false);
            }
        }, 23, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLoginAgreement.setText(spanStr);
        // LinkMovementMethod lets the spans receive taps; without it the text would only be
        // colored.
        tvLoginAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here. With isFirstStart, MainActivity is opened before finishing.
        // Returning true skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFirstStart) {
                startActivity(new Intent(app, MainActivity.class));
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
