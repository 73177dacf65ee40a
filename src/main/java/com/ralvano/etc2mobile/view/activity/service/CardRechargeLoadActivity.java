/*
 * Runs the card load step of a recharge and shows the resulting balance. Loading starts either
 * when the card status callback reports 0 or when the user presses Next. startRecharge starts
 * CardRechargeFlow once, guarded by isProcessing. The flow reports back through a main-looper
 * Handler: message 104 shows an error toast and 105 switches the screen to its result state. The
 * back button and the result buttons go either home or to the recharge screen, depending on
 * whether an order was passed in.
 */
package com.ralvano.etc2mobile.view.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.ralvano.etc2mobile.data.entity.RechargeInfo;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.RechargeProcessView;
import com.ixvedor.mobile.R;

import app.util.CardRechargeFlow;
import app.util.CardUtils;
import com.ralvano.etc2mobile.util.LogUtil;
import app.util.ToastUtil;

public class CardRechargeLoadActivity extends BaseActivity {
    private TextView cardNumberText;
    private TextView balanceText;
    private RechargeProcessView processView;
    private Button nextButton;
    private Button toRechargeButton;
    private Button backHomeButton;
    /**
     * Set only by startRecharge and cleared by the handler on any message it receives, so a second
     * start is ignored until the flow reports back.
     */
    private boolean isProcessing;                // 标记圈存是否正在进行
    private String cardNumber;
    private RechargeInfo orderInfo;
    private CardRechargeFlow rechargeTask;


    /**
     * A main-looper handler lets the flow thread's results update views safely. msg.obj is always
     * cast to a Bundle.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            dismissProgress();
            isProcessing = false;
            Bundle bundle = (Bundle) msg.obj;
            switch (msg.what) {
                case 104:
                    ToastUtil.showShort(app, bundle.getString("msg"));
                    break;
                case 105:
                    showRechargeResult(bundle);
                    break;
            }
        }
    };

    // 开始线程充值流程
    private synchronized void startRecharge() {
        if (!isProcessing) {
            isProcessing = true;
            showProgress("正在圈存，请不要拿走卡片！", false);
            rechargeTask.startRecharge(handler, cardNumber, orderInfo);
        }
    }

    // 展示充值结果
    private void showRechargeResult(Bundle bundle) {
        // 展示交易流程的结束
        processView.setProcess(2);
        nextButton.setVisibility(View.GONE);
        toRechargeButton.setVisibility(View.VISIBLE);
        backHomeButton.setVisibility(View.VISIBLE);
        findViewById(R.id.ll_account_balance).setVisibility(View.VISIBLE);
        if (orderInfo != null) {
            // With an order, the fee is multiplied by 100 and added to the balance read back from
            // the card. For example, a fee of 50.0 gives 5000.0, and a card value of 1200 makes
            // the sum 6200.0. Without an order, both amounts come from the bundle as longs.
            double payBalance = orderInfo.rechargeFee * 100.0;
            long cardBalance = bundle.getLong("cardBalance");  // 注意！是long取出！
            this.balanceText.setText(String.format("¥ %s",CardUtils.formatDoubleFenToYuan(cardBalance + payBalance)));
        } else {
            long payBalance = bundle.getLong("payBalance");
            long cardBalance = bundle.getLong("cardBalance");
            this.balanceText.setText(String.format("¥ %s",CardUtils.formatLongFenToYuan(cardBalance + payBalance)));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle extra = intent.getBundleExtra("bundle");
        if (extra != null) {
            // orderInfo is read from the intent's top-level extras, while the card number and
            // starting balance come from the nested "bundle" extra. orderInfo is loaded only when
            // that nested bundle exists.
            orderInfo = (RechargeInfo) getIntent().getSerializableExtra("orderInfo");
            cardNumber = extra.getString("cardNumber");
            String verifyCardNo = extra.getString("cardNumber");
            cardNumberText.setText(CardUtils.formatCardNumberWithSpaces(verifyCardNo));
            long cardBalance = extra.getLong("cardBalance");
            balanceText.setText(String.format("%s元", CardUtils.formatLongFenToYuan(cardBalance)));
        }
        // The flow is created whether or not the extras were present. In the latter case
        // cardNumber stays null when startRecharge passes it on.
        rechargeTask = new CardRechargeFlow(this, smartCard);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_card_recharge_load);
        cardNumberText = findViewById(R.id.text_card_number);
        balanceText = findViewById(R.id.card_balance);
        processView = findViewById(R.id.recharge_process);
        nextButton = findViewById(R.id.next);
        toRechargeButton = findViewById(R.id.btn_to_recharge);
        backHomeButton = findViewById(R.id.btn_back_home);

        nextButton.setOnClickListener(this);
        toRechargeButton.setOnClickListener(this);
        backHomeButton.setOnClickListener(this);

        MyActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setOnActionBarClickListener(this);
        processView.setProcessDesc2("充值圈存");
    }

    // 顶栏返回点击事件
    @Override
    public void onActionBarClick(View view, int resId) {
        if (resId == 1) {
            onBackPressed();
        }
    }

    // 监听手机返回按键，点击跳转到首页或者充值页面
    @Override
    public void onBackPressed() {
        // Without an order the user returns to CardRechargeActivity; with one they go to the home
        // page. The activity finishes either way.
        if (orderInfo == null) {
            LogUtil.info("onBackPressed orderInfo: null");
            Intent intent = new Intent(app, CardRechargeActivity.class);
            startActivity(intent);
        } else {
            LogUtil.info("onBackPressed orderInfo: "+orderInfo);
            Intent intent = MainActivity.homePageIntent(activity);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onCardStatusChange(SmartCardConstants.TerminalModel terminal, SmartCardConstants.ReaderModel reader,
                                   int status, Intent intent) {
        // Only status 0 starts loading. Other statuses are ignored here.
        if (status == 0) {
            startRecharge();
        }
    }

    // 视图内部按钮点击事件
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.next) {
            startRecharge();
        } else if (view.getId() == R.id.btn_to_recharge) {
            Intent intent = new Intent(app, CardRechargeActivity.class);
            startActivity(intent);
            finish();
        } else if (view.getId() == R.id.btn_back_home) {
            Intent intent = MainActivity.homePageIntent(activity);
            startActivity(intent);
            finish();
        }
    }

    // 离开页面时关闭进度对话框
    @Override
    protected void onPause() {
        super.onPause();
        dismissProgress();
        // Dropping the reference after dismissing means a later progress call does not reuse a
        // dialog from before the pause.
        this.progressDialog = null;
    }

}
