/*
 * Checks a user name and/or mobile number with the server under a registration token, as the gate
 * before a no-card recharge. initData takes the card number, token and channel from intent extras,
 * and on the mIsChinaMobileRechage path also reads the device ID, recharge type and channel from
 * the "bundle" extra. One text watcher shared by both fields toggles the clear icons and enables
 * Submit only when a field has text. Submit checks a non-empty phone locally, posts to
 * VERIFY_RECHARGE_USER, and on error code 0 opens CardRechargePayActivity as a no-card recharge
 * and finishes itself.
 */
package com.ralvano.etc2mobile.view.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.RechargeProcessView;
import com.ixvedor.mobile.R;

import app.session.ApiUrls;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;

import org.apache.http.Header;

import app.util.CardUtils;
import app.util.ToastUtil;
import app.util.NetworkUtils;

/**
 * 用于无卡充值-校验用户名，手机号。
 */
public class CardRechargeVerifyActivity extends BaseActivity {

    private EditText mEditUserName;
    private EditText mEditPhoneNumber;
    private View mIVDeleteUserName;
    private View mIVDeletePnoneNumber;
    private View mBtnSubmit;
    private RechargeProcessView mProcessView;

    private String mCardNumber;
    /*注册 tokenId*/
    private String mRegistTokenId;
    /* 是否中移电子卡充值 */
    private boolean mIsChinaMobileRechage;
    /* 无卡充值 */
    private boolean mIsNoCard;
    /* 手机设备ID ，用于无卡账号充值 */
    private String mDeviceID;
    /* 充值渠道 */
    private String mChannelType;
    /* 中移充值类型 */
    private String mRechargeType;

    /**
     * Sent as rechargeType when mIsChinaMobileRechage is set.
     */
    private final String typeNormal = "1";
    private final String typeChinaMobile = "2";


    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getBundleExtra("bundle");

        // These come from top-level extras, not from the "bundle" extra.
        mCardNumber = getIntent().getStringExtra("cardNumber");
        mRegistTokenId = getIntent().getStringExtra("registTokenId");
        mChannelType = getIntent().getStringExtra("channelType");

        mIsChinaMobileRechage = getIntent().getBooleanExtra("isChinaMobileRechage", false);
        if (mIsChinaMobileRechage) {
            // The "bundle" extra is read only on this path, so the path requires it; its
            // channelType replaces the one read from the top-level extra.
            mIsNoCard = bundle.getBoolean("isNoCard");
            mDeviceID = bundle.getString("deviceID");
            mRechargeType = bundle.getString("rechargeType");
            mChannelType = bundle.getString("channelType");

            //中移充值时，不显示充值流程
            mProcessView.setVisibility(View.GONE);
        } else {
            mProcessView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void myClick(View v) {
        // Clearing a field with setText("") also fires the text watcher, which re-checks whether
        // Submit stays enabled.
        switch (v.getId()) {
            case R.id.btn_submit:
                submitVerifyCode();
                break;
            case R.id.user_delete:
                mEditUserName.setText("");
                mIVDeleteUserName.setVisibility(View.GONE);
                break;
            case R.id.phone_delete:
                mEditPhoneNumber.setText("");
                mIVDeletePnoneNumber.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 提交校验
     */
    private void submitVerifyCode() {
        // Either field may be empty; an empty pair is also rejected by the server with code 4004.
        String userName = mEditUserName.getEditableText().toString();
        String phoneNumber = mEditPhoneNumber.getEditableText().toString();

        // 手机号码校验
        if (!TextUtils.isEmpty(phoneNumber) && !CardUtils.isMobileNumber(phoneNumber)) {
            ToastUtil.showLong(app, "请输入正确的手机号码！");
            return;
        }
        // An empty phone is allowed through; only a non-empty one is format-checked.
        requestVerifyCode(phoneNumber, userName);
    }

    /**
     * 校验手机号和用户名
     *
     * @param mobileNumber 手机号
     * @param userName     用户名
     */
    private void requestVerifyCode(String mobileNumber, String userName) {
        // The network check comes before showProgress, so this return has no dialog to dismiss.
        if (!NetworkUtils.isNetworkConnected(app)) {
            ToastUtil.showLong(app, "网络未连接，请检查网络");
            return;
        }

        showProgress("正在加载，请稍候", false);
        // 请求参数
        RequestParams params = new RequestParams();
        // Name and phone go through putOptional because either may be empty; the token is added
        // with put.
        params.putOptional("mobileNo", mobileNumber);
        params.putOptional("etcUserName", userName);
        params.put("registTokenId", mRegistTokenId);

        HttpRequestDao.post(app, ApiUrls.VERIFY_RECHARGE_USER, params,
                new ResponseObjectCallback<Object>(Object.class) {

                    @Override
                    public void handleResponse(int stateCode, Header[] headers,
                                               ErrorInfo error, Object content) {
                        dismissProgress();
                        // A non-null ErrorInfo is expected on every response handled here.
                        int errorCode = error.errorCode;
                        if (errorCode == 0) {
                            // Builds the bundle that CardRechargePayActivity reads. cardBalance
                            // and maxRecharge are not put, so that screen falls back to a zero
                            // balance and the default wallet limit; isNoCard is always true.
                            Intent intent = new Intent(app, CardRechargePayActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("cardNumber", mCardNumber);
                            bundle.putBoolean("isNoCard", true);
                            bundle.putBoolean("isChinaMobileRechage", mIsChinaMobileRechage);
                            bundle.putString("deviceID", mDeviceID);
                            bundle.putString("channelType", mChannelType);
                            if (mIsChinaMobileRechage) {
                                // Only the mIsChinaMobileRechage path sends a recharge type,
                                // always typeNormal.
                                bundle.putString("rechargeType", typeNormal); //固定传 "1"
                            }
                            intent.putExtra("bundle", bundle);
                            CardRechargeVerifyActivity.this.startActivity(intent);
                            // Finishing here keeps the back key on the payment screen from
                            // returning to this form.
                            CardRechargeVerifyActivity.this.finish();
                        } else if (errorCode == 4004) {
                            ToastUtil.showLong(app,
                                    "手机号和用户名不能同时为空");
                        } else if (errorCode == 4005) {
                            ToastUtil.showLong(app, "手机号格式不正确");
                        } else if (errorCode == 4006) {
                            ToastUtil.showLong(app, error.errorInfo);
                        } else {
                            ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        // Transport failure: the progress dialog is dismissed and the same generic
                        // message is shown.
                        dismissProgress();
                        ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
                    }
                });
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_card_recharge_verify);

        mEditUserName = findViewById(R.id.edit_username);
        // Both fields share one watcher because it reads both texts on every change.
        mEditUserName.addTextChangedListener(textWatcher);

        mIVDeleteUserName = findViewById(R.id.user_delete);
        mEditPhoneNumber = findViewById(R.id.input_phone);
        mEditPhoneNumber.addTextChangedListener(textWatcher);

        mIVDeletePnoneNumber = findViewById(R.id.phone_delete);
        mBtnSubmit = findViewById(R.id.btn_submit);

        mProcessView = findViewById(R.id.rp_card_recharge_verify);

        mIVDeleteUserName.setOnClickListener(this);
        mIVDeletePnoneNumber.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);

        ((MyActionBar) findViewById(R.id.action_bar)).setOnActionBarClickListener(this);

    }

   /*输入框事件监听*/
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String userName = mEditUserName.getEditableText().toString();
            String phoneNumber = mEditPhoneNumber.getEditableText().toString();

            // 控制各种显示
            if (TextUtils.isEmpty(userName)) {
                mIVDeleteUserName.setVisibility(View.GONE);
            } else {
                mIVDeleteUserName.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(phoneNumber)) {
                mIVDeletePnoneNumber.setVisibility(View.GONE);
            } else {
                mIVDeletePnoneNumber.setVisibility(View.VISIBLE);
            }

            // 按钮是否可用
            if (TextUtils.isEmpty(userName) && TextUtils.isEmpty(phoneNumber)) {
                // Submit is disabled and grayed only while both fields are empty; before any edit
                // its state comes from the layout.
                mBtnSubmit.setClickable(false);
                mBtnSubmit.setBackgroundColor(getResources().getColor(R.color.black20));
            } else {
                mBtnSubmit.setClickable(true);
                mBtnSubmit.setBackgroundColor(getResources().getColor(R.color.green01));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

}
