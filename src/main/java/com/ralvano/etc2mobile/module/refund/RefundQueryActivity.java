/*
 * Lets the user pick one of their ETC cards and a date range, then lists that card's refund
 * records 20 per page with a running count and total. onCreate sets the default range and wires up
 * the refresh layout and the adapter. loadCards then fetches the card list, appends a blank
 * add-card entry and passes the first card to loadRecords. loadRecords stores selectedCard and
 * sends the dates and page number; on success it stores pageIndex and feeds the adapter, which
 * calls back onSummaryChanged. Choosing a card or a date reloads from page 1, and going to the
 * add-card screen clears cards so that onResume fetches them again.
 */
package com.ralvano.etc2mobile.module.refund;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralvano.etc2mobile.core.MultiActivity;
import com.ralvano.etc2mobile.data.entity.ETCCardInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.RefundItem;
import com.ralvano.etc2mobile.data.entity.RefundList;
import com.ralvano.etc2mobile.module.trade.MonthPickerPopupWindow;
import com.ralvano.etc2mobile.mvp.mine.view.impl.ETCCardAddActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.pickerview.TimePopupWindow;
import com.ralvano.etc2mobile.view.ui.recycleview.pinnedheader.PinnedHeaderItemDecoration;
import com.ralvano.etc2mobile.view.ui.recycleview.pinnedheader.PinnedHeaderRecyclerView;
import com.ixvedor.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.session.ApiUrls;
import app.session.AppSession;

import app.transition.TransitionMode;

import app.trade.traffic.CarNumberAdapter;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseListCallback;
import app.http.ResponseObjectCallback;

import app.util.ChineseTextUtils;
import app.util.DateUtil;
import app.util.DebugLog;
import app.util.NetworkUtils;

import permission.DateFormatUtils;
import permission.StyledTextBuilder;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

/**
 * Implements the adapter's summary callback, so every list update refreshes the totals line.
 */
public class RefundQueryActivity extends MultiActivity implements RefundQueryListAdapter.OnSummaryChangedListener {
    /**
     * The card whose records are shown. Only loadRecords sets it, and only when given a non-null
     * card; refresh, load-more, the date picker and openDetail all read it.
     */
    public ETCCardInfo selectedCard;
    private SmartRefreshLayout refreshLayout;
    private TextView startDayView, endDayView, cardSelectView;
    private RefundQueryListAdapter adapter;
    /**
     * The page last loaded. A successful response sets it to the page received,
     * and a refresh sets it back to 1.
     */
    private int pageIndex = 1;
    /**
     * The card list plus a trailing blank add-card entry. Null means it is not loaded yet or was
     * dropped, so that onResume fetches it again.
     */
    private List<ETCCardInfo> cards;

    private final CarNumberAdapter cardAdapter = new CarNumberAdapter() {
        @Override
        public String formatCarNumber(ETCCardInfo cardInfo) {
            // Label for each popup entry: the card network number followed by the card number, or
            // the add-card text for a null entry.
            if (cardInfo == null)
                return "+添加ETC卡";
            else
                return cardInfo.cardNetNo + cardInfo.cardNo;
        }
    };

    /**
     * Pull-down reloads page 1 for the current card.
     */
    private void onRefresh(RefreshLayout ignored) {
        loadRecords(selectedCard, true);
    }

    /**
     * Pull-up asks for the page after pageIndex.
     */
    private void onLoadMore(RefreshLayout ignored) {
        loadRecords(selectedCard, false);
    }

    /**
     * Sends the current card and the tapped record to the detail screen, which closes itself
     * unless both arrive.
     */
    private void openDetail(RefundItem item) {
        if (item == null) {
            return;
        }
        Intent intent = new Intent(this, RefundDetailActivity.class);
        intent.putExtra("ETCCardInfo", selectedCard);
        intent.putExtra("RefundItem", item);
        startActivity(intent);
    }

    /**
     * A pinned-header tap opens the picker in mode 3, which only shows a toast.
     */
    private void onPinnedHeaderClick(int position) {
        showTimePicker(3);
    }

    private static void dismissPopup(PopupWindow popup, View v) {
        popup.dismiss();
    }

    private void onCardSelected(PopupWindow popup, AdapterView<?> parent, View view, int position, long id) {
        popup.dismiss();

        // The last position holds the blank entry that loadCards appends. It opens the add-card
        // screen and drops cards, so onResume reloads the list, new card included, on return.
        if (position == cardAdapter.getCount() - 1) {
            startActivity(new Intent(this, ETCCardAddActivity.class));
            cards = null;
        } else {
            Object item = parent.getItemAtPosition(position);
            // Any other entry must be an ETCCardInfo; its records then replace the list, starting
            // from page 1.
            if (!(item instanceof ETCCardInfo)) {
                ToastUtil.show(this, "该车牌信息异常，无法选择");
                return;
            }
            loadRecords((ETCCardInfo)item, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetches cards on first show and after cards was cleared on the way to the add-card
        // screen. A loaded, non-empty list is kept.
        if (cards == null || cards.isEmpty()) {
            loadCards();
        }
    }

    private void loadCards() {
        showProgress("正在加载，请稍候！", false);
        RequestParams params = new RequestParams();
        // The card list is requested for the gid of the session's account.
        params.put("gid", AppSession.accountInfo.gid);
        HttpRequestDao.get2(this, ApiUrls.cardList, params, new ResponseListCallback<ETCCardInfo>(ETCCardInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed card request still calls loadRecords with null, so the no-card panel is
                // shown.
                dismissProgress();
                ToastUtil.show(RefundQueryActivity.this, "获取用户卡列表失败，请稍后重试！");
                loadRecords(null, true);
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, List<ETCCardInfo> cardList) {
                // A non-zero error code is handled as a transport failure, with an empty body and
                // an exception that carries the code.
                if (errorInfo != null && errorInfo.errorCode != 0) {
                    onFailure(statusCode, headers, new byte[0], new Exception("Error:" + errorInfo.errorCode));
                    return;
                }

                dismissProgress();

                // No cards at all leaves cards null and shows the no-card panel.
                if (cardList == null || cardList.isEmpty()) {
                    loadRecords(null, true);
                } else {
                    cards = new ArrayList<>();
                    cards.addAll(cardList);

                    // A blank ETCCardInfo goes last as the add-card entry, and onCardSelected
                    // relies on it being the final position.
                    cards.add(new ETCCardInfo());

                    cardAdapter.setItems(cards);
                    // Position 0 is the first real card; its records load from page 1.
                    loadRecords((ETCCardInfo)cardAdapter.getItem(0), true);
                }
            }
        });
    }

    private void loadRecords(ETCCardInfo card, boolean refresh) {
        // The two panels are exclusive. A null card shows only the no-card panel and returns
        // before any request, leaving selectedCard as it was.
        findViewById(R.id.ll_has_card).setVisibility(card == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_no_card).setVisibility(card == null ? View.VISIBLE : View.GONE);
        if (card == null) {
            return;
        }

        // The date views hold yyyy.MM.dd text, and removing the dots gives the yyyyMMdd form sent
        // as the range bounds.
        String start = startDayView.getText().toString().replace(".", "");
        String end = endDayView.getText().toString().replace(".", "");

        selectedCard = card;
        // 更新卡片选择项.
        cardSelectView.setText(String.format("%s%s", card.cardNetNo, card.cardNo));
        showProgress("正在加载，请稍候！", false);

        // A refresh always asks for page 1, while load-more asks for one past the last loaded
        // page, so after page 3 it requests 4.
        int page = 1;
        if (!refresh) { //加载更多
            page = pageIndex + 1;
        }

        RequestParams params = new RequestParams();
        params.put("etcCardNo", selectedCard.cardNo);
        params.put("icTransTimeBegin", start);
        params.put("icTransTimeEnd", end);
        params.put("pageSize", 20);
        params.put("pageIndex", page);

        // A final copy of the page for the callback. pageIndex itself changes only on success, so
        // a failed load-more asks for the same page again.
        final int requestedPage = page;
        HttpRequestDao.get2(this, ApiUrls.refundRecords, params, new ResponseObjectCallback<RefundList>(RefundList.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgress();
                finishLoading(false);
                ToastUtil.show(RefundQueryActivity.this, "获取交易明细失败，请稍后重试！");
            }

            // Stops both the refresh and the load-more indicators, then sets the no-more-data flag
            // to the argument.
            public void finishLoading(boolean hasMore) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                refreshLayout.setNoMoreData(hasMore);
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, RefundList response) {
                dismissProgress();

                // As in loadCards, a non-zero error code goes to onFailure.
                if (errorInfo != null && errorInfo.errorCode != 0) {
                    onFailure(statusCode, headers, new byte[0], new Exception("Error:" + errorInfo.errorCode));
                    return;
                }

                // A missing body or resultModel shows the server's message if it sent one, or else
                // a generic one.
                if (response == null || response.resultModel == null) {
                    if (errorInfo != null && !ChineseTextUtils.isBlank(errorInfo.errorInfo))
                        ToastUtil.show(RefundQueryActivity.this, errorInfo.errorInfo);
                    else
                        ToastUtil.show(RefundQueryActivity.this, "查询退费进度异常！");
                } else {
                    DebugLog.error("===========> response.resultModel.size(): " + response.resultModel.size());
                    // Fewer records than the page size of 20 marks the last page. A size of 7
                    // passes true and turns off further load-more, while exactly 20 leaves it on.
                    finishLoading(response.resultModel.size() < 20);
                    pageIndex = requestedPage;
                    // Page 1 replaces the list and later pages are appended; the adapter then
                    // calls onSummaryChanged.
                    adapter.updateItems(response.resultModel, requestedPage == 1);
                }
            }
        });
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onSummaryChanged(int totalCount, int totalCash) {
        StyledTextBuilder builder = new StyledTextBuilder();
        builder.appendStyled("￥", Typeface.BOLD, 0.6f, 0xffda482d, 0, null);
        builder.appendStyled(String.format("%.2f", (double)totalCash / 100.), Typeface.BOLD,
                0, 0xffda482d, 0, null);
        ((TextView)findViewById(R.id.tv_total_cost)).setText(builder);
        ((TextView)findViewById(R.id.tv_total_count)).setText(String.format("当前显示查询记录共 %1$s 条，", totalCount));
    }

    public void showCardPopup()
    {
        // The current card is passed to the adapter before the list is built.
        cardAdapter.setSelectCard(selectedCard);

        ListView listView = new ListView(this);
        listView.setDividerHeight(0);
        listView.setAdapter(cardAdapter);

        FrameLayout popupView = new FrameLayout(this);
        // Tinted backdrop around the list; the click listener set below dismisses the popup when
        // it is tapped.
        popupView.setBackgroundColor(0x7f000000);
        popupView.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The popup height is the card panel's height minus the selector's, so it fills the panel
        // below the selector: heights of 900 and 120 give 780.
        int h1 = findViewById(R.id.ll_has_card).getHeight(), h2 = cardSelectView.getHeight();
        // The last argument makes the popup focusable, and together with outside touch this lets a
        // tap elsewhere close it.
        PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, h1 - h2, true);
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(cardSelectView);

        popupView.setOnClickListener(v -> dismissPopup(popup, v));
        listView.setOnItemClickListener((parent, view, position, id) -> onCardSelected(popup, parent, view, position, id));
    }

    //选择时间
    public void showTimePicker(final int type) {
        // Without a selected card there is nothing to query, so no picker opens.
        if (selectedCard == null)
            return;

        MonthPickerPopupWindow timePicker = new MonthPickerPopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY, "默认时间");
        Date dt = new Date(System.currentTimeMillis());

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dt);
        // Years run from 2018 up to the current year.
        timePicker.setRange(2018, calendar.get(Calendar.YEAR));
        timePicker.showAtLocation(cardSelectView, Gravity.BOTTOM, 0, 0, dt);
        //是否循环滚动
        timePicker.setCyclic(false);
        timePicker.setOnTimeSelectListener(new MonthPickerPopupWindow.OnMonthSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // With no network the choice is ignored, and because dismiss is skipped the picker
                // stays open.
                if(!NetworkUtils.isNetworkAvailable(RefundQueryActivity.this))
                    return;

                // Uses the same dotted format as the defaults set in onCreate, which loadRecords
                // strips.
                String time = DateFormatUtils.format(date, "yyyy.MM.dd");

                // Type 1 sets the start and type 2 the end, each reloading from page 1; type 3
                // only shows a toast.
                if (1 == type) {
                    startDayView.setText(time);
                    loadRecords(selectedCard, true);
                } else if (2 == type) {
                    endDayView.setText(time);
                    loadRecords(selectedCard, true);
                } else if (3 == type) {
                    ToastUtil.show(RefundQueryActivity.this, "测试分支，tvType == 3");
                }

                timePicker.dismiss();
            }

            @Override
            public void onTitleSelect(boolean isClear) {
                timePicker.dismiss();
            }
        });
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Dispatches clicks from the date views, the card selector and the no-card panel, which
        // are all registered to this activity.
        switch (v.getId()) {
            case R.id.select_start_day:
                showTimePicker(1);
                break;
            case R.id.select_end_day:
                showTimePicker(2);
                break;
            case R.id.more_record_by_day:
                showTimePicker(3);
                break;
            case R.id.item_select_type_card:
                showCardPopup();
                break;
            // Works like the popup's add-card entry: clearing cards makes onResume reload the list
            // on return.
            case R.id.ll_no_card:
                startActivity(new Intent(this, ETCCardAddActivity.class));
                cards = null;
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_refund_query);

        MyActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setOnActionBarClickListener(this);
        cardSelectView = findViewById(R.id.item_select_type_card);
        cardSelectView.setOnClickListener(this);
        findViewById(R.id.ll_no_card).setOnClickListener(this);


        startDayView = findViewById(R.id.select_start_day);
        endDayView = findViewById(R.id.select_end_day);
        Calendar calendar = Calendar.getInstance();
        // The default range ends today and starts three months earlier.
        endDayView.setText(DateUtil.formatDate(calendar.getTime(), "yyyy.MM.dd"));
        calendar.add(Calendar.MONTH, -3);
        startDayView.setText(DateUtil.formatDate(calendar.getTime(), "yyyy.MM.dd"));
        startDayView.setOnClickListener(this);
        endDayView.setOnClickListener(this);

        refreshLayout = findViewById(R.id.refund_refreshLayout);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(TransitionMode.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(TransitionMode.Translate));
        // Auto load-more is off, so the next page loads only when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        adapter = new RefundQueryListAdapter();
        // Both adapter listeners are set before any records load, because the adapter calls them
        // without a null check.
        adapter.setOnNotifyDataListener(this);
        adapter.setOnItemClickListener(this::openDetail);

        PinnedHeaderRecyclerView recyclerView = findViewById(R.id.refund_recycler_linear);
        recyclerView.addItemDecoration(new PinnedHeaderItemDecoration());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setOnPinnedHeaderClickListener(this::onPinnedHeaderClick);

        // Runs last, after every view that loadRecords touches has been found.
        loadCards();
    }
}
