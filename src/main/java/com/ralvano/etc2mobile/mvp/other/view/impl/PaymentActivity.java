/*
 * Shows a recharge order, lets the user pick a payment method and starts payment through a
 * presenter, then passes on payment results that reach the activity from outside. onCreate reads
 * the order from the intent, fills the summary rows, gives the order and flag to the presenter and
 * asks it for payment types. The presenter answers through the callback built in createPresenter,
 * which lands in showPayTypes. Choosing a type or pressing next goes to the presenter, which
 * reports the chosen way back through showPayWay. Results come back as a broadcast carrying
 * errCode, or as a new intent whose data URI carries errCode and errStr.
 */
package com.ralvano.etc2mobile.mvp.other.view.impl;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.presenter2.RechargePayPresenter;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.LxLog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvano.etc2mobile.data.entity.PayWay;
import com.ralvano.etc2mobile.data.entity.PaymentType;
import com.ralvano.etc2mobile.data.entity.RechargeInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.other.adapter.PaymentTypeAdapter;
import com.ixvedor.mobile.R;

import app.presenter.PaymentPresenter;

import app.util.PermissionUtils;

import java.util.List;

import view.PayWayView;

@SuppressLint("NonConstantResourceId")
public class PaymentActivity extends BaseMvpActivity<PaymentPresenter> implements PayWayView {

    @BindView(R.id.text_title1)
    TextView mTextTitle1;
    @BindView(R.id.text_title2)
    TextView mTextTitle2;
    @BindView(R.id.text_title3)
    TextView mTextTitle3;

    @BindView(R.id.text_content1)
    TextView mTextContent1;
    @BindView(R.id.text_content2)
    TextView mTextContent2;
    @BindView(R.id.text_content3)
    TextView mTextContent3;

    @BindView(R.id.payment_info)
    TextView mPaymentInfo;
    @BindView(R.id.payment_money)
    TextView mPaymentMoney;

    @BindView(R.id.lv_pay_type_list)
    RecyclerView rvPayType;
    @BindView(R.id.rl_to_pay)
    View rlToPay;
    @BindView(R.id.group_more)
    View groupMore;

    /**
     * Created on the first non-empty list and reused for every later list.
     */
    private PaymentTypeAdapter payTypeAdapter;

    /**
     * The order read from the launching intent. It is non-null once onCreate passes its check.
     */
    private RechargeInfo rechargeInfo;


    /**
     * The latest list from the presenter. Adapter positions index into this list, so it must match
     * the data the adapter was given.
     */
    private List<PaymentType> payTypes;


    /**
     * Same as createIntentWithFlag with flag 0. onCreate also reads 0 when the flag extra is
     * missing.
     */
    public static Intent createIntent(Context context, RechargeInfo rechargeInfo) {
        return createIntentWithFlag(context, rechargeInfo, 0);
    }

    public static Intent createIntentWithFlag(Context context,
                                              RechargeInfo rechargeInfo,
                                              int flag) {
        return new Intent(context, PaymentActivity.class)
                .putExtra("EXTRA_ORDER_INFO", rechargeInfo)
                .putExtra("EXTRA_FLAG", flag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rechargeInfo = (RechargeInfo) getIntent().getSerializableExtra("EXTRA_ORDER_INFO");

        // Any exception while filling the summary is treated like a missing order. The activity
        // shows a toast, finishes and returns before the presenter or the receiver is set up.
        try {
            if (rechargeInfo != null) {
                showRechargeInfo(rechargeInfo);
            } else {
                showToast("错误的订单数据！");
                finish();
                return;
            }
        } catch (Exception e) {
            LxLog.errorWithThrowable("PaymentActivity", "错误的订单数据！", e);
            showToast("错误的订单数据！");
            finish();
            return;
        }
        rvPayType.setLayoutManager(new LinearLayoutManager(context));
        // The order and flag must reach the presenter before loadPaymentTypes, which leads on to
        // showPayTypes through the callback.
        presenter.setRechargeInfo(rechargeInfo, getIntent().getIntExtra("EXTRA_FLAG", 0));
        presenter.loadPaymentTypes();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("send_wechat_result");
        intentFilter.addAction("send_wechat_result_little_app");
        // This registration is paired with unregisterReceiver in onDestroy. RECEIVER_NOT_EXPORTED
        // limits delivery to broadcasts sent from inside this app (the WeChat callback screen).
        registerReceiver(wechatResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Reads the result carried in the current intent's data URI and logs errCode and errStr.
     * errCode goes to the presenter only when the URI contains the expected return string. Any
     * exception is logged and swallowed, including the one thrown when there is no data URI.
     */
    private void handleSchemeResult() {
        Intent intent = getIntent();
        if (null != intent) {
            try {
                Uri uri = intent.getData();
                String strUri = uri.toString();
                String errCode = uri.getQueryParameter("errCode");
                String errStr = uri.getQueryParameter("errStr");
                String result = "支付结果 ===》 errCode = " + errCode + " ------ errStr = " + errStr;
                DebugLog.info("Scheme url=" + strUri + "\n" + result);
                if (strUri.contains("examplepay://backfromalipay")) {
                    presenter.onAliResultShow(errCode);
                }
            } catch (Exception e) {
                DebugLog.error(e.getMessage());
            }
        }
    }


    /**
     * Only row 1 is forced visible; rows 2 and 3 keep the visibility the layout gives them. The
     * amount gets a 元 suffix, so a rechargeFee of 50 is shown as "50元".
     */
    @SuppressLint("SetTextI18n")
    private void showRechargeInfo(RechargeInfo rechargeInfo) {
        mTextTitle1.setVisibility(View.VISIBLE);
        mTextContent1.setVisibility(View.VISIBLE);
        mTextTitle1.setText("商品名称");
        mTextContent1.setText("卡充值");
        mTextTitle2.setText("订单号");
        mTextContent2.setText(rechargeInfo.orderNo);
        mTextTitle3.setText("订单金额");
        mTextContent3.setText(String.format("%s元", rechargeInfo.rechargeFee));
    }

    @Override
    protected PaymentPresenter createPresenter() {
        // The lambda is how the presenter delivers the loaded list and a default type to
        // showPayTypes.
        return new RechargePayPresenter(smartCard, (payTypes, defaultPayType) -> showPayTypes(payTypes, defaultPayType));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment;
    }

    /**
     * A null or empty list hides the pay section. Otherwise the list is stored before
     * setupPayTypeList runs, because that method reads the field. The more button appears only for
     * more than two entries: 3 types show it, 2 hide it. The default type argument is not used
     * here.
     */
    private void showPayTypes(List payTypes, String defaultPayType) {
        this.payTypes = payTypes;
        if (payTypes != null && !payTypes.isEmpty()) {
            rlToPay.setVisibility(View.VISIBLE);
            int payTypeCount = this.payTypes.size();
            setupPayTypeList();
            if (payTypeCount > 2) {
                groupMore.setVisibility(View.VISIBLE);
            } else {
                groupMore.setVisibility(View.GONE);
            }

        } else {
            rlToPay.setVisibility(View.GONE);
        }

    }


    @SuppressLint("NotifyDataSetChanged")
    @OnClick({ R.id.btn_next, R.id.group_more})
    public void onClick(View view) {
        // Next starts payment. The more button hides itself and asks the adapter to redraw its
        // rows.
        switch (view.getId()) {
            case R.id.btn_next:
                startPay();
                break;

            case R.id.group_more:
                groupMore.setVisibility(View.GONE);
                payTypeAdapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * The first entry is always selected and sent to the presenter, so a pay way is chosen before
     * any tap. This needs a non-empty list, which showPayTypes checks first.
     */
    private void setupPayTypeList() {
        if (payTypeAdapter == null) {
            payTypeAdapter = new PaymentTypeAdapter();
            rvPayType.setAdapter(payTypeAdapter);
        }
        payTypeAdapter.setNewData(payTypes);
        payTypeAdapter.setSelectedPosition(0);
        payByType(payTypes.get(0));
        payTypeAdapter.setOnItemClickListener(this::onPayTypeSelected);
    }

    /**
     * Position i indexes payTypes, which matches the data just given to the adapter.
     */
    private void onPayTypeSelected(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        payTypeAdapter.setSelectedPosition(i);
        payByType(payTypes.get(i));
    }

    /**
     * Used by the back-confirmation dialog's abandon button; it leaves the screen through the
     * presenter.
     */
    private void onAbandonPayment(DialogInterface dialogInterface, int i) {
        presenter.goBack();
    }

    /**
     * Used by the dialog's other button; it only closes the dialog and keeps the user on this
     * screen.
     */
    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private void startPay() {
        presenter.pay();
    }

    /**
     * Only the type's name key goes to the presenter, which answers later through showPayWay.
     */
    private void payByType(PaymentType paymentType) {
        presenter.selectPayWay(paymentType.getNameKey());

    }

    /**
     * The first character of money keeps its normal size and the rest is drawn 1.3 times larger.
     * For a 6-character "X12.50", characters 1 to 5 are enlarged. money needs at least one
     * character, because setSpan rejects a start of 1 on an empty string.
     */
    @Override
    public void showPayWay(PayWay payWay, String info, String money) {
        mPaymentInfo.setText(info);
        SpannableString spannableString = new SpannableString(money);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f);
        int INCLUDE_FLAG = Spannable.SPAN_INCLUSIVE_EXCLUSIVE;
        spannableString.setSpan(sizeSpan, 1, spannableString.length(), INCLUDE_FLAG);
        mPaymentMoney.setText(spannableString);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are passed straight to the presenter.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back does not close the screen directly; it asks for confirmation first. Only the abandon
     * choice goes back, through the presenter.
     */
    @Override
    public void onBackPressed() {
        DialogUtils.createFullAlertDialog(this, "提示", "填写了这么多，就这样放弃支付？",
                false, "放弃支付", this::onAbandonPayment,
                "我再想想", PaymentActivity::dismissDialog, null).show();
    }

    /**
     * Both registered actions reach this receiver, but only the little-app action is acted on. Its
     * errCode extra is passed to the presenter.
     */
    BroadcastReceiver wechatResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("send_wechat_result_little_app".equals(intent.getAction())) {
                String errCode = intent.getStringExtra("errCode");
                presenter.onWeChatResultShow(errCode);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // If onCreate returned early, the receiver was never registered and unregisterReceiver
            // throws. The catch logs that instead of crashing.
            unregisterReceiver(wechatResultReceiver);
        } catch (Exception e) {
            LxLog.error(e.getMessage());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first because handleSchemeResult reads getIntent(). Without it, the
        // old launch intent would be parsed.
        setIntent(intent);

        handleSchemeResult();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Code 1212 retries payment only when every requested permission was granted. Other
            // request codes are ignored.
            case 1212:
                if (PermissionUtils.isAllGranted(context, permissions, grantResults)) {
                    startPay();
                }
                break;
        }
    }
}
