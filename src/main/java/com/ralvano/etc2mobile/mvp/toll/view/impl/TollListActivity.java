/*
 * Shows the paged overdue transactions of the account passed in the start intent, with their total
 * and a pay button. onCreate reads the account, wires pull-to-refresh and load-more, and loads
 * page 1. loadData moves the page counter and asks the presenter for 5 records. The answer comes
 * back through showTransList or onLoadFailed with the same LoadDataEnum, so the list is replaced,
 * refreshed or appended accordingly, and the page counter is stepped back when a further page is
 * empty or fails. The pay button asks for a supplementary order, and onSupplementaryInfo either
 * opens payment or shows a toast.
 */
package com.ralvano.etc2mobile.mvp.toll.view.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.LoadDataEnum;
import com.ralvano.etc2mobile.data.entity.toll.SupplementaryInfo;
import com.ralvano.etc2mobile.data.entity.toll.TollAccount;
import com.ralvano.etc2mobile.data.entity.toll.TransListInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.toll.adapter.TollTransAdapter;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.util.CardUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.RefreshLoadMoreListener;

import toll.presenter.TollPresenter;

import ui.loaddata.LoadDataView;

import views.TollListView;

@SuppressLint("NonConstantResourceId")
public class TollListActivity extends BaseMvpActivity<LoadDataView> implements
    TollListView{

  @BindView(R.id.action_bar)
  protected MyActionBar myActionBar;

  @BindView(R.id.refresh_toll)
  SmartRefreshLayout refreshLayout;

  @BindView(R.id.abnormal_view)
  AbnormalView abnormalView;

  @BindView(R.id.rv_toll_trans)
  RecyclerView recyclerView;

  @BindView(R.id.tv_total)
  TextView tvTotal;

  @BindView(R.id.btn_to_pay)
  Button btnToPay;

  /**
   * Read from the intent in onCreate. loadData and the pay button both use its number and type, so
   * it must be set before the first load.
   */
  private TollAccount account;

  private TollTransAdapter transAdapter;

  private TransListInfo transInfo;

  /**
   * The 1-based number of the last page requested. loadData changes it before each request, and
   * the empty and failed paths step it back.
   */
  private int page = 1;
  /**
   * Set from the size of every response. While it is true, load-more is answered locally without a
   * request.
   */
  private boolean noMoreData = false;

  private void initRecyclerView() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
    this.transAdapter = new TollTransAdapter();
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setAdapter(this.transAdapter);
  }

  private void initRefreshLayout() {
    myActionBar.setOnActionBarClickListener(this);
    refreshLayout.setOnRefreshLoadMoreListener(new RefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (!noMoreData) {
          loadData(LoadDataEnum.MORE_LOAD);
        } else {
          // No request is sent here: the load-more spinner closes at once and the footer shows
          // that there is no more data.
          refreshLayout.finishLoadMore(0);
          refreshLayout.showNoMoreData();
          showToast("没有更多数据了！", 0);
        }
      }

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData(LoadDataEnum.REFRESH_LOAD);
      }
    });
  }

  /**
   * Example: the first load requests page 1, and two load-mores request pages 2 and 3. If page 3
   * fails or comes back empty, page drops back to 2, so the next load-more asks for 3 again. A
   * refresh resets it to 1.
   */
  private void loadData(LoadDataEnum which) {
    if (which == LoadDataEnum.FIRST_LOAD || which
        == LoadDataEnum.REFRESH_LOAD) {
      this.page = 1;
    } else {
      this.page++;
    }
    // This page size of 5 must match the 5 in showTransList's last-page check.
    this.presenter.queryOverdueTrans(this.page, 5, this.account.accountNo,
        this.account.accountType, which);
  }

  public static void start(Context context, TollAccount account) {
    Intent intent = new Intent(context, TollListActivity.class);
    // onCreate reads the account back with getSerializableExtra under the same "account" key.
    intent.putExtra("account", account);
    context.startActivity(intent);
  }

  @Override
  public void showTransList(TransListInfo list, LoadDataEnum loadDataEnum) {
    // The list may have been hidden by an empty or failed first load, so it is shown again
    // whenever data arrives.
    if (refreshLayout.getVisibility() != View.VISIBLE) {
      refreshLayout.setVisibility(View.VISIBLE);
    }
    transInfo = list;
    // A page shorter than the page size of 5 is the last one.
    noMoreData = list.overdueTransList.size() < 5;
    tvTotal.setText(String.format("¥%s", list.overdueTransAmount));
    // The total is displayed as received. The pay button can be clicked only when the amount
    // converted by toFenInt is not exactly "0".
    String amount = CardUtils.toFenInt(list.overdueTransAmount);
    btnToPay.setClickable(!amount.equals("0"));

    if (loadDataEnum == LoadDataEnum.FIRST_LOAD) {
      // An empty first page hides the list and shows the no-data state instead.
      if (list.overdueTransList.isEmpty()) {
        refreshLayout.setVisibility(View.GONE);
        abnormalView.setErrorType(AbnormalView.NO_DATA);
      } else {
        transAdapter.setNewData(list.overdueTransList);
      }

    } else if (loadDataEnum == LoadDataEnum.REFRESH_LOAD) {
      refreshLayout.finishRefresh(0);
      // An empty refresh leaves the old rows in place. A non-empty one replaces them, scrolls to
      // the top and passes noMoreData to the footer.
      if (!list.overdueTransList.isEmpty()) {
        transAdapter.setNewData(list.overdueTransList);
        this.recyclerView.scrollToPosition(0);
        refreshLayout.finishRefresh(0, true, noMoreData);
      }

    } else if (loadDataEnum == LoadDataEnum.MORE_LOAD) {
      refreshLayout.finishLoadMore(0);
      if (list.overdueTransList.isEmpty()) {
        // An empty further page undoes loadData's increment, so page stays at the last page that
        // had rows.
        this.page--;
      } else {
        this.transAdapter.addData(list.overdueTransList);
      }
    }
  }
  public void hideList() {
    refreshLayout.setVisibility(View.GONE);
  }

  @Override
  public void onLoadFailed(LoadDataEnum loadDataEnum) {
    // A first-load failure hides the list. Later failures only stop the spinner, so the rows
    // already shown stay.
    if (loadDataEnum == LoadDataEnum.FIRST_LOAD) {
      hideList();
    } else if (loadDataEnum == LoadDataEnum.REFRESH_LOAD) {
      refreshLayout.finishRefresh(0);
    } else if (loadDataEnum == LoadDataEnum.MORE_LOAD) {
      // Undoes the increment made by loadData for this page.
      page--;
      refreshLayout.finishLoadMore(0);
    }
  }

  @Override
  public void onSupplementaryInfo(SupplementaryInfo info) {
    if (!TextUtils.isEmpty(info.supplementaryOrderNo)) {
      TollPaymentActivity.start(context, info);
    } else {
      // An empty order number means there is nothing to pay, so the user gets a toast instead of
      // the payment screen.
      showToast("暂无可支付的订单！", 0);
    }
  }

  @OnClick({R.id.btn_to_pay})
  public void onClick(View view) {
    if (view.getId() == R.id.btn_to_pay) {
      this.presenter.applySupplementary(this.account.accountNo, this.account.accountType);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before loadData, which reads the account's number and type.
    account = (TollAccount) getIntent().getSerializableExtra("account");
    initRefreshLayout();
    initRecyclerView();
    loadData(LoadDataEnum.FIRST_LOAD);

  }

  @Override
  protected LoadDataView createPresenter() {
    return new TollPresenter();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_toll_trans_list;
  }
}
