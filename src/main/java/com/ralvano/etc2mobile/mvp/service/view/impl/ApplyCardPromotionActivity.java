/*
 * Shows the promotions available for a card application order and lets the user open one for
 * detail or toggle it as selected. The order and the full promotion list arrive as intent extras
 * built by newIntent, and onCreate hands them to the presenter. The presenter calls showPromotions
 * with the full and selected lists, and the adapter redraws check marks from the selected list.
 * Item taps, check-mark taps and the back key all go to the presenter instead of being handled
 * here.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.PromotionInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ixvedor.mobile.R;

import java.util.ArrayList;
import java.util.List;

import adapter.AccountListAdapter;
import adapter.ViewHolder;
import presenter.ApplyCardPromotionPresenter;
import app.presenter3.PromotionPresenter;
import app.util.CardUtils;
import app.util.DateUtil;
import app.view3.PromotionView;

/** 营销列表 */
public class ApplyCardPromotionActivity extends BaseMvpActivity<ApplyCardPromotionPresenter> implements
    PromotionView {

  private PromotionAdapter adapter;
  @BindView(R.id.list_view)
  ListView mListView;

  /**
   * These extra keys must match the ones read in onCreate; both values travel as Serializable.
   */
  public static Intent newIntent(Context context,
      BatchApplyCardOrderInfo orderInfo, ArrayList<PromotionInfo> promotions) {
    return new Intent(context, ApplyCardPromotionActivity.class)
        .putExtra("totalPromotions", promotions)
        .putExtra("orderInfo", orderInfo);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_apply_card_promotion;
  }

  @Override
  protected ApplyCardPromotionPresenter createPresenter() {
    return new PromotionPresenter();
  }

  @Override
  public void showPromotions(ArrayList<PromotionInfo> totalList,
      ArrayList<PromotionInfo> selectedList) {
    // The adapter and its item listener are created on the first call only. Later calls ignore
    // totalList and only replace the selection, so a changed full list would not reach the screen.
    if (adapter == null) {
      adapter = new PromotionAdapter(app, R.layout.item_apply_card_promotion, totalList);
      mListView.setAdapter(adapter);
      mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          presenter.openPromotionDetail(position);
        }
      });
    }
    adapter.setSelectedList(selectedList);
  }

  /**
   * Does not call super, so back does not finish the activity directly; the presenter decides how
   * the screen closes.
   */
  @Override
  public void onBackPressed() {
    presenter.finishWithPromotions();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter.initPromotions(
        (BatchApplyCardOrderInfo) getIntent().getSerializableExtra("orderInfo"),
        (ArrayList<PromotionInfo>) getIntent().getSerializableExtra("totalPromotions"));
  }

  public class PromotionAdapter extends AccountListAdapter<PromotionInfo> {

    /**
     * Stays null until the first setSelectedList call, and while it is null every row shows
     * unchecked.
     */
    private List selectedList;

    public PromotionAdapter(Context context, int layoutId, List<PromotionInfo> datas) {
      super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, PromotionInfo promotion) {
      holder.setText(R.id.text_promotion_title, promotion.name);
      holder.setText(R.id.text_promotion_price,
          "满¥" + CardUtils.formatLongFenToYuan(promotion.leastAmount));
      String beginTime = DateUtil.formatMillisString(promotion.validOfBeginTime, "yyyy-MM-dd");
      String endTime = DateUtil.formatMillisString(promotion.validOfEndTime, "yyyy-MM-dd");
      holder.setText(R.id.text_promotion_life, "有效期：" + beginTime + "至" + endTime);

      // contains relies on PromotionInfo equality, so a selected entry shows as checked only if it
      // equals the entry in the full list.
      holder.setChecked(R.id.image_promotion_flag,
          selectedList != null && selectedList.contains(promotion));

      holder.setOnClickListener(R.id.image_promotion_flag, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Reads the holder's position at tap time, not at bind time, so a reused row toggles the
          // item it currently shows.
          presenter.togglePromotion(holder.getPosition());
        }
      });
    }

    /**
     * Redraws all rows, because any row's check state may have changed.
     */
    public void setSelectedList(List selectedList) {
      this.selectedList = selectedList;
      notifyDataSetChanged();
    }
  }
}
