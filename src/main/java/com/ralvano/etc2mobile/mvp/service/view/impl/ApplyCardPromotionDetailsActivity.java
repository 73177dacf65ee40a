/*
 * Shows one promotion's terms and lets the user pick it for the current order. onCreate reads the
 * order and the promotion from the extras set by newIntent and fills the labels. The select button
 * checks the promotion against the order through ApplyCardService. It then either returns the
 * promotion to the caller as the result or shows why it was refused.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.PromotionInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ixvedor.mobile.R;

import app.ui.base.BaseView;
import app.base.BasePresenter2;
import app.util.CardUtils;
import app.util.DateUtil;

public class ApplyCardPromotionDetailsActivity extends BaseMvpActivity<BasePresenter2> {


  @BindView(R.id.group_details)
  View mGroupDetails;
  @BindView(R.id.text_details)
  TextView mTextDetail;
  @BindView(R.id.text_premise)
  TextView mTextPremise;
  @BindView(R.id.text_title)
  TextView mTextTitle;
  @BindView(R.id.text_validity)
  TextView mTextValidity;
  BatchApplyCardOrderInfo orderInfo;
  PromotionInfo promotionInfo;

  public static Intent newIntent(Context context,
      BatchApplyCardOrderInfo orderInfo, PromotionInfo promotion) {
    return new Intent(context, ApplyCardPromotionDetailsActivity.class)
        .putExtra("EXTRA_ORDER_INFO", orderInfo)
        .putExtra("EXTRA_PROMOTION_INFO", promotion);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_apply_card_promotion_details;
  }

  @Override
  protected BasePresenter2 createPresenter() {
    return new BasePresenter2<>();
  }

  /**
   * Fills the premise, validity range, title and description, with both dates formatted as
   * yyyy-MM-dd. The details group is only ever hidden here, never shown again. That is enough
   * because this method is called once, from onCreate.
   */
  private void showPromotion(PromotionInfo promotion) {
    mTextPremise.setText("满¥" + CardUtils.formatLongFenToYuan(promotion.leastAmount) + "元使用");
    String start_date = DateUtil.formatMillisString(promotion.validOfBeginTime, "yyyy-MM-dd");
    String end_date = DateUtil.formatMillisString(promotion.validOfEndTime, "yyyy-MM-dd");
    mTextValidity.setText("有效期：" + start_date + "至" + end_date);
    mTextTitle.setText(promotion.name);
    mTextDetail.setText(promotion.describe);
    if (TextUtils.isEmpty(promotion.describe)) {
      mGroupDetails.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.btn_select)
  public void onClick(View view) {
    StringBuilder sb = new StringBuilder();
    // verifyPromotionInfo writes its failure message into sb, which is shown only when it returns
    // false. On success the caller receives the promotion under the promotionInfo extra with
    // RESULT_OK.
    if (ApplyCardService.verifyPromotionInfo(orderInfo, promotionInfo, sb)) {
      setResult(RESULT_OK, new Intent().putExtra("promotionInfo", promotionInfo));
      finish();
    } else {
      showError(sb.toString());
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    orderInfo = (BatchApplyCardOrderInfo) getIntent().getSerializableExtra("EXTRA_ORDER_INFO");
    promotionInfo = (PromotionInfo) getIntent().getSerializableExtra("EXTRA_PROMOTION_INFO");
    // With no promotion extra the labels keep their layout text, and the select button still
    // passes a null promotion to the verification.
    if (promotionInfo != null) {
      showPromotion(promotionInfo);
    }
  }
}
