/*
 * Shows the transaction records of the user's ETC cards, page by page. onResume loads the card
 * list when cardList is null, then picks the first card and loads its records. The card popup
 * changes selectedCard, and the month picker changes selectedMonth. Pull-to-refresh starts again
 * from page 0, and load-more appends the next page. pageIndex, loadingMore, selectedCard and
 * selectedMonth are shared by every request path. loadingMore decides whether a response replaces
 * the list or is appended to it.
 */
package com.ralvano.etc2mobile.module.trade;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.session.ApiUrls;
import app.session.AppSession;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseListCallback;
import app.transition.TransitionMode;
import app.util.NetworkUtils;

import com.ralvano.etc2mobile.data.entity.ETCCardInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.TradeCluster;
import com.ralvano.etc2mobile.data.entity.TradeItem;
import com.ralvano.etc2mobile.mvp.mine.view.impl.ETCCardAddActivity;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.pickerview.TimePopupWindow;
import com.ralvano.etc2mobile.view.ui.recycleview.pinnedheader.PinnedHeaderItemDecoration;
import com.ralvano.etc2mobile.view.ui.recycleview.pinnedheader.PinnedHeaderRecyclerView;
import com.ixvedor.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import permission.DateFormatUtils;
import app.util.ToastUtil;

import trade.TradeRecordHelper;
import trade.TrafficCarListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

/**
 * 交易记录
 */
public class TransactionListActivity extends BaseActivity {

    private TextView plateNumberText;           // 车牌号
    private TransactionListAdapter adapter;     // 交易列表

    //当前选择的月份
    public Date selectedMonth;                    // 当前选择的月份的日期值，null表示没有选择（已经切换到其它卡或者绑卡等）
    //当前选的车牌号
    public ETCCardInfo selectedCard;              // 当前选择的车牌的卡信息

    private SmartRefreshLayout refreshLayout;

    private List<ETCCardInfo> cardList;

    /**
     * The page number sent with each request. It grows by one only after a non-empty page, and
     * resetPaging sets it back to 0.
     */
    protected int pageIndex = 0;
    protected int pageSize = 20;
    /**
     * Holds cardList, whose last entry is a blank ETCCardInfo used as the "bind card" row.
     */
    private final TrafficCarListAdapter cardPopupAdapter = new TrafficCarListAdapter();
    /**
     * Passed unchanged to TradeRecordHelper as the query type.
     */
    public String queryType = "1";
    /**
     * True only after onLoadMore. Every other path sets it false, so the next response replaces
     * the list instead of appending to it.
     */
    protected boolean loadingMore = false;

    @Override
    protected void initLayout() {
        setContentView(R.layout.module_trade_traffic_list);
        MyActionBar myActionBar = findViewById(R.id.action_bar);
        myActionBar.setOnActionBarClickListener(TransactionListActivity.this);
        plateNumberText = findViewById(R.id.item_select_type_car);
        findViewById(R.id.ll_no_card).setOnClickListener(TransactionListActivity.this);
        findViewById(R.id.item_select_type_car).setOnClickListener(TransactionListActivity.this);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(TransitionMode.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(TransitionMode.Translate));
        // With auto load turned off, the next page loads only when the user pulls up the footer.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        adapter = new TransactionListAdapter(TransactionListActivity.this);
        adapter.setItemActionListener(new TransactionListAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, String value) {
                // getItem returns null for an out-of-range position, so such clicks are ignored.
                TradeItem item = adapter.getItem(position);
                if (item == null) return;
                // The flag is set on the adapter's own item object, so it stays set on that row
                // after the detail screen closes.
                item.isTransDateStr = true;

                Intent intent = new Intent(TransactionListActivity.this, TransactionDetailActivity.class);
                intent.putExtra("ETCCardInfo", selectedCard);
                intent.putExtra("TradeItem", item);
                intent.putExtra("selectMonth", selectedMonth);
                intent.putExtra("page", 1);
                startActivity(intent);
            }

            @Override
            public void onTitleClick(int position, String value) {
                showMonthPicker();
            }

            @Override
            public void onMoreClick(int position, String value) {
                showMonthPicker();
            }
        });
        PinnedHeaderRecyclerView recyclerView = findViewById(R.id.tarffic_recycler_linear);
        recyclerView.addItemDecoration(new PinnedHeaderItemDecoration());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setOnPinnedHeaderClickListener(this::onHeaderClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // cardList is null on first resume and after the bind-card screen is opened, so coming
        // back from that screen reloads the cards. Any other resume keeps the current list.
        if (cardList == null) {
            loadCardList();
        }
    }

    private void onRefresh(final RefreshLayout refreshLayout) {
        // Clears the rows and goes back to page 0, then reloads the same card and month.
        // finishRefresh(2000) ends the header after a 2 s delay whether or not the request has
        // answered.
        resetPaging();
        loadingMore = false;
        refreshLayout.finishRefresh(2000);
        // 加载数据
        loadTransactions(selectedCard, selectedMonth);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // pageIndex is kept as it is, so the next page is requested and its rows are appended.
        loadingMore = true;
        refreshLayout.finishLoadMore(2000);
        // 加载数据
        loadTransactions(selectedCard, selectedMonth);
    }


    private void onHeaderClick(int position) {
        showMonthPicker();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_no_card:
                //无卡/绑卡
                this.loadingMore = false;
                startActivity(new Intent(this, ETCCardAddActivity.class).putExtra("TransactionRecordBindCard", true));
                this.cardList = null;
                break;
            case R.id.item_select_type_car:
                showCardPopup();
                break;
            case R.id.more_record_by_month:
                showMonthPicker();
                break;
        }
    }

    @Override
    public void onActionBarClick(View view, int tag) {
        // Tag 4 opens the month picker. Every other tag goes to BaseActivity.
        if (tag == 4) {
            // 按月份显示
            showMonthPicker();
            return;
        }
        super.onActionBarClick(view, tag);
    }

    /////////////////////////////////////////////
    //  以下是显示卡列表
    /////////////////////////////////////////////

    // 切换车牌
    public void showCardPopup() {
        this.loadingMore = false;
        // Lets the popup adapter mark the current card.
        this.cardPopupAdapter.setSelectedCard(selectedCard);
        ListView listView = new ListView(this);
        listView.setDividerHeight(0);
        listView.setAdapter(this.cardPopupAdapter);
        FrameLayout contentView = new FrameLayout(this);
        contentView.setBackgroundColor(0x7F000000);
        contentView.addView(listView, new FrameLayout.LayoutParams(-1, -2));
        // The popup is as wide as the refresh layout and 10 px taller than it. It is focusable and
        // drops down from the plate-number text.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                refreshLayout.getWidth(), refreshLayout.getHeight() + 10, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(this.plateNumberText, 0, 0);
        // A tap on the dim area around the list closes the popup.
        contentView.setOnClickListener(v -> dismissWindow(popupWindow, v));
        listView.setOnItemClickListener((parent, clickView, position, id) -> onCardPopupItemClick(popupWindow, parent, clickView, position, id));
    }

    private static void dismissWindow(PopupWindow window, View v) {
        window.dismiss();
    }

    private void onCardPopupItemClick(final PopupWindow popupWindow, AdapterView<?> parent, View clickedView, int position, long id) {
        popupWindow.dismiss();
        // The last position is the blank card added in loadCardList, so it opens the bind-card
        // screen instead of selecting a card.
        if (position == this.cardPopupAdapter.getCount() - 1) {
            //无卡/绑卡
            startActivity(new Intent(this, ETCCardAddActivity.class).putExtra("TransactionRecordBindCard", true));
            this.cardList = null;
        } else {
            Object obj = parent.getItemAtPosition(position);
            if (!(obj instanceof ETCCardInfo)) {
                ToastUtil.show(this, "该车牌信息异常，无法选择");
            } else {
                // Passing a null month means the new card loads without a month filter.
                this.resetPaging();
                // 加载数据
                this.loadTransactions((ETCCardInfo) obj, null);
            }
        }
    }

    /////////////////////////////////////////////
    //  以下是数据操作相关的方法
    /////////////////////////////////////////////

    private void loadCardList() {
        // The list is set before the request so onResume does not start a second one. On failure
        // it stays empty but non-null, so later resumes do not retry.
        cardList = new ArrayList<>();

        MyActionBar myActionBar = findViewById(R.id.action_bar);
        // The right action stays hidden until loadTransactions finds a card.
        myActionBar.setRightVisibility(View.GONE);
        showProgress("正在加载，请稍候！", false);
        RequestParams params = new RequestParams();
        params.put("gid", AppSession.accountInfo.gid);
        HttpRequestDao.request(this, ApiUrls.userCardListUrl, params, new ResponseListCallback<ETCCardInfo>(ETCCardInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgress();
                ToastUtil.show(TransactionListActivity.this, "获取用户卡列表失败，请稍后重试！");
                // Loading with a null card only switches the screen to the no-card layout.
                loadTransactions(null, null);
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, List<ETCCardInfo> objects) {
                if (error != null && error.errorCode != 0) {
                    // A non-zero errorCode is handled as a failure with an empty body.
                    onFailure(statusCode, headers, new byte[0], new Exception("Error:" + error.errorCode));
                } else {
                    dismissProgress();
                    if (objects == null || objects.isEmpty()) {
                        // 没有查询到卡
                        loadTransactions(null, null);
                    } else {
                        cardList.addAll(objects);
                        // The blank entry becomes the final "bind card" row. Index 0 is still the
                        // first real card.
                        cardList.add(new ETCCardInfo());
                        cardPopupAdapter.setItems(cardList);
                        // 加载数据
                        loadTransactions(cardList.get(0), null);
                    }
                }
            }
        });
    }

    // 加载交易数据
    private void loadTransactions(ETCCardInfo cardInfo, Date date) {
        MyActionBar myActionBar = findViewById(R.id.action_bar);
        // A null card shows the no-card layout and returns early, so selectedCard and
        // selectedMonth keep their old values.
        myActionBar.setRightVisibility(cardInfo == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_has_card).setVisibility(cardInfo == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_no_card).setVisibility(cardInfo == null ? View.VISIBLE : View.GONE);
        if (cardInfo == null) {
            return;
        }
        // 加载交易记录
        this.selectedMonth = date;
        this.selectedCard = cardInfo;
        plateNumberText.setText(selectedCard.bindPlateNumber);
        showProgress("正在加载，请稍候！", false);
        // Sends the current pageIndex. For example, after two non-empty pages it sends 2.
        TradeRecordHelper.getTransactionRecordListInfo(
                this, selectedCard.cardNo, selectedCard.accountNo, selectedCard.cardNetNo, selectedCard.bindPlateNumber, this.queryType, pageIndex, pageSize, selectedMonth,
                new ResponseListCallback<TradeCluster>(TradeCluster.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        dismissProgress();
                        ToastUtil.show(TransactionListActivity.this, "获取交易明细失败，请稍后重试！");
                        // When refreshing or changing card or month, a failure replaces the list
                        // with a placeholder for the selected month. During load-more the rows
                        // already shown are kept.
                        if (!loadingMore)
                            adapter.setItems(TradeRecordHelper.getSelDateNoTransactionRecordData(selectedMonth));
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, List<TradeCluster> objects) {
                        if (error != null && error.errorCode != 0) {
                            onFailure(statusCode, headers, new byte[0], new Exception("Error:" + error.errorCode));
                        } else {
                            dismissProgress();
                            if (objects == null || objects.isEmpty()) {
                                // 没有查询到交易明细
                                if (!loadingMore)
                                    adapter.setItems(TradeRecordHelper.getSelDateNoTransactionRecordData(selectedMonth));
                                else {
                                    // When load-more gets no rows, a message is shown only if the
                                    // response carried an ErrorInfo.
                                    if (error != null)
                                        ToastUtil.show(TransactionListActivity.this, error.errorInfo);
                                }
                            } else {
                                // The counter moves forward only when rows came back, so an empty
                                // or failed page is requested again next time.
                                pageIndex++;
                                if (loadingMore) {
                                    // Load-more passes mode 2 and the month of the last row shown,
                                    // and the result is appended. A fresh load passes mode 1 with
                                    // an empty month, and the result replaces the list.
                                    adapter.addItems(TradeRecordHelper.getTransactionRecordData(2, adapter.getItems().get(adapter.getItems().size() - 1).month, objects));
                                } else
                                    adapter.setItems(TradeRecordHelper.getTransactionRecordData(1, "", objects));
                            }
                        }
                    }
                });
    }

    private void resetPaging() {
        // The adapter is null until initLayout has run.
        pageIndex = 0;
        if (adapter != null) adapter.clearItems();
    }

    /////////////////////////////////////////////
    //  以下是显示选择月的弹出框
    /////////////////////////////////////////////

    public void showMonthPicker() {
        // The picker closes any load-more mode. Without a selected card it does not open.
        this.loadingMore = false;
        if (this.selectedCard == null) return;
        MonthPickerPopupWindow pickerPopupWindow = new MonthPickerPopupWindow(this, TimePopupWindow.Type.YEAR_MONTH, "默认时间");
        // 可选年份为 2018 年至今年
        Date maxDate = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(maxDate);

        // The picker offers years from 2018 up to the current calendar year.
        int startYear = 2018;
        int endYear = calendar.get(Calendar.YEAR);
        pickerPopupWindow.setRange(startYear, endYear);
        // The current time is passed as the date argument.
        pickerPopupWindow.showAtLocation(this.plateNumberText, Gravity.BOTTOM, 0, 0, maxDate);
        pickerPopupWindow.setCyclic(false);
        pickerPopupWindow.setOnTimeSelectListener(new MonthPickerPopupWindow.OnMonthSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // With no network the choice is ignored and the picker stays open.
                if (!NetworkUtils.isConnected(TransactionListActivity.this)) return;
                // Formatting to yyyyMM and parsing back keeps only the year and month, so the day
                // and time picked are dropped.
                String dateStr = DateFormatUtils.format(date, "yyyyMM");
                date = DateFormatUtils.parse(dateStr, "yyyyMM");
                resetPaging();
                // 加载数据
                loadTransactions(selectedCard, date);
                pickerPopupWindow.dismiss();
            }

            @Override
            public void onTitleSelect(boolean isOK) {
                // The title callback clears the month filter and reloads the card from page 0.
                resetPaging();
                // 加载数据
                loadTransactions(selectedCard, null);
                pickerPopupWindow.dismiss();
            }
        });
    }
}
