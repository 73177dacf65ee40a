/*
 * Lets the user mark which of an order's cards they still hold and returns that choice to the
 * calling screen. The order arrives as a serializable intent extra. onCreate reads it, pre-checks
 * each card whose formatted number appears in the order's comma-separated hold list, and hands the
 * list to a checkable adapter. It then registers a listener so every check change re-evaluates the
 * two buttons. With nothing checked, only the all-lost button is enabled and it returns an empty
 * string. Otherwise only the chosen button is enabled and it returns the checked cards' numbers
 * joined by commas. Both results go under the key gettedCard with RESULT_OK.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.ralvano.etc2mobile.data.entity.CleanAccountCardInfo;
import com.ralvano.etc2mobile.data.entity.CleanAccountOrderInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.view.ui.MyListView;
import com.ixvedor.mobile.R;

import java.util.List;

import app.util.CardUtils;

import app.cleancard.CheckableCardAdapter;

import app.ui.view.EmptyView;

import app.carinfo.presenter.EmptyPresenter;

public class CleanAccountGettedCardListActivity
    extends BaseMvpActivity<EmptyView> {
  private CleanAccountOrderInfo orderInfo;

  /**
   * The same list instance is given to the adapter, and the button logic reads each entry's
   * isChecked from it.
   */
  private List<CleanAccountCardInfo> cardList;

  private String  holdCard;

  private CheckableCardAdapter adapter;

  @BindView(R.id.lv_card_list)
  MyListView lvCardList;

  @BindView(R.id.btn_lost_all)
  Button btnLostAll;

  @BindView(R.id.btn_choiced)
  Button btnChoiced;
  // 构造传参
  public static Intent createIntent(Context context, CleanAccountOrderInfo
      cleanAccountOrderInfo) {
    return new Intent(context, CleanAccountGettedCardListActivity.class)
        .putExtra("order_info", cleanAccountOrderInfo);
  }
  // 解析订单时装载信息
  private void loadOrderInfo() {
    // getSerializableExtra returns null when the extra is absent, and the next line would then
    // throw, so this screen must be started with an intent built by createIntent.
    orderInfo = (CleanAccountOrderInfo) getIntent().getSerializableExtra
        ("order_info");
    cardList = orderInfo.getSelectedCardList();
    holdCard = orderInfo.getHoldCard();
  }
  // 初始化操作
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Order matters: initCardList needs cardList and holdCard, and the adapter it creates must
    // exist before registerAdapterCallback sets its listener.
    loadOrderInfo();
    initCardList();// 卡信息适配器初始化
    // 监听 选择卡列表变更
    registerAdapterCallback();
  }
  // 监听 选择卡
  private void registerAdapterCallback() {
    adapter.setListener(new CheckableCardAdapter.CheckChangeListener() {
      @Override
      public void onCheckChanged() {
        updateButtonStates();// 每次改变选择
      }
    });
  }
  // 根据 列表是否选择了元素 来决定按钮状态
  private void updateButtonStates() {
    // Example: with three cards and only the second checked, hasChecked becomes true at i = 1 and
    // the loop stops there.
    boolean hasChecked = false;
    // 判断有无元素
    for (int i = 0; i < cardList.size(); i++) {
      if (cardList.get(i).isChecked) {
        hasChecked = true;
        break;
      }
    }

    if (!hasChecked) { // 没有选择元素
      btnLostAll.setEnabled(true);// 启用 全部丢失 按钮
      btnChoiced.setEnabled(false);// 禁用 已选 按钮
      // Each call installs a fresh listener on whichever button it enables. The disabled button
      // keeps its old listener but cannot fire.
      btnLostAll.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) { // 全部丢失，设置返回情况，finish
          setResult(RESULT_OK, new Intent().putExtra("gettedCard", ""));
          finish();
        }
      });
    } else {
      // 有选择元素，返回已选卡
      btnLostAll.setEnabled(false);
      btnChoiced.setEnabled(true);
      btnChoiced.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          setResult(RESULT_OK, new Intent().putExtra("gettedCard",
              buildCheckedCardList()));
          finish();
        }
      });
    }
  }
  // 初始化 卡列表
  private void initCardList() {
    // 根据已持有的卡 设置卡列表的勾选状态
    String[] cardnos = holdCard.split(",");// 已持有的卡
    if (cardnos.length == 0) {
      for (int i = 0; i < cardList.size(); i++) {
        cardList.get(i).isChecked = false;// 不勾选
      }
    } else {
      // 遍历匹配 卡网络号、卡号，相同的勾选
      for (int i = 0; i < cardList.size(); i++) {
        // Every card is reset first, so a card ends up checked only through an exact match below.
        cardList.get(i).isChecked = false;
        for (int j = 0; j < cardnos.length; j++) {
          // The comparison uses the same CardUtils.toSafeString form that buildCheckedCardList
          // writes, so a returned list fed back as holdCard checks the same cards again.
          if (cardnos[j].equals(CardUtils.toSafeString(cardList.get(i)
              .cardNetNo, cardList.get(i).cardNo))) {
            cardList.get(i).isChecked = true;
            break;
          }
        }
      }
    }
    // 装载 带勾选列表的 适配器
    adapter = new CheckableCardAdapter(this, cardList);
    lvCardList.setAdapter(adapter);
    // 刷新按钮状态
    updateButtonStates();
  }
  // 构造 选择的卡
  private String buildCheckedCardList() {
    StringBuilder stringBuilder = new StringBuilder();
    for (int i = 0; i < cardList.size(); i++) {
      if (cardList.get(i).isChecked) {
        //拼接结果
        stringBuilder.append(CardUtils.toSafeString(cardList.get(i)
            .cardNetNo, cardList.get(i).cardNo)).append(",");
      }
    }
    // 去掉最后一个,号
    int index = stringBuilder.toString().lastIndexOf(",");
    // This is reached only from the chosen button, which is enabled only when at least one card is
    // checked, so index points at the trailing comma. For cards A and B the builder holds A,B, and
    // the result is A,B.
    return stringBuilder.toString().substring(0, index);
  }
  // 已选卡列表页 布局
  @Override
  protected int getLayoutId() {
    return R.layout.activity_clean_account_getted_card_list;
  }
  // 创建 presenter
  @Override
  protected EmptyView createPresenter() {
    return new EmptyPresenter();
  }
}
