/*
 * Lists the user's finished invoices, switching between the list and an error or empty overlay,
 * with pull-to-refresh and a tap that opens the detail screen. createContentView only binds views;
 * onRootViewReady builds the adapter, hides both the list and the overlay, installs the listeners
 * and fires the first request, so loading follows view creation. getDataFromNet shows a loading
 * view from the host activity, posts the account gid as JSON and, on reply, replaces invoiceList
 * and the adapter's data or shows the overlay. Toasts appear only while userVisible, which
 * setUserVisibleHint keeps current.
 */
package com.ralvano.etc2mobile.view.fragment.invoice;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.common.ApiConstants;
import app.session.AppSession;
import com.ralvano.etc2mobile.data.b.ApiRequestParams;
import app.net.HttpClient2;
import com.ralvano.etc2mobile.data.http.JsonResponseHandler2;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceQueryDataInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceQuerySubmitInfo;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.activity.invoice.InvoiceDetailsActivity;
import com.ralvano.etc2mobile.view.adapter.InvoiceQueryAdapter;
import com.ralvano.etc2mobile.view.fragment.BaseFragment;

import java.io.Serializable;
import java.util.List;

import org.apache.http.Header;

public class InvoiceQueryFinishedFragment extends BaseFragment {
    private ListView listView;
    /**
     * Replaced wholesale on each successful reply and read by the item click handler, so tap
     * positions index the same list the adapter was given.
     */
    private List<InvoiceQueryDataInfo.DataBean> invoiceList;
    private InvoiceQueryAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private View abnormalView;
    /**
     * False until setUserVisibleHint reports the page visible; it gates both toast paths.
     */
    private boolean userVisible;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_query_invoice_finished, null);
        listView = rootView.findViewById(R.id.lv_query);
        refreshLayout = rootView.findViewById(R.id.srl_refresh_query);
        abnormalView = rootView.findViewById(R.id.layout_abnormal_history);
        return rootView;
    }

    @Override
    protected void onRootViewReady(Bundle savedInstanceState) {
        // invoiceList is still null at this point; the adapter gets real rows through setData once
        // a reply arrives.
        adapter = new InvoiceQueryAdapter(invoiceList);
        listView.setAdapter(adapter);
        abnormalView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        //Listview 滚动时回调
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll can fire before any rows exist, so getChildAt is reached only with at
                // least one child. Refresh is allowed only when row 0 sits flush with the top, so
                // pulling down inside a scrolled list scrolls it instead of reloading.
                if (listView != null && listView.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = firstVisibleItem == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = firstItemVisible && view.getChildAt(firstVisibleItem).getTop() == 0;
                    // enabling or disabling the refresh layout
                    refreshLayout.setEnabled(firstItemVisible && topOfFirstItemVisible);
                }
            }
        });

        getDataFromNet();

        //跳转到已完成的详情
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), InvoiceDetailsActivity.class);
                // The bean goes in as a Serializable extra, so the cast throws if its type does
                // not implement Serializable; the key is spelled as it stands and the reader must
                // use the identical string.
                intent.putExtra("InoviceDetilsInfo", (Serializable) invoiceList.get(position));
                startActivity(intent);
            }
        });
        refreshLayout.setColorSchemeResources(R.color.green07);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromNet();

            }
        });
        abnormalView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming ACTION_DOWN claims the whole gesture for the overlay, so touches on it
                // do not reach the views underneath.
                return event.getAction() == MotionEvent.ACTION_DOWN;
            }
        });
    }


    public void getDataFromNet() {
        showLoading();
        // The spinner is started by hand because setRefreshing(true) does not call onRefresh, as
        // on the first load.
        refreshLayout.setRefreshing(true);
        ApiRequestParams requestParams = new ApiRequestParams();
        InvoiceQuerySubmitInfo querySubmitInfo = new InvoiceQuerySubmitInfo();
        querySubmitInfo.setAppUserNo(AppSession.accountInfo.gid);
        // Same status filter string that InvoiceRecordFragment2 sends.
        querySubmitInfo.setInvoiceStatusCodeStr("2");
        requestParams.setJsonBody(querySubmitInfo, "application/json");
        HttpClient2.post(getActivity(), ApiConstants.invoiceQueryListUrl, requestParams, new JsonResponseHandler2<Object>(Object.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // On a transport failure the overlay replaces the list, whatever was shown before.
                abnormalView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                if (userVisible) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "获取数据失败,请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                }
                InvoiceQueryFinishedFragment.this.hideLoading();
            }

            @Override
            public void onResult(int statusCode, Header[] headers, ErrorInfo errorInfo, Object response, String responseString) {
                refreshLayout.setRefreshing(false);
                // An errorCode of 0 marks success; any other code shows the server's message and
                // the overlay.
                if (errorInfo.errorCode == 0) {
                    // The body is parsed again from responseString because the handler is typed to
                    // Object.
                    InvoiceQueryDataInfo resultList = new Gson().fromJson(responseString, InvoiceQueryDataInfo.class);
                    // If parsing yields null, neither view changes and the earlier content stays
                    // on screen.
                    if (resultList != null) {
                        invoiceList = resultList.getData();

                        // A null or empty data list counts as empty: zero invoices brings up the
                        // overlay rather than a blank list.
                        if (invoiceList != null && invoiceList.size() > 0) {
                            abnormalView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            adapter.setData(resultList.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            abnormalView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);

                        }
                    }


                } else {
                    if (userVisible) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), errorInfo.errorInfo, Toast.LENGTH_SHORT).show();
                        }

                    }
                    abnormalView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);

                }
                // hideLoading ends every reply path, as it does in onFailure, so the loading view
                // opened by showLoading is dismissed.
                InvoiceQueryFinishedFragment.this.hideLoading();
            }
        });
    }


    /**
     * The host must be a BaseActivity or the cast throws; the null check skips the loading view
     * while the fragment is detached.
     */
    private void showLoading() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showLoadingViewForFragment("正在加载中...", false);

        }
    }

    /**
     * Same cast and detach rule as showLoading.
     */
    private void hideLoading() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dissLoadingViewForFragment();

        }
    }

    /**
     * Records visibility for deciding whether toasts are shown, and passes it on to the parent.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
    }
}
