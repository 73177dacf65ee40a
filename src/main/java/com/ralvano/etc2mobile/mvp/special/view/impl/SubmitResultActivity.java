/*
 * Shows the result screen after a special-service submission, for one of two kinds of request.
 * `onCreate` reads the `"specialType"` and `"orderInfo"` extras from the launching Intent and
 * fills in the title and texts for `"labelReplace"` or `"trunkModify"`. The two buttons send
 * clicks to the presenter built by `createPresenter`, and the back-home button checks the same
 * type and install-way conditions used when the screen was set up.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import app.ui.page.MainView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.LabelReplaceOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.ui.view.ListView2;

import app.carinfo.presenter.MainNavPresenter;

/**
 * 提交结果
 */
public class SubmitResultActivity extends BaseMvpActivity<ListView2> implements MainView {

   @BindView(R.id.btn_action1)
   Button mBtnToOrder;
   @BindView(R.id.btn_back_home)
   Button mBtnBackHome;
   @BindView(R.id.action_bar)
   MyActionBar myActionBar;

   @BindView(R.id.text_payment_result)
   TextView mTvResult;
   @BindView(R.id.text_result_tip)
   TextView mTvResultTip;

   /**
    * Set once from the Intent, then read again on every back-home click; null or an unknown value
    * skips both setup paths and leaves the layout's own texts.
    */
   private String specialType;
   /**
    * Assigned only on the `"labelReplace"` path; the other path never reads it.
    */
   private LabelReplaceOrderInfo labelReplaceOrderInfo;

   @Override
   protected int getLayoutId() {
      return R.layout.activity_submit_result;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // This must come after `super.onCreate`, because the setup methods it reaches write to the
      // bound view fields.
      parseIntent();
   }

   private void parseIntent() {
      Intent intent = getIntent();
      specialType = intent.getStringExtra("specialType");
      // For `"labelReplace"` this extra must be a non-null `LabelReplaceOrderInfo`: a different
      // subclass fails the cast on the next branch, and `setupLabelReplaceView` reads its
      // `installWay`.
      OrderInfo orderInfo = (OrderInfo) intent.getSerializableExtra("orderInfo");
      if ("labelReplace".equals(specialType)) {
         labelReplaceOrderInfo = (LabelReplaceOrderInfo) orderInfo;
         setupLabelReplaceView();
      } else if ("trunkModify".equals(specialType)) {
         setupTrunkModifyView();
      }
   }

   private void setupLabelReplaceView() {
      myActionBar.setTitleText("标签更换");
      // Only `HOME_SERVICE` changes the result texts and relabels the back-home button; any other
      // install way keeps the layout's defaults apart from the title.
      if (LabelReplaceOrderInfo.InstallWay.HOME_SERVICE == labelReplaceOrderInfo.installWay) {
         mTvResult.setText("支付成功");
         mTvResultTip.setText(getString(R.string.special_appointment_result_hint));
         // The new label matches the click handler, which sends this button to `showListError`
         // with the order number for the same type and install way.
         mBtnBackHome.setText("填写物流信息");
      }
   }

   private void setupTrunkModifyView() {
      myActionBar.setTitleText("货车卡变更车号");
      mTvResultTip.setText(getString(R.string.special_appointment_result_hint));
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
      presenter.showLoading();
   }

   @Override
   protected ListView2 createPresenter() {
      return new MainNavPresenter();
   }


   @OnClick({R.id.btn_action1, R.id.btn_back_home})
   public void onClick(View view) {
      // Both bound buttons arrive here, and they are told apart only by view id.
      switch (view.getId()) {
         case R.id.btn_back_home:
            // Mirrors the setup decision: `"labelReplace"` with `HOME_SERVICE` goes to
            // `showListError`, any other label-replace case or `"trunkModify"` goes to
            // `hideLoading`, and any other type does nothing.
            if ("labelReplace".equals(specialType)) {
               if (LabelReplaceOrderInfo.InstallWay.HOME_SERVICE == labelReplaceOrderInfo.installWay) {
                  presenter.showListError(labelReplaceOrderInfo.orderNo);
               } else {
                  presenter.hideLoading();
               }
            } else if ("trunkModify".equals(specialType)) {
               presenter.hideLoading();
            }
            break;
         case R.id.btn_action1:
            presenter.showEmpty();
            break;
      }
   }

}
