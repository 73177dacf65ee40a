/*
 * Shows one supplementary order's number and amount and lets the user pay it with WeChat Pay or
 * abandon it. start puts the order into the intent; onCreate reads it, fills the views and
 * registers a receiver for the "send_wechat_result" broadcast, whose errCode goes to the
 * presenter. The confirm button asks the presenter to request payment. Back and cancel both open a
 * dialog whose abandon choice asks the presenter to cancel the order. The receiver registered in
 * onCreate is removed in onDestroy.
 */
package com.ralvano.etc2mobile.mvp.toll.view.impl;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.toll.SupplementaryInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ixvedor.mobile.R;

import app.util.DensityUtil2;
import util.DialogHelper;
import app.util.ShapeDrawableFactory;

import views.TollPaymentView;

import toll.presenter.WeChatPayPresenter;

import ui.loaddata.StatusView;

@SuppressLint("NonConstantResourceId")
public class TollPaymentActivity extends BaseMvpActivity<StatusView> implements
    TollPaymentView {

  @BindView(R.id.ll_pay_info)
  LinearLayout llPayInfo;

  @BindView(R.id.tv_toll_order_no)
  TextView tvOrderNo;

  @BindView(R.id.tv_toll_money)
  TextView tvMoney;

  @BindView(R.id.cb_pay_type)
  CheckBox cbPaySelect;

  @BindView(R.id.btn_confirm)
  Button btnConfirm;

  /**
   * Null when the intent lacks the extra; initView and onClick then skip the work that depends on
   * it.
   */
  private SupplementaryInfo supplementaryInfo;

  public static void start(Context context, SupplementaryInfo supplementaryInfo) {
    Intent intent = new Intent(context, TollPaymentActivity.class);
    intent.putExtra("supplementaryInfo", supplementaryInfo);
    context.startActivity(intent);
  }

  private void registerResultReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction("send_wechat_result");
    // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app. Unregistering
    // a receiver that was never registered throws, so this call must stay paired with the one in
    // onDestroy.
    registerReceiver(resultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
  }

  private void unregisterResultReceiver() {
    this.unregisterReceiver(resultReceiver);
  }

  private void initView() {
    GradientDrawable gradientDrawable = ShapeDrawableFactory.createShapeDrawable(
        ShapeDrawableFactory.defaultWidth, ShapeDrawableFactory.defaultHeight,
        DensityUtil2.dpToPx(context, 8.0F),
        ContextCompat.getColor(context, R.color.white));
    llPayInfo.setBackground(gradientDrawable);
    cbPaySelect.setBackground(gradientDrawable);

    if (supplementaryInfo != null) {
      tvOrderNo.setText(supplementaryInfo.supplementaryOrderNo);
      // The amount is shown as received, followed by the yuan sign.
      tvMoney.setText(String.format("%s元", supplementaryInfo.supplementaryAmount));
    }
  }

  private void onAbandonPayment(DialogInterface dialog, int which) {
    // Passes the order number to the presenter for cancellation.
    presenter.cancelSupplementary(supplementaryInfo.supplementaryOrderNo);
  }

  /**
   * Static because it needs only the dialog. Dismissing keeps the user on this screen.
   */
  private static void onContinuePayment(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  @Override
  public void onBackPressed() {
    // super.onBackPressed is not called, so the screen stays open and the dialog's choice decides
    // what happens next.
    DialogHelper.createFullAlertDialog(this, "提示", "填写了这么"
            + "多，就这样放弃支付？", false, "放弃支付",
        this::onAbandonPayment, "我再想想",
        TollPaymentActivity::onContinuePayment, null).show();
  }

  @OnClick({R.id.btn_confirm, R.id.btn_cancel})
  public void onClick(View view) {
    if (view.getId() == R.id.btn_confirm) {
      if (supplementaryInfo != null) {
        presenter.requestPayment(supplementaryInfo.supplementaryOrderNo);
      }
    } else if (view.getId() == R.id.btn_cancel) {
      if (supplementaryInfo != null) {
        // Cancel goes through the same confirmation dialog as the back key.
        this.onBackPressed();
      }
    }
  }

  private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      // A broadcast without errCode is reported as 1, not as 0.
      int errCode = intent.getIntExtra("errCode", 1);
      presenter.onWeChatPayResult(errCode);
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.supplementaryInfo =
        (SupplementaryInfo) getIntent().getSerializableExtra("supplementaryInfo");
    this.initView();
    // Registered after the views are filled, so a result that arrives only reaches a fully set up
    // screen.
    registerResultReceiver();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes the receiver registered in onCreate so it is not kept after the activity is
    // destroyed.
    unregisterResultReceiver();
  }

  @Override
  protected StatusView createPresenter() {
    return new WeChatPayPresenter();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_toll_payment;
  }

}
