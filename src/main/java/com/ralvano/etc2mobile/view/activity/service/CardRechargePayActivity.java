/*
 * Lets the user choose a recharge amount for a card, checks it against the card's wallet limit,
 * then creates a recharge order on the server and opens the payment screen with the order.
 * initData reads the card number, balance, limit, no-card flag and channel from the "bundle" extra
 * and preselects 100 yuan. The preset buttons and the text watcher both route through
 * setRechargeAmount, which keeps mPayBalance in cents. The Next button runs submitRecharge, which
 * shows a progress dialog, validates the amount and asks for confirmation; confirming calls
 * requestRechargeOrder, whose callbacks dismiss the progress dialog.
 */
package com.ralvano.etc2mobile.view.activity.service;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.RechargeInfo;
import com.ralvano.etc2mobile.data.entity.RechargeOrderParams;
import com.ralvano.etc2mobile.http.data.SvipParams;
import com.ralvano.etc2mobile.mvp.other.view.impl.PaymentActivity;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.RechargeProcessView;
import com.ixvedor.mobile.R;

import app.api.RetrofitFactory;
import app.http.callback.OkCallback;
import app.config.AppConfig;
import helper.CardInfoHelper;
import app.util.CardUtils;
import app.util.CommonUtils;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.ToastUtil;
import app.util.TripleDesUtils;

/**
 * 用于充值支付
 */
public class CardRechargePayActivity extends BaseActivity {

    private RechargeProcessView mProcessView;
    /* 卡号 */
    private TextView mTvCardNumber;
    /* 输入框 */
    private EditText mEditBalance;
    /* 充值的数值 */
    private TextView mTvBalance100;
    /**
     * Preset amount buttons; at most one is shown selected, because each click clears all four
     * before selecting its own.
     */
    private TextView mTvBalance500;
    private TextView mTvBalance800;
    private TextView mTvBalance1000;

    /* 待交款 */
    private long mPayBalance;
    /* 卡余额 */
    private long mCardBalance;
    /* 最大充值限额 */
    private long mMaxRecharge;

    /* 卡号 */
    private String mCardNumber;
    /* 充值渠道 */
    private String mChannelType;
    /* 无卡充值 */
    private boolean mIsNoCard;

    /**
     * 有卡片充值时，输入框充值金额改变时事件监听器
     */
    private final TextWatcher textWatcher = new TextWatcher() {

        // Recomputes mPayBalance in cents on every edit of the amount field.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // A lone "0" is cleared outside debug builds; setText here re-enters this watcher,
            // which then sees empty text and sets mPayBalance to 0.
            if (!AppConfig.debugEnabled && "0".equals(mEditBalance.getText().toString().trim())) {
                //清除输入框的0
                mEditBalance.setText("");
            }
            if (TextUtils.isEmpty(mEditBalance.getText().toString().trim())) {
                mPayBalance = 0;
            } else {
                // The trimmed yuan text is converted by CardUtils.yuanToCents and parsed as a
                // long.
                mPayBalance = Long.parseLong(CardUtils.yuanToCents(mEditBalance.getText().toString().trim()));
                DebugLog.error(mPayBalance + ":Double");
            }
            // Passes true so the field is not rewritten, which would re-enter this watcher; the
            // call still deselects every preset button.
            setRechargeAmount(true,mPayBalance);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without the "bundle" extra the fields keep their defaults: null card number, zero
        // balance, zero limit.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String carPlateNumber = null;
        if (bundle != null) {
            mCardNumber = bundle.getString("cardNumber");
            mCardBalance = bundle.getLong("cardBalance");
            // 无卡充值未读卡，取卡片的默认电子钱包限额
            mMaxRecharge = bundle.getLong("maxRecharge", CommonUtils.getDefaultLimit(0));
            mIsNoCard = bundle.getBoolean("isNoCard");
            mChannelType = bundle.getString("channelType");
            carPlateNumber = bundle.getString("carPlateNumber");
        }

        mProcessView.setVisibility(View.VISIBLE);
        mProcessView.setNoCardStyle(false);
        // The second step label reads account recharge for cards that are not stored-value cards,
        // and recharge-and-load for stored-value cards.
        if (!CardUtils.isStoredValueCard(mCardNumber)) {
            mProcessView.setProcessDesc2("账户充值");
        } else {
            mProcessView.setProcessDesc2("充值圈存");
        }
        new CardInfoHelper(activity).showCardInfo(mCardNumber, carPlateNumber, mCardBalance);

        mTvCardNumber.setText(CardUtils.formatCardNumber(mCardNumber));
        // Preselects 10000 cents (100 yuan); the highlight is set afterwards because
        // setRechargeAmount clears every selection first.
        setRechargeAmount(false,10000);
        mTvBalance100.setSelected(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes any progress dialog still showing when a started screen returns a result.
        dismissProgress();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Presets pass cents: 10000, 50000, 80000 and 100000 are 100, 500, 800 and 1000 yuan.
        switch (v.getId()) {
            case R.id.tv_balance_100:
                setRechargeAmount(false,10000);
                mTvBalance100.setSelected(true);
                break;
            case R.id.tv_balance_500:
                setRechargeAmount(false,50000);
                mTvBalance500.setSelected(true);
                break;
            case R.id.tv_balance_800:
                setRechargeAmount(false,80000);
                mTvBalance800.setSelected(true);
                break;
            case R.id.tv_balance_1000:
                setRechargeAmount(false,100000);
                mTvBalance1000.setSelected(true);
                break;
            case R.id.btn_next:
                //点击卡账户充值后执行的方法
                submitRecharge();
                break;
        }
    }

    /**
     * 设置充值金额;并改变金额选择框的状态
     */
    private void setRechargeAmount(boolean isTextChanged,long recharge){
        // For presets the field shows whole yuan by integer division (10000 / 100 gives "100").
        // That setText fires the text watcher at once, which computes its own value and calls back
        // with true; the assignment below then leaves mPayBalance at the exact preset value.
        if (!isTextChanged) {
            mEditBalance.setText(String.valueOf(recharge / 100));
            CommonUtils.hideSoftKeyboard(mEditBalance);
        }
        mPayBalance = recharge;
        mTvBalance100.setSelected(false);
        mTvBalance500.setSelected(false);
        mTvBalance800.setSelected(false);
        mTvBalance1000.setSelected(false);
    }

    /**
     * 确定充值金额，确定充值
     */
    private void onRechargeConfirmed(DialogInterface dialog, int which) {
        // Runs from the dialog's confirm button; the progress dialog opened in submitRecharge
        // stays up until the order request returns.
        dialog.dismiss();
        requestRechargeOrder();
    }

    /**
     * 充值金额校验
     */
    private void submitRecharge() {
        //用户选择的是非本系统的ETC卡，给一个提示
        int cardType = CardUtils.getCardType(mCardNumber);
        // Card type 3 stops here, before the progress dialog is shown, so there is nothing to
        // dismiss.
        if (3 == cardType) {
            ToastUtil.showLong(app, "非本系统卡不能进行充值操作！");
            return;
        }
        showProgress("正在加载，请稍候！", false);

        // 检查充值金额
        if (mPayBalance == 0) {
            // Each failed check below runs after showProgress, so it must dismiss the dialog
            // before returning.
            dismissProgress();
            ToastUtil.showLong(app, "无效的充值金额！");
            return;
        }

        //校验卡内余额与充值金额
        if (CardUtils.isStoredValueCard(mCardNumber) && (mPayBalance + mCardBalance) > mMaxRecharge) {
            // Only stored-value cards are checked, and the sum may equal the limit. With a limit
            // of 100000 cents and 60000 on the card, 50000 gives 110000 and is refused, while
            // 40000 gives exactly 100000 and passes.
            dismissProgress();
            ToastUtil.showLong(app, "卡内余额与充值金额之和大于电子钱包限额" + CardUtils.centsToYuan(mMaxRecharge) + "元！");
            return;
        }

        //提示
        DialogUtils.createDialog(this,
                "提示",
                "支付成功后请点击完成进行圈存操作，等待系统自动写卡，待提示充值成功后再取走卡片",
                false,
                "确定",
                this::onRechargeConfirmed).show();
    }

    /**
     * 请求充值交易
     */
    private void requestRechargeOrder() {
        RechargeOrderParams params = new RechargeOrderParams();
        // The card number is 3DES-encrypted with AppConfig.tokenKey, so mCardNumber must be
        // non-null by now.
        params.setCardNo(TripleDesUtils.encrypt(mCardNumber.getBytes(),
                AppConfig.tokenKey));
        // Recharge fee and total are both the amount in cents, as a decimal string.
        params.setRechargeFee(String.valueOf(mPayBalance));
        params.setChannelType(mChannelType);
        params.setTotalMoney(String.valueOf(mPayBalance));

        /* 请求充值交易 */
        RetrofitFactory.defaultApi.createRechargeOrder(new SvipParams<>(params))
                .enqueue(new OkCallback<RechargeInfo>() {

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        dismissProgress();
                        showToast(errorMessage);
                    }

                    @Override
                    public void onSuccess(RechargeInfo info) {
                        dismissProgress();
                        // Stores the no-card flag in byCard, and copies the balance and limit read
                        // at start into the order the payment screen receives.
                        info.byCard = mIsNoCard;
                        // 本地填写：自动圈存读不到卡时，手动圈存页显示读到的余额与限额
                        info.cardBalance = mCardBalance;
                        info.maxRecharge = mMaxRecharge;

                        // 重定向到充值支付界面，进行支付操作
                        CardRechargePayActivity.this.startActivity(PaymentActivity.createIntent(app, info));
                    }
                });
    }

    @Override
    protected void initLayout() {
        // initData uses the views found here, so this must run before it.
        setContentView(R.layout.activity_card_recharge_pay);

        mProcessView = findViewById(R.id.recharge_process);
        mTvCardNumber = findViewById(R.id.text_card_number);

        mEditBalance = findViewById(R.id.input_balance);
        // The watcher is attached before initData, so the initial 100-yuan preset also passes
        // through it.
        mEditBalance.addTextChangedListener(textWatcher);

        mTvBalance100 = findViewById(R.id.tv_balance_100);
        mTvBalance100.setOnClickListener(this);
        mTvBalance500 = findViewById(R.id.tv_balance_500);
        mTvBalance500.setOnClickListener(this);
        mTvBalance800 = findViewById(R.id.tv_balance_800);
        mTvBalance800.setOnClickListener(this);
        mTvBalance1000 = findViewById(R.id.tv_balance_1000);
        mTvBalance1000.setOnClickListener(this);

        findViewById(R.id.btn_next).setOnClickListener(this);

        ((MyActionBar) findViewById(R.id.action_bar)).setOnActionBarClickListener(this);

        // 测试模式下，可输入小数点
        if (AppConfig.debugEnabled) {
            // Debug builds accept a decimal point; release builds take digits only.
            mEditBalance.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            mEditBalance.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }
}
