/*
 * Shows the user's invoiceable toll transactions as an expandable, checkable list and hands the
 * selection to the next invoice step. Data comes from one of three requests: a transaction list
 * built from the host activity's list query, a per-card query built from its submit info, or a
 * QR-code order query when the activity holds scanner info. The select-all box, the shared
 * `setAllChecked` helper and the Next button's green/gray state keep the selection and the button
 * in step, while `onResume` re-reads the activity's state to choose QR mode. Event-bus messages on
 * "submitInovice" set the channel flag, show or hide the modify link, or queue a reload that
 * `onResume` carries out.
 */
package com.ralvano.etc2mobile.view.fragment.invoice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.common.ApiConstants;
import app.session.AppSession;
import app.net.HttpClient2;
import com.ralvano.etc2mobile.data.http.ListResponseHandler;
import com.ralvano.etc2mobile.data.http.JsonResponseHandler2;
import app.http.RequestParams;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.InoviceCardInfo;
import com.ralvano.etc2mobile.data.entity.InoviceListInfo;
import com.ralvano.etc2mobile.data.entity.InoviceQRCodeSubmitInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceChannelSubmitInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceExpandnableListInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceQueryTransConfigInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceRequestQRCodeInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceSubmitInfo;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.util.PreferenceUtil;
import com.ralvano.etc2mobile.util.EventBus;
import com.ralvano.etc2mobile.util.StringUtil;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.activity.invoice.InvoiceActivity;
import com.ralvano.etc2mobile.view.activity.invoice.InvoiceManagementActivity;
import com.ralvano.etc2mobile.view.activity.invoice.InvoiceModifyChannelActivity2;
import com.ralvano.etc2mobile.view.adapter.InvoiceDeductibleAdapter;
import com.ralvano.etc2mobile.view.fragment.BaseFragment;
import com.ralvano.etc2mobile.view.ui.VpSwipeRefreshLayout;

import com.google.gson.Gson;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 发票管理 - 申请页
 */
@SuppressLint("NonConstantResourceId")
public class InvoiceApplyFragment3 extends BaseFragment implements View.OnClickListener {

    /**
     * Last state the user chose through the select-all box; `onSelectAllClicked` sets it and
     * pushes it to the box and every row.
     */
    private boolean selectAll;
    private InvoiceDeductibleAdapter adapter;
    private CheckBox selectAllBox;
    private Button nextButton;
    private ExpandableListView listView;
    private TextView modifyText;
    private View abnormalLayout;
    private VpSwipeRefreshLayout refreshLayout;
    /**
     * Groups from the last non-QR response; null until a list or card request succeeds, and the
     * Next button sends this whole list, checked or not.
     */
    private List<InvoiceExpandnableListInfo.DataBean> dataList;
    private TextView channelText;
    public static final int REQUESTCODE = 1;
    /**
     * Channel flag from the transaction-config response: "0" shows the Beijing platform name, any
     * other value the national one. It also goes to the channel screen.
     */
    private String canSendFlag;
    private InvoiceSubmitInfo submitInfo;
    private InoviceListInfo listInfo;
    /**
     * Flag delivered by the event bus as "0" or "1". `onResume` reloads the channel when it
     * differs from `canSendFlag`.
     */
    private String channelFlag;
    private Observable<String> submitSubscription;
    /**
     * Any event-bus value that is not a channel flag or card marker is held here until the next
     * `onResume`. That method clears it after acting on "submitInoviceForQR" or "submitInovice".
     */
    private String pendingEvent;
    private InvoiceRequestQRCodeInfo qrRequestInfo;
    /**
     * True while the list shows QR-order data, so refresh, select-all and Next act on `qrDataList`
     * instead of `dataList`.
     */
    private boolean qrMode;
    /**
     * Points at the same list object as `scannerInfo.getData()`, so check flags set here also
     * change the scanner info.
     */
    private List<InvoiceExpandnableListInfo.DataBean> qrDataList;
    /**
     * Result of a QR query, or the activity's scanner info. `onResume` replaces the empty instance
     * made in `onRootViewReady` with the activity's value, so non-null there means QR mode.
     */
    private InvoiceExpandnableListInfo scannerInfo;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_apply_3, null);
        refreshLayout = (VpSwipeRefreshLayout) view.findViewById(R.id.srl_refresh);
        channelText = (TextView) view.findViewById(R.id.tv_invoice_channel);
        modifyText = (TextView) view.findViewById(R.id.tv_invoice_modify);
        abnormalLayout = view.findViewById(R.id.layout_abnormal);
        listView = (ExpandableListView) view.findViewById(R.id.expandablelistview);
        nextButton = (Button) view.findViewById(R.id.btn_next);
        TextView balanceText = (TextView) view.findViewById(R.id.text_balance);
        selectAllBox = (CheckBox) view.findViewById(R.id.cb_selected_all);
        // Starts with list and error views hidden, select-all disabled and Next gray and
        // unclickable until a request returns rows.
        abnormalLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        selectAllBox.setEnabled(false);

        nextButton.setOnClickListener(this);
        nextButton.setClickable(false);
        nextButton.setBackgroundResource(R.color.gray04);
        modifyText.setOnClickListener(this);
        // Both objects come from the host activity, so this fragment only works inside
        // `InvoiceActivity`. The card query and the channel lookup read the card list of
        // `submitInfo`.
        listInfo = ((InvoiceActivity) getActivity()).getInoviceListInfo();
        submitInfo = ((InvoiceActivity) getActivity()).getInvoiceSubmitInfo();
        // The modify-channel link and the channel lookup need at least one card, because both read
        // `getCardList().get(0)`.
        if (null != submitInfo) {
            List<InoviceCardInfo> cardInfos = submitInfo.getCardList();
            if (null != cardInfos && !cardInfos.isEmpty()) {
                modifyText.setVisibility(View.VISIBLE);
                loadChannel();
            } else {
                modifyText.setVisibility(View.GONE);
            }
        } else {
            modifyText.setVisibility(View.GONE);
        }
        listView.setChildDivider(getResources().getDrawable(R.color.gray13));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // Allows pull-to-refresh only when the first row is shown and its top sits exactly at
            // the list top. For example, with `firstVisibleItem` 0 but the row scrolled up 12 px,
            // `getTop()` is -12 and refresh stays off.
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 第一个元素完全可见的时候（第一个元素的顶部在List顶部的时候）才允许下拉刷新
                if (listView != null && listView.getChildCount() > 0) {
                    boolean firstItemVisible = firstVisibleItem == 0;
                    boolean topOfFirstItemVisible = firstItemVisible && absListView.getChildAt(firstVisibleItem).getTop() == 0;
                    refreshLayout.setEnabled(firstItemVisible && topOfFirstItemVisible);
                }
            }
        });
        refreshLayout.setColorSchemeResources(R.color.green07);
        // A pull reloads from whichever source is active.
        refreshLayout.setOnRefreshListener(() -> refreshData());
        // `dataList` is still null here, so the adapter starts empty until `setData` supplies
        // rows. The adapter also gets the balance text, select-all box and Next button and may
        // change them itself.
        adapter = new InvoiceDeductibleAdapter(getActivity(), dataList, balanceText, selectAllBox, nextButton);
        listView.setAdapter(adapter);
        // A click acts on the new checked state and updates every row. The change listener below
        // only turns Next on when the box becomes checked, so turning Next off is left to the
        // click handler and the loaders.
        selectAllBox.setOnClickListener(view1 -> onSelectAllClicked(view1));
        selectAllBox.setOnCheckedChangeListener((compoundButton, isChecked) -> onSelectAllChanged(compoundButton, isChecked));
        return view;
    }

    /**
     * Source priority: QR mode first, then the activity's list query, else the per-card query
     * built from `submitInfo`.
     */
    private void refreshData() {
        refreshLayout.setRefreshing(true);
        if (qrMode) {
            loadQrCode();
        } else {
            if (null != listInfo) {
                loadInvoiceList();
            } else {
                loadCardInvoices();
            }
        }
    }

    /**
     * The box has already toggled when the click arrives, so `isChecked()` is the state the user
     * wants; that state is copied to every group and transaction.
     */
    private void onSelectAllClicked(View view1) {
        if (selectAllBox.isChecked()) {
            selectAll = true;
            nextButton.setClickable(true);
            nextButton.setBackgroundResource(R.color.green07);
        } else {
            selectAll = false;
            nextButton.setClickable(false);
            nextButton.setBackgroundResource(R.color.gray04);
        }
        selectAllBox.setChecked(selectAll);
        setAllChecked(selectAll);
    }

    private void onSelectAllChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            nextButton.setClickable(true);
            nextButton.setBackgroundResource(R.color.green07);
        }
    }

    /**
     * Resets select-all and Next before the request, so a failed or empty response leaves nothing
     * selectable.
     */
    private void loadInvoiceList() {
        showLoading();
        selectAllBox.setChecked(false);
        nextButton.setClickable(false);
        nextButton.setBackgroundResource(R.color.gray04);
        RequestParams params = new RequestParams();
        //将请求参数set进实体
        listInfo.setAppUserNo(AppSession.accountInfo.gid);
        listInfo.setQueryType("1");
        params.putEntity(listInfo, "application/json");
        // Sends `listInfo` as JSON. Failures and non-zero error codes show the error layout
        // instead of the list.
        HttpClient2.post(getActivity(), ApiConstants.INVOICE_TRANS_LIST, params, new ListResponseHandler<InvoiceExpandnableListInfo>(InvoiceExpandnableListInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                refreshLayout.setRefreshing(false);
                selectAllBox.setEnabled(false);
                abnormalLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                // Once the fragment is detached, the handler returns before the toast and
                // `hideLoading`, which needs an activity anyway.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                hideLoading();
            }

            @Override
            public void onResult(int statusCode, Header[] headers, ErrorInfo errorInfo, List<InvoiceExpandnableListInfo> result, String response) {
                refreshLayout.setRefreshing(false);
                // Ignores the handler's parsed `result` list and parses the raw response again as
                // one `InvoiceExpandnableListInfo`, then takes its `getData()` groups.
                if (errorInfo.errorCode == 0 && response != null) {
                    InvoiceExpandnableListInfo info = new Gson().fromJson(response, InvoiceExpandnableListInfo.class);
                    dataList = info.getData();
                    if (dataList != null && !dataList.isEmpty()) {
                        abnormalLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        selectAllBox.setEnabled(true);
                        // A successful load selects everything: the box is checked (its listener
                        // enables Next) and every group and transaction is marked.
                        selectAllBox.setChecked(true);
                        adapter.setData(dataList);
                        setAllChecked(true);
                    } else {
                        abnormalLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        selectAllBox.setEnabled(false);
                        setAllChecked(false);
                    }
                } else {
                    abnormalLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    selectAllBox.setEnabled(false);
                    setAllChecked(false);
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getActivity(), errorInfo.errorInfo, Toast.LENGTH_SHORT).show();
                }
                hideLoading();
            }
        });
    }

    /**
     * Runs after the views exist. It starts the first load when the activity supplied submit info,
     * subscribes to the event bus, and makes the error layout consume touches.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onRootViewReady(Bundle savedInstanceState) {
        if (null != submitInfo) {
            if (null != listInfo) {
                loadInvoiceList();
            } else {
                loadCardInvoices();
            }
        } else {
            // Without submit info no list is loaded here. `onResume` then reads the activity's
            // scanner info and may enter QR mode.
            scannerInfo = new InvoiceExpandnableListInfo();
        }
        // The subscription is kept so `onDestroy` can unregister it from the same topic.
        submitSubscription = EventBus.getInstance().register("submitInovice", String.class);
        submitSubscription.subscribe((value) -> {
            onSubmitEvent(value);
        });

        // Returning true for ACTION_DOWN makes the error layout take the whole gesture, so touches
        // do not reach the views beneath it.
        abnormalLayout.setOnTouchListener((view, event) -> isTouchDown(view, event));
    }

    /**
     * "1" and "0" are channel flags, "noCard"/"haveCard" toggle the modify link, and any other
     * string is queued for `onResume`.
     */
    private void onSubmitEvent(String value) {
        if ("1".equals(value) || "0".equals(value)) {
            channelFlag = value;
        } else if ("noCard".equals(value)) {
            modifyText.setVisibility(View.GONE);
        } else if ("haveCard".equals(value)) {
            modifyText.setVisibility(View.VISIBLE);
        } else {
            pendingEvent = value;
        }
    }

    private static boolean isTouchDown(View view, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_DOWN;
    }

    /**
     * Next forwards the lists to `InvoiceManagementActivity`; the modify link opens the channel
     * screen and waits for its result.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                Intent intent = new Intent(getActivity(), InvoiceManagementActivity.class);
                // The extra key tells the next screen which of the three sources the list came
                // from. QR mode sends `qrDataList`, whose check flags mark the chosen rows.
                if (qrMode) {
                    InoviceQRCodeSubmitInfo info = new InoviceQRCodeSubmitInfo();
                    info.setApplicationList(qrDataList);
                    intent.putExtra("InoviceQRCodeSubmitInfo", info);
                } else {
                    // With a list query, a new submit info is built from `dataList` and the
                    // query's card list. This replaces the field, so `submitInfo` later refers to
                    // this new object.
                    if (null != listInfo) {
                        submitInfo = new InvoiceSubmitInfo();
                        submitInfo.setApplicationList(dataList);
                        submitInfo.setCardList(listInfo.getCardList());
                        intent.putExtra("InvoiceSubmitInfoOutside", submitInfo);
                    } else {
                        // Otherwise the activity's own submit info is updated in place with the
                        // loaded groups.
                        submitInfo.setApplicationList(dataList);
                        intent.putExtra("InvoiceSubmitInfo", submitInfo);
                    }
                }
                // The adapter computes the total from the checked rows of whatever data it
                // currently holds.
                intent.putExtra("TotalMoney", adapter.calculateTotalMoney());
                startActivity(intent);
                break;
            case R.id.tv_invoice_modify:
                Intent intent1 = new Intent(getActivity(), InvoiceModifyChannelActivity2.class);
                //set需要传递的参数
                InoviceCardInfo inoviceCardInfo = submitInfo.getCardList().get(0);
                intent1.putExtra("IssueUserNo", inoviceCardInfo.getIssueUserNo());
                intent1.putExtra("CanSendFlag", canSendFlag);
                startActivityForResult(intent1, REQUESTCODE);
                break;
        }
    }

    /**
     * Sets the flag on each group and each of its transactions in the active list, so a select-all
     * or load result covers every row. An empty or null list is skipped, but the adapter is still
     * refreshed and the total recomputed; the total's return value is not used here.
     */
    private void setAllChecked(boolean check) {
        if (qrMode) {
            if (null != qrDataList && !qrDataList.isEmpty()) {
                for (int i = 0; i < qrDataList.size(); i++) {
                    qrDataList.get(i).setCheck(check);
                    for (int j = 0; j < qrDataList.get(i).getTransList().size(); j++) {
                        qrDataList.get(i).getTransList().get(j).setCheck(check);
                    }
                }
            }
        } else {
            if (null != dataList && !dataList.isEmpty()) {
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setCheck(check);
                    for (int j = 0; j < dataList.get(i).getTransList().size(); j++) {
                        dataList.get(i).getTransList().get(j).setCheck(check);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        adapter.calculateTotalMoney();
    }

    /**
     * Builds a new query that copies only the card numbers from `submitInfo`, so other card fields
     * are not sent. A null or empty card list sends an empty list.
     */
    private void loadCardInvoices() {
        showLoading();
        selectAllBox.setChecked(false);
        nextButton.setClickable(false);
        nextButton.setBackgroundResource(R.color.gray04);
        RequestParams params = new RequestParams();
        InoviceListInfo queryInfo = new InoviceListInfo();
        queryInfo.setAppUserNo(AppSession.accountInfo.gid);
        queryInfo.setQueryType("1");
        List<InoviceCardInfo> inoviceCardInfos = submitInfo.getCardList();
        List<InoviceCardInfo> cardList = new ArrayList<>();
        if (null != inoviceCardInfos && !inoviceCardInfos.isEmpty()) {
            for (int i = 0; i < inoviceCardInfos.size(); i++) {
                InoviceCardInfo card = new InoviceCardInfo();
                card.setCardNo(inoviceCardInfos.get(i).getCardNo());
                cardList.add(card);
            }
        }
        queryInfo.setCardList(cardList);
        params.putEntity(queryInfo, "application/json");
        // Failure handling and result parsing match `loadInvoiceList`; only the endpoint and
        // request body differ.
        HttpClient2.post(getActivity(), ApiConstants.CARD_INVOICE_TRANS_LIST, params, new ListResponseHandler<InvoiceExpandnableListInfo>(InvoiceExpandnableListInfo.class) {
            @Override

            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                refreshLayout.setRefreshing(false);
                selectAllBox.setEnabled(false);
                abnormalLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                hideLoading();
            }

            @Override
            public void onResult(int statusCode, Header[] headers, ErrorInfo errorInfo, List<InvoiceExpandnableListInfo> result, String response) {
                refreshLayout.setRefreshing(false);
                if (errorInfo.errorCode == 0 && response != null) {
                    InvoiceExpandnableListInfo info = new Gson().fromJson(response, InvoiceExpandnableListInfo.class);
                    dataList = info.getData();
                    if (dataList != null && !dataList.isEmpty()) {
                        abnormalLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        selectAllBox.setEnabled(true);
                        selectAllBox.setChecked(true);
                        adapter.setData(dataList);
                        setAllChecked(true);
                    } else {
                        abnormalLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        selectAllBox.setEnabled(false);
                        setAllChecked(false);
                    }
                } else {
                    abnormalLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    selectAllBox.setEnabled(false);
                    setAllChecked(false);
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getActivity(), errorInfo.errorInfo, Toast.LENGTH_SHORT).show();
                }
                hideLoading();
            }
        });
    }

    /**
     * Runs on each return to the fragment. It re-reads the activity's QR state, reloads on pending
     * events and refreshes the channel when the flag has changed.
     */
    @Override
    public void onResume() {
        super.onResume();
        scannerInfo = ((InvoiceActivity) getActivity()).getInoviceScannerInfo();
        qrRequestInfo = ((InvoiceActivity) getActivity()).getInvoiceRequestQRCodeInfo();
        // Non-null scanner info from the activity switches to QR mode and shows its data without a
        // network call.
        if (null != scannerInfo) {
            qrMode = true;
            abnormalLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            selectAllBox.setChecked(false);
            showQrInvoices();
            modifyText.setVisibility(View.GONE);
        } else {
            // Outside QR mode the list query is reloaded on every resume. The per-card source is
            // not reloaded here unless a pending event asks for it.
            if (null != listInfo) {
                loadInvoiceList();
            }
            qrMode = false;
        }
        // After a QR submission the old rows are dropped and the QR query is re-sent. `qrDataList`
        // must already be set, which means a QR list was shown before.
        if ("submitInoviceForQR".equals(pendingEvent)) {
            pendingEvent = null;
            qrDataList.clear();
            adapter.notifyDataSetChanged();
            nextButton.setClickable(false);
            nextButton.setBackgroundResource(R.color.gray04);
            qrMode = true;
            loadQrCode();
            modifyText.setVisibility(View.GONE);
        } else if ("submitInovice".equals(pendingEvent)) {
            pendingEvent = null;
            dataList.clear();
            adapter.notifyDataSetChanged();
            nextButton.setClickable(false);
            nextButton.setBackgroundResource(R.color.gray04);
            qrMode = false;
            if (null != listInfo) {
                loadInvoiceList();
                modifyText.setVisibility(View.GONE);
            } else {
                loadCardInvoices();
                modifyText.setVisibility(View.VISIBLE);
            }
        }
        // Example: the channel was loaded as "0" and the channel screen later broadcast "1", so
        // the flags differ and the channel is fetched again. An empty `canSendFlag` means no
        // channel was loaded, so nothing is fetched.
        if (StringUtil.isNotEmpty(canSendFlag) && !canSendFlag.equals(channelFlag)) {
            loadChannel();
        }
    }

    /**
     * Shows scanner data with everything selected, or the error layout with selection cleared when
     * there is none.
     */
    private void showQrInvoices() {
        if (null != scannerInfo && null != scannerInfo.getData() && !scannerInfo.getData().isEmpty()) {
            adapter.setData(scannerInfo.getData());
            // The adapter and `qrDataList` share this list, so setting check flags through either
            // one changes what the other shows.
            qrDataList = scannerInfo.getData();
            abnormalLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            selectAllBox.setEnabled(true);
            selectAllBox.setChecked(true);
            setAllChecked(true);
        } else {
            abnormalLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            selectAllBox.setEnabled(false);
            selectAllBox.setChecked(false);
            // Gives the adapter the previous QR list, which may be null, so an empty result leaves
            // the old rows in the adapter behind the error layout.
            adapter.setData(qrDataList);
            setAllChecked(false);
            nextButton.setClickable(false);
            nextButton.setBackgroundResource(R.color.gray04);
        }
    }

    /**
     * Requests the transaction config for the first card's issuer to learn which invoice platform
     * to name. It needs a non-empty card list in `submitInfo`.
     */
    private void loadChannel() {
        // Without a logged-in user, the app broadcasts the login-status change and opens the login
        // screen with request code 0, which `onActivityResult` handles by calling this method
        // again.
        if (null == AppSession.accountInfo || null == AppSession.accountInfo.gid) {
            getActivity().sendBroadcast(new Intent("com.ralvano.etc2mobile.ACTION_LOGIN_STATUS_CHANGE"));
            getActivity().startActivityForResult(new Intent(getContext(), LoginActivity.class), 0);
            // 登录返回后在onActivityResult中重新加载
            return;
        }

        showLoading();
        RequestParams params = new RequestParams();
        InvoiceChannelSubmitInfo info = new InvoiceChannelSubmitInfo();
        List<InoviceCardInfo> inoviceCardInfos = submitInfo.getCardList();
        info.setIssueUserNo(inoviceCardInfos.get(0).getIssueUserNo());
        info.setAppUserNo(AppSession.accountInfo.gid);
        params.putEntity(info, "application/json");
        HttpClient2.post(getActivity(), ApiConstants.INVOICE_TRANS_CONFIG, params, new JsonResponseHandler2<Object>(Object.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onResult(int statusCode, Header[] headers, ErrorInfo errorInfo, Object resultEntity, String response) {
                if (errorInfo.errorCode == 0 && response != null) {
                    InvoiceQueryTransConfigInfo data = new Gson().fromJson(response, InvoiceQueryTransConfigInfo.class);
                    // Example: a response with `canSendFlag` "0" shows the Beijing ETC platform,
                    // while "1", null or any other value shows the national toll-road platform.
                    canSendFlag = data.getData().getCanSendFlag();
                    if ("0".equals(canSendFlag)) {
                        channelText.setText("北京ETC电子发票服务平台");
                    } else {
                        channelText.setText("收费公路全国发票服务平台");
                    }

                }
                hideLoading();
            }
        });
    }

    /**
     * Both the channel screen (`REQUESTCODE`) and the login screen (request code 0) trigger a
     * channel reload, but only when they return RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUESTCODE && resultCode == Activity.RESULT_OK) {
            loadChannel();
        }
        if (requestCode == 0 && Activity.RESULT_OK == resultCode) {
            loadChannel();
        }
    }

    /**
     * Both loading helpers do nothing when the fragment is detached. They require the host to be a
     * `BaseActivity`.
     */
    private void showLoading() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showLoadingViewForFragment("正在加载中...", false);
        }
    }

    private void hideLoading() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dissLoadingViewForFragment();
        }
    }

    /**
     * Unregisters from the same topic it registered on, so later events do not reach a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != submitSubscription) {
            EventBus.getInstance().unregister("submitInovice", submitSubscription);
        }
    }

    /**
     * Queries the QR-order invoices. It builds the request once from the saved order type and
     * number and reuses it on refreshes.
     */
    private void loadQrCode() {
        showLoading();
        RequestParams params = new RequestParams();
        // A request supplied by the activity in `onResume` is used as is; otherwise the user
        // number and the saved "ordertype"/"orderno" preferences, default empty, fill a new one.
        if (null == qrRequestInfo) {
            qrRequestInfo = new InvoiceRequestQRCodeInfo();
            qrRequestInfo.setAppUserNo(AppSession.accountInfo.gid);
            String orderType = PreferenceUtil.getString(LeSuTongApplication.getContext(), "ordertype", "");
            String orderNo = PreferenceUtil.getString(LeSuTongApplication.getContext(), "orderno", "");
            qrRequestInfo.setOrderType(orderType);
            qrRequestInfo.setOrderNo(orderNo);
        }
        params.putEntity(qrRequestInfo, "application/json");
        HttpClient2.post(getActivity(), ApiConstants.QR_CODE_INVOICE_LIST, params, new JsonResponseHandler2<Object>(Object.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                refreshLayout.setRefreshing(false);
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "获取数据失败,请稍后重试！", Toast.LENGTH_SHORT).show();
                hideLoading();
            }

            @Override
            public void onResult(int statusCode, Header[] headers, ErrorInfo errorInfo, Object resultEntity, String response) {
                refreshLayout.setRefreshing(false);
                // Unlike the list loaders, this does not check for a null response before parsing,
                // and it shows rows only if the parse yields an object.
                if (errorInfo.errorCode == 0) {
                    Gson parse = new Gson();
                    scannerInfo = parse.fromJson(response, InvoiceExpandnableListInfo.class);
                    if (null != scannerInfo) {
                        showQrInvoices();
                    }
                } else if (errorInfo.errorCode == 100001) {
                    Toast.makeText(getActivity(), "二维码已过期！", Toast.LENGTH_SHORT).show();
                } else if (errorInfo.errorCode == 100005) {
                    Toast.makeText(getActivity(), "没有数据！", Toast.LENGTH_SHORT).show();
                    abnormalLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    selectAllBox.setChecked(false);
                    selectAllBox.setEnabled(false);
                    setAllChecked(false);
                } else {
                    Toast.makeText(getActivity(), errorInfo.errorInfo, Toast.LENGTH_SHORT).show();
                }
                hideLoading();
            }
        });
    }

}
