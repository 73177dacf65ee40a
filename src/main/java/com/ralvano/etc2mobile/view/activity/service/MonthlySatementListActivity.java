/*
 * Shows one ETC card's monthly statement: it loads the user's bound cards, picks the first, then
 * fetches that card's records for a month and shows income, expenditure and a list with pinned
 * group headers. initLayout finds the views, sets the default month and subscribes to a bind-card
 * bus event, and initData then starts the card load and wires adapters and listeners. cardNo,
 * accountNo, cardNetNo, bindPlateNumber and currentMonth are shared state. The car popup, the
 * month popup, pull-to-refresh and item taps read or change that state, then call
 * loadMonthlyRecords again. A bind-card event reloads the card list, and onDestroy drops the
 * subscription.
 */
package com.ralvano.etc2mobile.view.activity.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.CarListAdapter;

import com.rennobex.smartcard.R;
import com.ralvano.etc2mobile.data.entity.ETCCardInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.MonthlyStatementListBean;
import com.ralvano.etc2mobile.data.entity.TradeItem;
import com.ralvano.etc2mobile.module.trade.TransactionDetailActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.ETCCardAddActivity;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.adapter.MonthlySatementListRecyclerAdapter;
import com.ralvano.etc2mobile.view.ui.CustomPullDownRadioGroup;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.pickerview.SelectTimePopupWindow;
import com.ralvano.etc2mobile.view.ui.pickerview.TimePopupWindow;
import com.ralvano.etc2mobile.view.ui.recycleview.pinnedheader.PinnedHeaderItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import app.transition.TransitionMode;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.session.ApiUrls;
import app.session.AppSession;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseListCallback;
import app.http.ResponseObjectCallback;

import org.apache.http.Header;

import app.util.RxBus;
import app.util.ToastUtil;
import app.util.DateUtil;
import app.util.NetworkUtils;
import com.ralvano.etc2mobile.util.StringUtil;

import permission.DateFormatUtils;

import api.TransactionApi;

import rx.Observable;

/**
 * @Description: 服务 月度账单  月度账单列表(充值记录和交易记录)
 */
public class MonthlySatementListActivity extends BaseActivity {

    /****************************** 成员变量 ***************************************************************/
    private CustomPullDownRadioGroup tagRadioGroup;
    private LinearLayout noRecordLayout;
    private LinearLayout noBindCardLayout;
    private LinearLayout selectionLayout;
    private LinearLayout selectionContentLayout;
    private LinearLayout keepOutLayout;
    private FrameLayout trafficDataLayout;
    private RelativeLayout incomeExpendLayout;
    private TextView incomeText;
    private TextView expendText;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recordRecyclerView;
    /**
     * Identity of the selected card, copied from a card list entry on first load or on selection;
     * cardNo is what loadMonthlyRecords queries, and all four are handed to the transaction detail
     * screen.
     */
    public String cardNo;
    public String accountNo;
    public String cardNetNo;
    /**
     * Month being shown, also used as the tag title; it starts from DateUtil.lastMonth(1) and
     * becomes "yyyy-MM" text after a pick in the month popup.
     */
    public String currentMonth;
    public String bindPlateNumber;
    private SelectTimePopupWindow timePopup;
    private CarListAdapter carListAdapter;
    private PopupWindow carSelectPopup;
    private MonthlySatementListRecyclerAdapter recordAdapter;
    /**
     * Last successful statement response, handed to the statistics screen when the
     * income/expenditure bar is tapped.
     */
    private MonthlyStatementListBean statementBean;
    /**
     * Toggle flags for the two tag popups: a tap on a tag opens its popup when its flag is false
     * and closes it when true.
     */
    private boolean carPopupShowing = false;
    private boolean timePopupShowing = false;
    /**
     * Bus subscription kept so onDestroy can unregister it.
     */
    private Observable<String> bindCardEvent;

    /****************************** 方法 *******************************************************************/

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Records are not requested here; they are loaded only from the card list's success
        // callback, once cardNo is known.
        loadBoundCards();
        tagRadioGroup.setTagTransactionDetailTitle(currentMonth);
        // 设置刷新样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(TransitionMode.Translate));
        // Load-more is off, so only a pull-down refresh reloads the month.
        refreshLayout.setEnableLoadMore(false);
        // 初始化数据适配器
        carListAdapter = new CarListAdapter();
        recordAdapter = new MonthlySatementListRecyclerAdapter(this);
        recordRecyclerView.setAdapter(recordAdapter);
        recordRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration());   // 设置吸顶的分组头
        // 设置事件监听
        setupTagListener();
        refreshLayout.setOnRefreshListener(this::onRefresh);
        recordAdapter.setOnItemClickListener(new MonthlySatementListRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String identification) {
                MonthlyStatementListBean.Data data = recordAdapter.getData().get(position);
                // Only items with messageType "1" and non-null properties open the detail screen;
                // tapping any other item does nothing.
                if (data.messageType != null && data.subType != null) {
                    // 消息类型为交易信息
                    if (data.messageType.equals("1")) {
                        if (data.properties != null) {
                            // Copies the record's properties into a TradeItem; outMoney arrives as
                            // text and must parse as a float, or parseFloat throws.
                            TradeItem tradeItem = new TradeItem();
                            tradeItem.isTransDateStr = false;
                            tradeItem.passId = data.properties.passId;
                            tradeItem.description = data.properties.description;
                            tradeItem.transTypecode = data.properties.transTypeCode;
                            tradeItem.outMoney = Float.parseFloat(data.properties.outMoney);
                            tradeItem.entime = data.properties.ENTime;
                            tradeItem.ictransTime = data.properties.ICTransTime;
                            tradeItem.messageType = data.messageType;
                            tradeItem.subType = data.subType;
                            tradeItem.providerId = data.properties.providerId;
                            tradeItem.transDes = data.properties.transDes;
                            tradeItem.outSite = data.properties.outSite;
                            tradeItem.serviceType = data.properties.serviceType;
                            tradeItem.exProvince = data.properties.exProvince;
                            // Card info comes from the activity's current selection, not from the
                            // tapped record.
                            ETCCardInfo cardInfo = new ETCCardInfo();
                            cardInfo.cardNo = cardNo;
                            cardInfo.cardNetNo = cardNetNo;
                            cardInfo.accountNo = accountNo;
                            cardInfo.bindPlateNumber = bindPlateNumber;
                            Date date = null;
                            // A currentMonth in "yyyy-MM" form has its dash removed and is parsed
                            // as "yyyyMM"; without a dash, the date passed on stays null.
                            if (currentMonth.contains("-")) {
                                date = DateFormatUtils.parse(currentMonth.replace("-", ""), "yyyyMM");
                            }
                            TransactionDetailActivity.start(MonthlySatementListActivity.this, cardInfo, tradeItem, date);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initLayout() {
        // initData reads currentMonth and the views found here, so it relies on this method having
        // run first.
        setContentView(com.ixvedor.mobile.R.layout.activity_monthly_satement_list);
        // Default month; a card change and the month popup's title option both reset currentMonth
        // to this same value.
        currentMonth = DateUtil.lastMonth(1);
        keepOutLayout = (LinearLayout) findViewById(com.ixvedor.mobile.R.id.ll_view_keep_out);
        incomeExpendLayout = (RelativeLayout) findViewById(com.ixvedor.mobile.R.id.rl_income_and_expend);
        // A tap on the totals bar goes to onClick, which opens the statistics screen.
        incomeExpendLayout.setOnClickListener(this);
        incomeText = (TextView) findViewById(com.ixvedor.mobile.R.id.tv_show_income);
        expendText = (TextView) findViewById(com.ixvedor.mobile.R.id.tv_show_expend);
        selectionLayout = (LinearLayout) findViewById(com.ixvedor.mobile.R.id.ll_selection);
        selectionContentLayout = (LinearLayout) findViewById(com.ixvedor.mobile.R.id.ll_selection_content);
        noRecordLayout = (LinearLayout) findViewById(com.ixvedor.mobile.R.id.ll_sel_date_traffic_decoration_norecord);
        noBindCardLayout = (LinearLayout) findViewById(com.ixvedor.mobile.R.id.ll_traffic_bindplatenumber_norecord);
        // A tap on the no-card hint goes to onClick, which opens card binding.
        noBindCardLayout.setOnClickListener(this);
        trafficDataLayout = (FrameLayout) findViewById(com.ixvedor.mobile.R.id.fl_traffic_data);
        refreshLayout = (SmartRefreshLayout) findViewById(com.ixvedor.mobile.R.id.refreshLayout);
        ((MyActionBar) findViewById(com.ixvedor.mobile.R.id.action_bar)).setOnActionBarClickListener(this);
        recordRecyclerView = (RecyclerView) findViewById(com.ixvedor.mobile.R.id.tarffic_recycler_linear);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recordRecyclerView.setLayoutManager(linearLayoutManager);
        tagRadioGroup = (CustomPullDownRadioGroup) findViewById(com.ixvedor.mobile.R.id.custom_radio_group);
        ((MyActionBar) findViewById(com.ixvedor.mobile.R.id.action_bar)).setOnActionBarClickListener(this);
        // Listens on the "MonthlySatementBindCard" topic; a message equal to that same text
        // reloads the card list (see onBindCardMessage).
        bindCardEvent = RxBus.getInstance().register("MonthlySatementBindCard", String.class);
        bindCardEvent.subscribe(this::onBindCardMessage);
    }

    /**
     * 加载绑定卡列表
     */
    private void loadBoundCards() {
        // Each callback dismisses this progress; a success with cards shows it again through
        // loadMonthlyRecords.
        showProgress("正在加载，请稍候！", false);
        RequestParams params = new RequestParams();
        // Cards are looked up by the signed-in account's gid.
        params.put("gid", AppSession.accountInfo.gid);
        HttpRequestDao.get2(this, ApiUrls.boundCardList, params, new ResponseListCallback<ETCCardInfo>(ETCCardInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgress();
                ToastUtil.showLong(MonthlySatementListActivity.this, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, List<ETCCardInfo> response) {
                dismissProgress();
                if (response != null && !response.isEmpty()) {
                    // Appends an empty entry as the last row, which onCarSelected treats as "add a
                    // card" rather than a real card. Example: two bound cards give three rows, and
                    // tapping index 2 opens card binding.
                    response.add(new ETCCardInfo());
                    tagRadioGroup.setTagLicensePlateNumberTitle(response.get(0).bindPlateNumber);
                    carListAdapter.setData(response);
                    selectionLayout.setVisibility(View.VISIBLE);
                    trafficDataLayout.setVisibility(View.VISIBLE);
                    noBindCardLayout.setVisibility(View.GONE);
                    // The first card becomes the selection, and its records for currentMonth are
                    // fetched straight away.
                    cardNo = response.get(0).cardNo;
                    accountNo = response.get(0).accountNo;
                    cardNetNo = response.get(0).cardNetNo;
                    bindPlateNumber = response.get(0).bindPlateNumber;
                    loadMonthlyRecords(cardNo, currentMonth);
                } else {
                    // A null or empty list hides the selector and data area, shows the bind-card
                    // hint and fetches no records.
                    selectionLayout.setVisibility(View.GONE);
                    trafficDataLayout.setVisibility(View.GONE);
                    noBindCardLayout.setVisibility(View.VISIBLE);
                    dismissProgress();
                }
            }
        });
    }

    /**
     * 加载月度账单列表记录
     *
     * @param cardNo  通行卡号
     * @param inMonth 查询的月份
     */
    private void loadMonthlyRecords(String cardNo, String inMonth) {
        // Shared by first load, refresh, card change and month change; callers clear the adapter
        // or set state first, and this method only renders the response.
        showProgress("正在加载，请稍候！", false);
        TransactionApi.getTransactionRecordListInfo(this, cardNo, inMonth, new ResponseObjectCallback<MonthlyStatementListBean>(MonthlyStatementListBean.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
                dismissProgress();
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, MonthlyStatementListBean bean) {
                dismissProgress();
                // Success needs errorCode 0 and a body; any other result hides the totals and list
                // and shows the no-record view.
                if (errorInfo.errorCode == 0 && bean != null) {
                    statementBean = bean;
                    noRecordLayout.setVisibility(View.GONE);
                    selectionContentLayout.setVisibility(View.GONE);
                    // Income text is replaced only when non-blank, so a blank income leaves the
                    // earlier text, unlike expenditure below.
                    if (StringUtil.isNotBlank(bean.income)) {
                        incomeText.setText(String.format("+ ¥ %s", bean.income));
                    }
                    // A value with a minus sign has that sign replaced by "- ¥ ", so "-12.50"
                    // becomes "- ¥ 12.50". Any other non-blank value gets "- ¥ " in front; a blank
                    // one clears the previous month's value.
                    if (StringUtil.isNotBlank(bean.expenditure) && bean.expenditure.contains("-")) {
                        expendText.setText(bean.expenditure.replace("-", "- ¥ "));
                    } else if (StringUtil.isNotBlank(bean.expenditure)) {
                        expendText.setText(String.format("- ¥ %s", bean.expenditure));
                    } else {
                        expendText.setText("");
                    }
                    List<MonthlyStatementListBean.Data> data = bean.data;
                    // With records, the totals bar and list are shown and the rows go to the
                    // adapter; a null or empty list hides both and shows the no-record layout.
                    if (data != null && !data.isEmpty()) {
                        incomeExpendLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        recordRecyclerView.setVisibility(View.VISIBLE);
                        noRecordLayout.setVisibility(View.GONE);
                        selectionContentLayout.setVisibility(View.GONE);
                        recordAdapter.setData(bean.data);
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        recordRecyclerView.setVisibility(View.GONE);
                        selectionContentLayout.setVisibility(View.VISIBLE);
                        noRecordLayout.setVisibility(View.VISIBLE);
                        incomeExpendLayout.setVisibility(View.GONE);
                    }
                } else {
                    incomeExpendLayout.setVisibility(View.GONE);
                    selectionContentLayout.setVisibility(View.VISIBLE);
                    noRecordLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    recordRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 设置标签选择的事件监听
     */
    private void setupTagListener() {
        tagRadioGroup.setOnTagClickListener(this::onTagSelected);
    }

    /**
     * 刷新
     *
     * @param refreshLayout 刷新的布局对象
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        // Ends the refresh animation after 2000 ms whatever the request does; the list is then
        // cleared and reloaded for the same card and month.
        refreshLayout.finishRefresh(2000);
        if (recordAdapter != null) {
            recordAdapter.clear();
        }
        loadMonthlyRecords(cardNo, currentMonth);
    }

    /**
     * 标签被点击
     *
     * @param position 标签的索引
     */
    private void onTagSelected(int position) {
        // Tag 0 toggles the car popup and tag 2 the month popup, and opening one clears the
        // other's flag; other positions are ignored.
        if (position == 0) {  // 更换车牌设备
            timePopupShowing = false;
            // 是否显示车辆信息
            if (carPopupShowing) {
                carPopupShowing = false;
                if (carSelectPopup != null && carSelectPopup.isShowing()) {
                    carSelectPopup.dismiss();
                }
            } else {
                carPopupShowing = true;
                showCarPopup();
            }
        } else if (position == 2) {
            // Choosing the month tag closes the car popup first, so the two never show together.
            carPopupShowing = false;
            if (carSelectPopup != null && carSelectPopup.isShowing()) {
                carSelectPopup.dismiss();
            }
            // 是否显示时间信息
            if (timePopupShowing) {
                timePopupShowing = false;
            } else {
                timePopupShowing = true;
                showTimePopup();
            }
        }
    }

    /**
     * 绑卡消息
     *
     * @param message 消息内容
     */
    private void onBindCardMessage(String message) {
        // Only this exact text reloads the cards, which also reselects the first card and reloads
        // its records.
        if ("MonthlySatementBindCard".equals(message)) {
            loadBoundCards();
        }
    }

    /**
     * 选择车辆
     *
     * @param parent   列表类
     * @param view     被点击的条目视图
     * @param position 车辆信息对象在列表中的索引
     * @param id       条目ID
     */
    private void onCarSelected(AdapterView<?> parent, View view, int position, long id) {
        // The popup closes on either branch, so the flag is cleared and tag 0's state is reset
        // first.
        carPopupShowing = false;
        tagRadioGroup.setTagsChooseNotToDo(0);
        // The last row is the empty entry added in loadBoundCards, so it opens card binding
        // instead of selecting a card.
        if (position == carListAdapter.getCount() - 1) {
            startActivity(new Intent(this, ETCCardAddActivity.class).putExtra("MonthlySatementBindCard", true));
        } else {
            carListAdapter.setSelectedPosition(position);
            carListAdapter.setSelected(true);
            cardNo = carListAdapter.getData().get(position).cardNo;
            accountNo = carListAdapter.getData().get(position).accountNo;
            cardNetNo = carListAdapter.getData().get(position).cardNetNo;
            bindPlateNumber = carListAdapter.getData().get(position).bindPlateNumber;
            tagRadioGroup.setTagLicensePlateNumberTitle(carListAdapter.getData().get(position).bindPlateNumber);
            // A newly chosen card always starts again on the default month, and the tag title is
            // updated to match.
            currentMonth = DateUtil.lastMonth(1);
            tagRadioGroup.setTagTransactionDetailTitle(currentMonth);
            if (recordAdapter != null) {
                recordAdapter.clear();
            }
            loadMonthlyRecords(cardNo, currentMonth);
        }
        // Dismissing fires onCarPopupDismiss, which removes the gray mask.
        if (carSelectPopup != null && carSelectPopup.isShowing()) {
            carSelectPopup.dismiss();
        }
    }

    /**
     * 车辆选择 popup 销毁回调
     */
    private void onCarPopupDismiss() {
        selectionContentLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        selectionContentLayout.setOnClickListener(null);
        // The content area also holds the no-record view, so it is hidden only when the list has
        // rows; with an empty list the hint stays visible.
        if (recordAdapter != null && !recordAdapter.getData().isEmpty()) {
            selectionContentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 时间选择 popup 销毁回调
     */
    private void onTimePopupDismiss() {
        // Removes the mask set up in showTimePopup and resets tag 2, whether the popup closed
        // after a pick or without one.
        keepOutLayout.setVisibility(View.GONE);
        keepOutLayout.setOnClickListener(null);
        resetTagState();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.ixvedor.mobile.R.id.ll_traffic_bindplatenumber_norecord:
                startActivity(new Intent(this, ETCCardAddActivity.class).putExtra("MonthlySatementBindCard", true));
                break;
            case com.ixvedor.mobile.R.id.rl_income_and_expend:
                // Passes currentMonth and the last stored response; the statistics screen reads
                // both back from the intent.
                MonthlySatementStatisticsActivity.start(this, currentMonth, statementBean);
                break;
        }
    }

    @Override
    public void onActionBarClick(View v, int flag) {
        super.onActionBarClick(v, flag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in initLayout so the bus no longer calls into this
        // finished activity.
        if (bindCardEvent != null) {
            RxBus.getInstance().unregister("MonthlySatementBindCard", bindCardEvent);
        }
    }

    /**
     * 重置标签状态
     */
    public void resetTagState() {
        timePopupShowing = false;
        tagRadioGroup.setTagsChooseNotToDo(2);
    }

    /**
     * 显示车辆选择 popup
     */
    public void showCarPopup() {
        // Closes an open month popup so only one popup is shown at a time.
        if (timePopup != null && timePopup.isShowing()) {
            timePopup.dismiss();
        }
        // A new view and popup are built on every open, but the adapter is shared, so the selected
        // position carries over.
        View carSelectView = LayoutInflater.from(this).inflate(com.ixvedor.mobile.R.layout.popup_monthly_satement_select_car_layout, null);
        ListView carList = carSelectView.findViewById(com.ixvedor.mobile.R.id.lv_select_car_info_list);
        carList.setAdapter(carListAdapter);
        carList.setOnItemClickListener(this::onCarSelected);
        // Built focusable, then set neither focusable nor outside-touchable, so it is closed by
        // the tag toggle or a row tap.
        carSelectPopup = new PopupWindow(carSelectView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        carSelectPopup.setContentView(carSelectView);
        carSelectPopup.setBackgroundDrawable(new BitmapDrawable());
        carSelectPopup.setOutsideTouchable(false);
        carSelectPopup.setFocusable(false);
        carSelectPopup.showAsDropDown(tagRadioGroup, 0, 0);
        if (carSelectPopup.isShowing()) {
            // Grays the content area under the popup as a mask and routes its clicks to onClick.
            selectionContentLayout.setBackgroundColor(getResources().getColor(com.ixvedor.mobile.R.color.bg_gray_monthly_satement));
            selectionContentLayout.setOnClickListener(this);
            selectionContentLayout.setVisibility(View.VISIBLE);
        }
        carSelectPopup.setOnDismissListener(this::onCarPopupDismiss);
    }

    /**
     * 显示时间选择 popup
     */
    public void showTimePopup() {
        // keepOutLayout masks the screen behind the picker until onTimePopupDismiss hides it.
        keepOutLayout.setVisibility(View.VISIBLE);
        keepOutLayout.setOnClickListener(this);
        // Picked months are stored in this "yyyy-MM" form, which the statistics screen splits on
        // the dash.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        timePopup = new SelectTimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH, "默认时间", "仅供查询2020年后的记录");
        Date date = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // Selectable years run from 2020 to the current year, matching the hint text.
        timePopup.setRange(2020, year);
        timePopup.showAtLocation(tagRadioGroup, Gravity.BOTTOM, 0, 0, date);
        timePopup.setCyclic(false);
        timePopup.setOnTimeSelectListener(new SelectTimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // With no network the pick is ignored and the popup stays open.
                if (!NetworkUtils.isNetworkAvailable(MonthlySatementListActivity.this)) {
                    return;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                String month = dateFormat.format(calendar.getTime());
                tagRadioGroup.setTagTransactionDetailTitle(month);
                currentMonth = month;
                if (recordAdapter != null) {
                    recordAdapter.clear();
                }
                loadMonthlyRecords(cardNo, currentMonth);
                timePopup.dismiss();
            }

            @Override
            public void onTitleSelect(boolean isFromSubTitle) {
                if (recordAdapter != null) {
                    recordAdapter.clear();
                }
                currentMonth = DateUtil.lastMonth(1);
                tagRadioGroup.setTagTransactionDetailTitle(currentMonth);
                loadMonthlyRecords(cardNo, currentMonth);
                timePopup.dismiss();
            }
        });
        timePopup.setOnDismissListener(this::onTimePopupDismiss);
    }

}
