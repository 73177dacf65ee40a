/*
 * Lets the user enter a Beijing card number for an order taken from OrderInfoCache, and shows the
 * account holder's name and ID number next to it. The next-step button is enabled only while the
 * card field holds text. Pressing it posts the order number, the card number, the holder's name,
 * the holder's ID number and the first vehicle's plate, each encrypted, to BJ_BANK_FIRST_VALIDATE.
 * A successful reply stores the returned flagName in preferences, and when ErrorCode is "0" and
 * PhoneBack is non-empty it opens VerifyBJSmsCodeActivity; every other outcome shows a toast.
 * Leaving through the action bar resets the stored flagName to "0".
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvano.etc2mobile.R;
import app.session.ApiUrls;
import com.ralvano.etc2mobile.data.net.ApiClient;
import com.ralvano.etc2mobile.data.http.ApiParams;
import com.ralvano.etc2mobile.data.http.JsonResponseHandler;
import com.ralvano.etc2mobile.data.entity.BJBankFirstValidate;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.jni.NativeUtils;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.other.view.impl.VerifyBJSmsCodeActivity;
import com.ralvano.etc2mobile.mvp.service.cache.OrderInfoCache;
import com.ralvano.etc2mobile.util.CryptoUtil;
import com.ralvano.etc2mobile.util.DialogUtil;
import com.ralvano.etc2mobile.util.PreferenceUtil;
import com.ralvano.etc2mobile.util.StatusBarUtil;
import com.ralvano.etc2mobile.util.StringUtil;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;

import org.apache.http.Header;

public class ApplyCardBindBeijingCardActivity extends BaseActivity {
    private Unbinder unbinder;

    /**
     * Order whose holder, ID and vehicle data fill both the labels and the request; it is set in
     * initLayout, so submitBindCard depends on initLayout having run first.
     */
    private BatchApplyCardOrderInfo orderInfo;

    @BindView(R.id.tv_BJAccountHolder)
    TextView tvBJAccountHolder;
    @BindView(R.id.tv_BJIDCard)
    TextView tvBJIDCard;
    @BindView(R.id.et_BJCardNo)
    EditText etBJCardNo;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_apply_card_bind_beijing_card);
        // Binding must come after setContentView so the annotated views exist; the returned
        // Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        // The status bar styling is applied only on KITKAT (API 19) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setStatusBar(this);
        }

        MyActionBar actionBar = (MyActionBar) findViewById(R.id.action_bar);
        actionBar.setOnActionBarClickListener(this);
        orderInfo = (BatchApplyCardOrderInfo) getIntent().getSerializableExtra("batchApplyCardOrderInfo");
        // The order used from here on is the cached one, which replaces the value read from the
        // intent just above; if the cache returns null, the label lines below throw a
        // NullPointerException.
        orderInfo = OrderInfoCache.getOrderInfo();

        tvBJAccountHolder.setText(orderInfo.applyCardInfo.accountHolderInfo.name);
        tvBJIDCard.setText(orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo);

        // The button starts disabled; the watcher below turns it on once the field holds text.
        btnNextStep.setEnabled(false);
        btnNextStep.setOnClickListener(this);

        etBJCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This check runs after every edit, so clearing the field disables the button
                // again.
                if (StringUtil.isNotEmpty(etBJCardNo.getText().toString())) {
                    btnNextStep.setEnabled(true);
                } else {
                    btnNextStep.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onActionBarClick(View view, int direction) {
        // Direction 4 asks for confirmation first; only the positive button resets flagName and
        // opens MainActivity, and the negative button has no listener.
        if (direction == 4) {
            DialogUtil.createDialog(this, "提示", "选择稍后办理后您可在\"我的订单\"中继续办理",
                    true, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PreferenceUtil.putString(ApplyCardBindBeijingCardActivity.this, "flagName","0");
                            Intent mIntent = new Intent(ApplyCardBindBeijingCardActivity.this, MainActivity.class);
                            startActivity(mIntent);
                        }
                    }, "取消", null, null).show();
        } else {
            super.onActionBarClick(view, direction);
            // Other directions reset flagName to "0" right away; direction 4 resets it only when
            // the user confirms the dialog.
            PreferenceUtil.putString(ApplyCardBindBeijingCardActivity.this, "flagName","0");
        }
    }


    @OnClick({R.id.btn_next_step})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step:
                // The text is checked again when the button is clicked, so an empty field disables
                // the button and nothing is sent.
                if (StringUtil.isNotEmpty(etBJCardNo.getText().toString())) {
                    btnNextStep.setEnabled(true);
                    submitBindCard();
                } else {
                    btnNextStep.setEnabled(false);
                }
                break;
        }
    }

    private void submitBindCard() {
        // Both onResponse and onFailure dismiss this loading view, so it does not stay up after
        // either callback.
        showLoadingView("正在加载中", false);
        ApiParams params = new ApiParams();
        // Personal fields are encrypted with the key from NativeUtils, while partnerID "2" and
        // identifyType "1" are sent as plain constants.
        params.put("orderNo", CryptoUtil.encrypt(NativeUtils.getSecretKey(), orderInfo.orderNo));
        params.put("partnerID", "2");
        params.put("bankCardNo", CryptoUtil.encrypt(NativeUtils.getSecretKey(),etBJCardNo.getText().toString()));
        params.put("userName", CryptoUtil.encrypt(NativeUtils.getSecretKey(),orderInfo.applyCardInfo.accountHolderInfo.name));
        params.put("identifyType","1");
        params.put("identifyNo", CryptoUtil.encrypt(NativeUtils.getSecretKey(),orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo));
        // Only the first vehicle's plate is sent; an empty vehicle list throws
        // IndexOutOfBoundsException here.
        params.put("vehNo", CryptoUtil.encrypt(NativeUtils.getSecretKey(),orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.licensePlateNumber));

        ApiClient.post(ApplyCardBindBeijingCardActivity.this, ApiUrls.BJ_BANK_FIRST_VALIDATE, params,
                new JsonResponseHandler<BJBankFirstValidate>(BJBankFirstValidate.class) {
                    @Override
                    public void onResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, BJBankFirstValidate response) {
                        dissLoadingView();
                        // The reply counts as a success only when errorCode is 0 and a body was
                        // parsed; otherwise the toast shows errorInfo.errorInfo.
                        if (errorInfo.errorCode==0 && response != null) {
                            String flagName = response.flagName;
                            // flagName is saved on every successful reply, even when ErrorCode
                            // later selects an error toast.
                            PreferenceUtil.putString(ApplyCardBindBeijingCardActivity.this, "flagName",flagName);
                            // Both conditions are needed: ErrorCode "0" with an empty PhoneBack
                            // matches neither "13" nor "12", so it falls to the last branch and
                            // shows response.ErrorMessage.
                            if ("0".equals(response.ErrorCode) && StringUtil.isNotEmpty(response.PhoneBack)) {
                                Intent mIntent = new Intent(ApplyCardBindBeijingCardActivity.this,VerifyBJSmsCodeActivity.class);
                                mIntent.putExtra("response", response);
                                mIntent.putExtra("batchApplyCardOrderInfo", orderInfo);
                                // The card number is passed on as the plain text from the field,
                                // not in its encrypted form.
                                mIntent.putExtra("beiJingCardNo",etBJCardNo.getText().toString());
                                mIntent.putExtra("flagName",flagName);
                                startActivity(mIntent);
                            }else if ("13".equals(response.ErrorCode)){
                                Toast.makeText(ApplyCardBindBeijingCardActivity.this, "缺少手机号信息，无法办理此业务!", Toast.LENGTH_SHORT).show();
                            }else if ("12".equals(response.ErrorCode)){
                                Toast.makeText(ApplyCardBindBeijingCardActivity.this, "今日短信验证码请求次数超限，无法办理此业务!", Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(ApplyCardBindBeijingCardActivity.this, response.ErrorMessage, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ApplyCardBindBeijingCardActivity.this, errorInfo.errorInfo, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                        // On a transport failure a generic retry toast is shown and the stored
                        // flagName is left unchanged.
                        dissLoadingView();
                        Toast.makeText(ApplyCardBindBeijingCardActivity.this, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
