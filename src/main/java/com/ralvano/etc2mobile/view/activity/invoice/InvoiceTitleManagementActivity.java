/*
 * Shows the signed-in account's invoice titles fetched from the server, and lets the user pick one
 * to hand back to the calling screen, open one in the editor, add one, or delete one. initLayout
 * reads the caller's submit objects from the intent, and initData builds the adapter and starts
 * loadTitleList. A successful load replaces titleList and calls bindListAdapter, which attaches
 * the adapter and routes row clicks to returnSelectedTitle, the editor, or the delete request.
 * titleList, the adapter and openedLayouts are shared by all of these paths, and any editor screen
 * that returns RESULT_OK starts a fresh load.
 */
package com.ralvano.etc2mobile.view.activity.invoice;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.common.ApiConstants;
import app.session.AppSession;
import app.net.HttpClient2;
import app.http.RequestParams;
import com.ralvano.etc2mobile.data.http.ListResponseHandler;
import com.ralvano.etc2mobile.data.http.JsonResponseHandler2;
import com.ralvano.etc2mobile.data.entity.ApplyInvoiceTitleBean;
import com.ralvano.etc2mobile.data.entity.BuyerIdBean;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.InoviceQRCodeSubmitInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceSubmitInfo;
import com.ralvano.etc2mobile.data.entity.NewInvoiceTitleInfo;
import com.ralvano.etc2mobile.util.DialogUtil;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.adapter.TitleListAdapter;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.SwipeListLayout;
import com.ralvano.etc2mobile.view.ui.VerticalSwipeRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;

/**
 * Either the empty-state header (view_ab_title) or the list is visible at a time, and each load or
 * delete result picks one of them.
 */
public class InvoiceTitleManagementActivity extends BaseActivity {
    @BindView(R.id.lv_invoice_title)
    ListView mTitleListView;
    @BindView(R.id.srl_refresh)
    VerticalSwipeRefreshLayout refershLayout;
    @BindView(R.id.view_ab_title)
    View view_ab_title;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.action_bar)
    MyActionBar action_bar;
    private List<ApplyInvoiceTitleBean.DataBean> titleList;
    private TitleListAdapter adapter;
    private InvoiceSubmitInfo invoiceSubmitInfo;
    /**
     * Comes from the "InvoiceSubmitInfoOutside" extra and, when present, takes precedence over
     * invoiceSubmitInfo when a selected title is returned.
     */
    private InvoiceSubmitInfo invoiceSubmitInfoOutside;
    private InoviceQRCodeSubmitInfo qrCodeSubmitInfo;
    /**
     * Records whether a QR-code submit object came in; when true, selection fills qrCodeSubmitInfo
     * and ignores both InvoiceSubmitInfo objects.
     */
    private boolean hasQrCodeInfo;
    private double totalMoney;
    /**
     * When true, tapping a row in manage mode returns the raw row bean instead of a filled submit
     * object.
     */
    private boolean changeRed;
    /**
     * Passed to the adapter, which adds rows the user swipes open; the list's scroll listener
     * closes and removes them.
     */
    private Set<SwipeListLayout> openedLayouts = new HashSet<>();
    /**
     * Starts true, so a row tap selects the title; the action bar toggles it, and when false a row
     * tap opens the editor instead.
     */
    private boolean manageMode = true;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_invoice_title_management);
        ButterKnife.bind(this);
        MyActionBar myActionBar = findViewById(R.id.action_bar);
        myActionBar.setOnActionBarClickListener(this);
        Intent intent = getIntent();
        // getSerializableExtra returns null for an absent key, so any of these three submit
        // objects may be null depending on which screen launched this one.
        invoiceSubmitInfo = (InvoiceSubmitInfo) intent.getSerializableExtra("InvoiceSubmitInfo");
        qrCodeSubmitInfo = (InoviceQRCodeSubmitInfo) intent.getSerializableExtra("InoviceQRCodeSubmitInfo");
        invoiceSubmitInfoOutside = (InvoiceSubmitInfo) intent.getSerializableExtra("InvoiceSubmitInfoOutside");
        totalMoney = intent.getDoubleExtra("TotalMoney", 0);
        changeRed = intent.getBooleanExtra("ChangeRed", false);
        // Starts in the empty state; only a non-empty load result swaps the header for the list.
        tv_title.setText("暂无发票抬头！");
        view_ab_title.setVisibility(View.VISIBLE);
        mTitleListView.setVisibility(View.GONE);
        if (qrCodeSubmitInfo != null) {
            hasQrCodeInfo = true;
        } else {
            hasQrCodeInfo = false;
        }
        titleList = new ArrayList<>();
        // Until bindListAdapter runs, this listener gates the refresh gesture by scroll position;
        // bindListAdapter installs its own listener, which replaces this one.
        mTitleListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mTitleListView != null && mTitleListView.getChildCount() > 0) {
                    // enable pull-to-refresh only while the top of the first item is visible
                    if (firstVisibleItem == 0 && view.getChildAt(firstVisibleItem).getTop() == 0) {
                        refershLayout.setEnabled(true);
                    } else {
                        refershLayout.setEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter is created here but only attached to the ListView in bindListAdapter, after
        // a load returns rows.
        adapter = new TitleListAdapter(titleList, openedLayouts, manageMode, refershLayout);
        loadTitleList();
        refershLayout.setColorSchemeResources(R.color.green07);
        refershLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the old rows before reloading, so they are not shown while the new
                // request is in flight.
                if (titleList != null && titleList.size() > 0) {
                    titleList.clear();
                    adapter.notifyDataSetChanged();
                }
                loadTitleList();
            }
        });
        view_ab_title.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for the down event makes the empty-state view consume the touch
                // sequence it starts.
                return event.getAction() == MotionEvent.ACTION_DOWN;
            }
        });
    }

    private void bindListAdapter() {
        // Reuses the existing adapter and hands it the new list, because loadTitleList replaces
        // the titleList reference on each load.
        if (adapter == null) {
            adapter = new TitleListAdapter(titleList, openedLayouts, manageMode, refershLayout);
        } else {
            adapter.setData(titleList);
        }
        adapter.notifyDataSetChanged();
        // The adapter and listeners are set again on every successful load; each call replaces the
        // previous listeners rather than adding to them.
        mTitleListView.setAdapter(adapter);
        mTitleListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //当有item处于展开状态，并且正在滚动时，关闭所有展开的items
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL && openedLayouts.size() > 0) {
                    for (SwipeListLayout swipeListLayout : openedLayouts) {
                        swipeListLayout.setStatus(SwipeListLayout.Status.Close, true);
                        openedLayouts.remove(swipeListLayout);
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        adapter.setOnItemContentClickListener(new TitleListAdapter.OnItemContentClickListener() {
            @Override
            public void onEditClick(int position) {
                Intent intent = new Intent(InvoiceTitleManagementActivity.this, InvoiceAddTitleActivity.class);
                intent.putExtra("InvoiceTitleManagementInfo", (Serializable) titleList.get(position));
                // Request code 1 is shared with the add flow, and onActivityResult reloads the
                // list for any RESULT_OK under it.
                startActivityForResult(intent, 1);
            }

            @Override
            public void onItemClick(int position) {
                // When manage mode is off, a row tap behaves like the edit action.
                if (!manageMode) {
                    Intent intent = new Intent(InvoiceTitleManagementActivity.this, InvoiceAddTitleActivity.class);
                    intent.putExtra("InvoiceTitleManagementInfo", (Serializable) titleList.get(position));
                    startActivityForResult(intent, 1);
                } else {
                    // This branch skips building a submit object and returns the selected row bean
                    // under the same extra key the editor uses.
                    if (changeRed) {
                        Intent intent = new Intent();
                        intent.putExtra("InvoiceTitleManagementInfo", (Serializable) titleList.get(position));
                        InvoiceTitleManagementActivity.this.setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        returnSelectedTitle(position);
                    }
                }
            }
        });
        adapter.setOnDeleteListener(new TitleListAdapter.OnDeleteListener() {
            // position is captured when the swipe action fires and is used for the removal after
            // the server confirms, so the rows must not change in between.
            @Override
            public void onDelete(View view, final int position) {
                DialogUtil.createTwoButtonDialog(InvoiceTitleManagementActivity.this, "", "确认删除此抬头吗？", false, "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteTitle(position);
                            }
                        }, "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
    }

    /**
     * Copies the row's buyer fields into a new NewInvoiceTitleInfo and attaches it to one submit
     * object, chosen in the order QR-code info, then the outside info, then invoiceSubmitInfo, and
     * returns that same object as the result.
     */
    private void returnSelectedTitle(int position) {
        ApplyInvoiceTitleBean.DataBean dataBean = titleList.get(position);
        NewInvoiceTitleInfo newInvoiceTitleInfo = new NewInvoiceTitleInfo();
        if (hasQrCodeInfo) {
            newInvoiceTitleInfo.setBuyerId(dataBean.getBuyerId());
            // AppSession.accountInfo must be set; its gid goes into both the title and the submit
            // object.
            newInvoiceTitleInfo.setAppUserNo(AppSession.accountInfo.gid);
            newInvoiceTitleInfo.setBuyerName(dataBean.getBuyerName());
            newInvoiceTitleInfo.setPayerTaxCode(dataBean.getPayerTaxCode());
            newInvoiceTitleInfo.setBankAccountNo(dataBean.getBankAccountNo());
            newInvoiceTitleInfo.setBuyerTypeCode(dataBean.getBuyerTypeCode());
            newInvoiceTitleInfo.setDefaultFlag(dataBean.getDefaultFlag());
            newInvoiceTitleInfo.setTelephoneNo(dataBean.getTelephoneNo());
            newInvoiceTitleInfo.setAddress(dataBean.getAddress());
            newInvoiceTitleInfo.setBankName(dataBean.getBankName());
            qrCodeSubmitInfo.setInvoiceBean(newInvoiceTitleInfo);
            qrCodeSubmitInfo.setAppUserNo(AppSession.accountInfo.gid);
        } else {
            // Same fields as the QR branch; only the target submit object differs.
            newInvoiceTitleInfo.setBankName(dataBean.getBankName());
            newInvoiceTitleInfo.setBuyerId(dataBean.getBuyerId());
            newInvoiceTitleInfo.setAddress(dataBean.getAddress());
            newInvoiceTitleInfo.setAppUserNo(AppSession.accountInfo.gid);
            newInvoiceTitleInfo.setBankAccountNo(dataBean.getBankAccountNo());
            newInvoiceTitleInfo.setBuyerName(dataBean.getBuyerName());
            newInvoiceTitleInfo.setBuyerTypeCode(dataBean.getBuyerTypeCode());
            newInvoiceTitleInfo.setDefaultFlag(dataBean.getDefaultFlag());
            newInvoiceTitleInfo.setTelephoneNo(dataBean.getTelephoneNo());
            newInvoiceTitleInfo.setPayerTaxCode(dataBean.getPayerTaxCode());
            if (invoiceSubmitInfoOutside != null) {
                invoiceSubmitInfoOutside.setInvoiceBean(newInvoiceTitleInfo);
                invoiceSubmitInfoOutside.setAppUserNo(AppSession.accountInfo.gid);
            } else {
                invoiceSubmitInfo.setInvoiceBean(newInvoiceTitleInfo);
                invoiceSubmitInfo.setAppUserNo(AppSession.accountInfo.gid);
            }
        }

        // The extra key follows the same precedence as the branch above, so the caller gets back
        // the object it sent under its matching key.
        Intent intent = new Intent();
        if (hasQrCodeInfo) {
            intent.putExtra("InoviceQRCodeSubmitInfo", qrCodeSubmitInfo);
        } else {
            if (invoiceSubmitInfoOutside != null) {
                intent.putExtra("InvoiceSubmitInfoOutSide", invoiceSubmitInfoOutside);
            } else {
                intent.putExtra("InvoiceSubmitInfo", invoiceSubmitInfo);
            }
        }

        InvoiceTitleManagementActivity.this.setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Sends a delete request for one title, carrying the account gid and a one-element buyer id
     * list, and removes the row locally only after the server reports success.
     */
    private void deleteTitle(final int position) {
        final ApplyInvoiceTitleBean.DataBean dataBean = titleList.get(position);
        // The loading view is dismissed in both onResult and onFailure, so each exit path clears
        // it.
        showLoadingView("正在加载中", false);
        RequestParams params = new RequestParams();
        NewInvoiceTitleInfo newInvoiceTitleInfo = new NewInvoiceTitleInfo();
        List<BuyerIdBean> list = new ArrayList<>();
        BuyerIdBean buyerIdBean = new BuyerIdBean(dataBean.getBuyerId());
        list.add(buyerIdBean);
        newInvoiceTitleInfo.setAppUserNo(AppSession.accountInfo.gid);
        newInvoiceTitleInfo.setBuyerIdList(list);
        params.setBody(newInvoiceTitleInfo, "application/json");
        HttpClient2.post(this, ApiConstants.DELETE_INVOICE_TITLES, params, new JsonResponseHandler2<Object>(Object.class) {
            @Override
            public void onResult(int statusCode, Header[] headers, ErrorInfo errorInfo, Object body, String jsonString) {
                dissLoadingView();
                // Success needs both error code 0 and a non-null response body; any other result
                // shows the server's error text and keeps the row.
                if (errorInfo.errorCode == 0 && jsonString != null) {
                    Toast.makeText(InvoiceTitleManagementActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    // Removes by the index captured at swipe time; e.g. deleting index 2 of 5
                    // leaves 4 rows and keeps the list visible.
                    titleList.remove(position);
                    adapter.setData(titleList);
                    adapter.notifyDataSetChanged();
                    // Deleting the last remaining title switches back to the empty-state header.
                    if (titleList.size() == 0) {
                        view_ab_title.setVisibility(View.VISIBLE);
                        mTitleListView.setVisibility(View.GONE);
                    } else {
                        view_ab_title.setVisibility(View.GONE);
                        mTitleListView.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(InvoiceTitleManagementActivity.this, errorInfo.errorInfo, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                dissLoadingView();
                Toast.makeText(InvoiceTitleManagementActivity.this, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onActionBarClick(View v, int actionId) {
        // Action id 4 toggles manage mode. From manage mode the button text becomes "新增" and row
        // taps open the editor; tapping again opens the add screen and returns to manage mode.
        if (actionId == 4) {
            if (!manageMode) {
                Intent intent = new Intent(InvoiceTitleManagementActivity.this, InvoiceAddTitleActivity.class);
                startActivityForResult(intent, 1);
                action_bar.setRightText("管理");
                manageMode = true;
            } else {
                action_bar.setRightText("新增");
                manageMode = false;
            }

            // The adapter keeps its own copy of the mode flag, so it must be updated and redrawn
            // on every toggle.
            adapter.setManageMode(manageMode);
            adapter.notifyDataSetChanged();

        } else {
            super.onActionBarClick(v, actionId);
        }
    }

    /**
     * Posts the account gid to the title query endpoint; every exit path clears both the loading
     * view and the refresh spinner.
     */
    private void loadTitleList() {
        showLoadingView("正在加载中", false);
        RequestParams params = new RequestParams();
        NewInvoiceTitleInfo newInvoiceTitleInfo = new NewInvoiceTitleInfo();
        // Reads AppSession.accountInfo.gid directly, so the account must be set before any load,
        // delete or selection runs.
        newInvoiceTitleInfo.setAppUserNo(AppSession.accountInfo.gid);
        params.setBody(newInvoiceTitleInfo, "application/json");
        HttpClient2.post(this, ApiConstants.QUERY_INVOICE_TITLES, params, new ListResponseHandler<ApplyInvoiceTitleBean>(ApplyInvoiceTitleBean.class) {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                dissLoadingView();
                refershLayout.setRefreshing(false);
                Toast.makeText(InvoiceTitleManagementActivity.this, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResult(int statusCode, Header[] headers, ErrorInfo errorInfo, List<ApplyInvoiceTitleBean> body, String jsonString) {
                dissLoadingView();
                refershLayout.setRefreshing(false);

                if (errorInfo.errorCode == 0 && jsonString != null) {
                    // The typed body argument is not used; the raw JSON is parsed as one
                    // ApplyInvoiceTitleBean, and its data list becomes the new titleList.
                    Gson jsonConverter = new Gson();
                    ApplyInvoiceTitleBean bean = jsonConverter.fromJson(jsonString, ApplyInvoiceTitleBean.class);
                    titleList = bean.getData();
                    // A null or empty data list keeps the empty state and leaves the adapter
                    // unbound; only a non-empty list rebinds it.
                    if (titleList != null && titleList.size() > 0) {
                        bindListAdapter();
                        view_ab_title.setVisibility(View.GONE);
                        mTitleListView.setVisibility(View.VISIBLE);
                    } else {
                        view_ab_title.setVisibility(View.VISIBLE);
                        mTitleListView.setVisibility(View.GONE);
                    }

                } else {
                    Toast.makeText(InvoiceTitleManagementActivity.this, errorInfo.errorInfo, Toast.LENGTH_SHORT).show();
                    // A server error also falls back to the empty state, even if rows were shown
                    // before.
                    view_ab_title.setVisibility(View.VISIBLE);
                    mTitleListView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the add and edit launches use request code 1; a RESULT_OK return shows the spinner
        // and reloads so new or edited titles appear.
        if (requestCode == (1) && resultCode == RESULT_OK) {
            refershLayout.setRefreshing(true);
            loadTitleList();
        }

    }


}
