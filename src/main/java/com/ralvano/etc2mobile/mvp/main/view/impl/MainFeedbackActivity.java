/*
 * Shows the feedback records of one selected card as a paged, pull-to-refresh list, and opens the
 * editor for new feedback. After the device check, the card comes from showCardInfos in one of two
 * ways: directly when there is a single card, or through a picker dialog. Both paths set cardNo,
 * licencePlate and the card label, then start a first load. loadFeedbackList requests pages of
 * ten, and the presenter answers through showFeedbackList or showLoadState. The LoadDataEnum value
 * decides whether to replace, append or roll back, and pageIndex and noMoreData carry the paging
 * state between these callbacks.
 */
package com.ralvano.etc2mobile.mvp.main.view.impl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvano.etc2mobile.data.entity.ETCCardInfo;
import com.ralvano.etc2mobile.data.entity.FeedbackInfo;
import com.ralvano.etc2mobile.data.entity.FeedbackList;
import com.ralvano.etc2mobile.data.entity.LoadDataEnum;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.main.adapter.FeedbackListAdapter;
import com.ralvano.etc2mobile.mvp.opinion.view.activity.EditOpinionActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import app.model.CardPickItem;
import app.mvp2.QueryPresenter;
import app.picker.MenuDialog;
import app.util.CardUtils;
import app.util.ChineseTextUtils;
import app.view2.CardListView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import util.ToastHelper;
import presenter.CardPresenter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MainFeedbackActivity extends BaseMvpActivity<QueryPresenter> implements CardListView {

    @BindView(R.id.action_bar)
    protected MyActionBar myActionBar;

    @BindView(R.id.ll_no_data)
    LinearLayout noDataLL;
    @BindView(R.id.fb_select_type_card)
    TextView mSelCard;

    @BindView(R.id.list_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.feedback_list_rv)
    RecyclerView recyclerView;
    @BindView(R.id.list_footer)
    ClassicsFooter listFooter;

    /**
     * Created in initViews; every list update goes through this adapter.
     */
    private FeedbackListAdapter feedbackAdapter;

    /**
     * One-based number of the last page requested. onLoadMoreRequested increments it before the
     * request, and the MORE_LOAD failure and empty branches undo that step.
     */
    private int pageIndex = 1;
    /**
     * Set only from the size of the latest response. It becomes true once a response comes back
     * empty; after that, pull-up shows the no-more-data state without sending a request.
     */
    private boolean noMoreData = false;
    /**
     * Filled from the chosen card; both must be non-empty before the action bar opens the opinion
     * editor.
     */
    private String cardNo, licencePlate;
    private final MenuDialog.OnMenuItemSelectListener cardPickListener = new MenuDialog.OnMenuItemSelectListener() {
        @Override
        public void onMenuItemSelected(List<CardPickItem> items, int position) {

            // 选项文本格式：卡号 + "\n" + 车牌号
            String[] cardInfo = items.get(position).text.split("\n");
            // The label set here is what loadFeedbackList reads back as the card to query.
            mSelCard.setText(cardInfo[0]);
            cardNo = cardInfo[0];
            licencePlate = cardInfo[1];
            // Uses the current pageIndex rather than 1, so the page last reached is the one
            // fetched for the new card.
            loadFeedbackList(pageIndex, LoadDataEnum.FIRST_LOAD);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity itself receives action bar clicks, which are handled in onActionBarClick.
        myActionBar.setOnActionBarClickListener(this);
        initViews();
        refreshLayout.setOnRefreshListener(this::onRefreshRequested);
        refreshLayout.setOnLoadMoreListener(this::onLoadMoreRequested);
    }


    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        feedbackAdapter = new FeedbackListAdapter(R.layout.item_feedback);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(feedbackAdapter);

        feedbackAdapter.setOnItemClickListener((adapter, view, position) ->
                onFeedbackItemClick(adapter, view, position));
        mSelCard.setOnClickListener(this::onSelectCardClick);
        // Shortens the footer's finish animation to 100 ms.
        listFooter.setFinishDuration(100);

        // Starts the card lookup with true; onSelectCardClick repeats it with false when the user
        // taps the card label.
        presenter.checkDevice(this, true);
    }

    private void onFeedbackItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's data holds FeedbackInfo items, so the position maps directly to the tapped
        // record.
        FeedbackInfo info = (FeedbackInfo) adapter.getData().get(position);
        FeedbackDetailActivity.start(this, info);
    }

    private void onSelectCardClick(View view) {
        presenter.checkDevice(this, false);
    }

    private void onRefreshRequested(RefreshLayout layout) {
        // A refresh always asks for page 1; pageIndex itself is reset only in showFeedbackList,
        // and only when that page has data.
        loadFeedbackList(1, LoadDataEnum.REFRESH_LOAD);
    }

    private void onLoadMoreRequested(RefreshLayout layout) {
        // Example: page 2 arrives with ten items and page 3 comes back empty. noMoreData turns
        // true and pageIndex falls back to 2, so the next pull-up closes the footer at once and
        // shows a toast instead of requesting page 3.
        if (!noMoreData) {
            loadFeedbackList(++pageIndex, LoadDataEnum.MORE_LOAD);
        }else {
            refreshLayout.finishLoadMore(0);
            refreshLayout.showNoMoreData();
            showToast("没有更多数据了！", 0);
        }
    }

    private void loadFeedbackList(int index, LoadDataEnum dataEnum) {
        // The card number is read from the label, not from cardNo, so nothing is queried until a
        // card has been shown there.
        String selectCard = mSelCard.getText().toString();
        if (ChineseTextUtils.isNotBlank(selectCard)) {
            presenter.queryRecords(selectCard, index, 10, dataEnum);
        } else {
            ToastHelper.show(this, "获取低碳畅行卡号失败！");
        }
    }

    @Override
    protected QueryPresenter createPresenter() {
        return new CardPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_feedback;
    }

    /**
     * Handles a load that delivers no list. A first load shows the empty view, a refresh just
     * stops its spinner, and a load-more stops the footer and gives back the page number taken in
     * onLoadMoreRequested.
     */
    @Override
    public void showLoadState(LoadDataEnum dataEnum) {
        if (dataEnum == LoadDataEnum.FIRST_LOAD) {
            showEmptyState();
        } else if (dataEnum == LoadDataEnum.REFRESH_LOAD) {
            refreshLayout.finishRefresh(0);
        } else if (dataEnum == LoadDataEnum.MORE_LOAD) {
            --this.pageIndex;
            refreshLayout.finishLoadMore(0);
        }
    }

    public void showEmptyState() {
        // Hides the whole refresh layout, so pull gestures are unavailable until showFeedbackList
        // makes it visible again.
        refreshLayout.setVisibility(View.GONE);
        noDataLL.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCardInfos(List<ETCCardInfo> etcCardInfoList, String message, boolean onlyOne) {
        // A null list means the lookup failed, and message explains why.
        if (etcCardInfoList == null) {
            ToastHelper.show(this, message);
        } else if (onlyOne) {
            // The displayed card number is the network number followed by the card number, the
            // same form the picker options use.
            cardNo = etcCardInfoList.get(0).cardNetNo + etcCardInfoList.get(0).cardNo;
            licencePlate = etcCardInfoList.get(0).bindPlateNumber;
            mSelCard.setText(cardNo);
            loadFeedbackList(pageIndex, LoadDataEnum.FIRST_LOAD);
        } else {
            List<ETCCardInfo> tempList = new ArrayList<>();
            tempList.addAll(etcCardInfoList);
            tempList.add(new ETCCardInfo());

            List<CardPickItem> pickItemList = new ArrayList<>();
            for (ETCCardInfo etcCardInfo : etcCardInfoList) {
                // Each option is card number, newline, plate; cardPickListener splits on that
                // newline, so this order matters.
                CardPickItem pickItem = new CardPickItem(false, etcCardInfo.cardNetNo + etcCardInfo.cardNo + "\n" + etcCardInfo.bindPlateNumber);
                pickItemList.add(pickItem);
            }

            new MenuDialog(this).build().setMenuItems(pickItemList).
                    setOnMenuItemSelectListener(cardPickListener).show();
        }
    }

    @Override
    public void showFeedbackList(FeedbackList feedbackList, LoadDataEnum dataEnum) {
        if (refreshLayout.getVisibility() != View.VISIBLE) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        if (noDataLL.getVisibility() == View.VISIBLE) {
            noDataLL.setVisibility(View.GONE);
        }
        // Computed before the branches, so any non-empty response, including a refresh, clears the
        // end-of-list state.
        noMoreData = feedbackList.obj.size() <= 0;

        if (dataEnum == LoadDataEnum.FIRST_LOAD) {
            // An empty first page switches to the empty view instead of showing an empty list.
            if (feedbackList.obj.isEmpty()) {
                showEmptyState();
            } else {
                feedbackAdapter.setNewData(feedbackList.obj);
            }
        } else if (dataEnum == LoadDataEnum.REFRESH_LOAD) {
            refreshLayout.finishRefresh(0);
            // An empty refresh leaves the current list and pageIndex untouched.
            if (!feedbackList.obj.isEmpty()) {
                feedbackAdapter.setNewData(feedbackList.obj);
                recyclerView.scrollToPosition(0);
                // Paging restarts from the refreshed first page.
                this.pageIndex = 1;
                refreshLayout.finishRefresh(0, true, false);
            }
        } else if (dataEnum == LoadDataEnum.MORE_LOAD) {
            refreshLayout.finishLoadMore(0);
            // An empty extra page returns pageIndex to the last page that had data.
            if (feedbackList.obj.isEmpty()) {
                --this.pageIndex;
            } else {
                feedbackAdapter.addData(feedbackList.obj);
            }
        }
    }

    @Override
    public void onActionBarClick(View view, int resID) {
        super.onActionBarClick(view, resID);
        // 4：标题栏右侧按钮，进入意见编辑页
        if (resID == 4) {
            if (!ChineseTextUtils.isEmpty(cardNo) && !ChineseTextUtils.isEmpty(licencePlate)) {
                Intent intent = new Intent(this, EditOpinionActivity.class);
                intent.putExtra("cardNo", cardNo);
                intent.putExtra("licencePlate", licencePlate);
                // Request code 1 is matched in onActivityResult, so a saved opinion reloads the
                // list.
                startActivityForResult(intent, 1);
            } else {
                ToastHelper.show(this, "获取低碳畅行卡号失败！");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the editor triggers a reload. It passes REFRESH_LOAD with
        // the current pageIndex, and a non-empty answer replaces the list and resets pageIndex to
        // 1.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadFeedbackList(pageIndex, LoadDataEnum.REFRESH_LOAD);
        }
    }

}
