/*
 * Hosts two child fragments in one container, an invoice query page and the finished-invoice list,
 * and loads invoice data for them. createContentView binds the views, creates or restores the
 * children through setupFragments, shows the query page through switchTab, which fires the first
 * request, then wires pull-to-refresh to the same request. getDataFromNet posts the account gid
 * with status filter "2" and, on success, hands the parsed list to the registered
 * InvoiceListCallback. Both reply paths assume the host is an InvoiceActivity when they dismiss
 * its loading view.
 */
package com.ralvano.etc2mobile.view.fragment.invoice;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.ralvano.etc2mobile.view.activity.invoice.InvoiceActivity;
import com.ralvano.etc2mobile.view.fragment.BaseFragment;

import java.util.List;

import org.apache.http.Header;

/**
 * 发票准备查询页面
 */

public class InvoiceRecordFragment2 extends BaseFragment implements View.OnClickListener {

    private FragmentManager fragmentManager;
    private RadioButton invoiceRadioButton;
    private RadioButton queryRadioButton;
    private FrameLayout container;
    private RadioGroup radioGroup;
    private InvoiceQueryFragment queryFragment;
    private InvoiceQueryFinishedFragment finishedFragment;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set through setDataFromInvoiceRecordFragment; it must be set before the first successful
     * reply, which can come soon after view creation, because onResult calls it without a check.
     */
    private InvoiceListCallback listCallback;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_invoice_record, null);
        this.container = (FrameLayout) rootView.findViewById(R.id.fl_main_recond);
        radioGroup = (RadioGroup) rootView.findViewById(R.id.rg_main_recond);
        invoiceRadioButton = (RadioButton) rootView.findViewById(R.id.rb_invoice);
        queryRadioButton = (RadioButton) rootView.findViewById(R.id.rb_query);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_refresh_rec);
        setupFragments();
        switchTab(0);
        refreshLayout.setColorSchemeResources(R.color.green07);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               getDataFromNet();

            }
        });
        return rootView;
    }
    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Tab 0 shows the query page and hides the finished list; any other value does the reverse.
     */
    private void switchTab(int tabId) {
        // Works in this fragment's child fragment manager, where setupFragments added both children.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (tabId == 0) {
            fragmentTransaction.show(queryFragment)
                    .hide(finishedFragment);

        } else {
            fragmentTransaction.show(finishedFragment)
                    .hide(queryFragment);

        }
        // commitAllowingStateLoss lets the switch go through even after state is saved, at the
        // cost that this show or hide may not survive a restore.
        fragmentTransaction.commitAllowingStateLoss();
        // Each switch also reloads the data, so creating the view sends one request.
        getDataFromNet();//切换Tab时更新数据
    }


    /**
     * Children are looked up by tag first because the child fragment manager recreates them itself
     * after a configuration change, and adding new ones then would stack extra copies in the
     * container.
     */
    private void setupFragments() {
        fragmentManager = getChildFragmentManager();
        queryFragment = (InvoiceQueryFragment) fragmentManager.findFragmentByTag("invoiceQueryFragment");
        finishedFragment = (InvoiceQueryFinishedFragment) fragmentManager.findFragmentByTag("invoiceQueryFinishedFragment");
        // Reuse happens only when both tags are found; otherwise two new children are created and
        // added.
        if (queryFragment != null && finishedFragment != null) {
            return;
        }
        queryFragment = new InvoiceQueryFragment();
        finishedFragment = new InvoiceQueryFinishedFragment();
        // This commit runs asynchronously, but switchTab's later transaction on the same manager
        // runs after it, so show and hide act on children that are already added.
        fragmentManager.beginTransaction()
                .add(R.id.fl_main_recond, finishedFragment, "invoiceQueryFinishedFragment")
                .add(R.id.fl_main_recond, queryFragment, "invoiceQueryFragment")
                .commit();
    }
    public void getDataFromNet() {
        refreshLayout.setRefreshing(true);
        ApiRequestParams requestParams = new ApiRequestParams();
        InvoiceQuerySubmitInfo querySubmitInfo = new InvoiceQuerySubmitInfo();
        querySubmitInfo.setAppUserNo(AppSession.accountInfo.gid);
        radioGroup.getCheckedRadioButtonId();
        querySubmitInfo.setInvoiceStatusCodeStr("2"); //限定发票状态
        requestParams.setJsonBody(querySubmitInfo, "application/json");
        HttpClient2.post(getActivity(), ApiConstants.invoiceQueryUrl, requestParams, new JsonResponseHandler2<Object>(Object.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // A reply after the fragment is detached is dropped, since the cast and the toast
                // need a live activity.
                if (getActivity() == null) {
                    return;
                }
                ((InvoiceActivity)getActivity()).dissLoadingViewForFragment();
                refreshLayout.setRefreshing(false);
                Toast.makeText(getActivity(), "获取数据失败,请稍后重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResult(int statusCode, Header[] headers, ErrorInfo errorInfo, Object response, String responseString) {
                if (getActivity() == null) {
                    return;
                }
                ((InvoiceActivity)getActivity()).dissLoadingViewForFragment();
                refreshLayout.setRefreshing(false);
                // Only errorCode 0 counts as success; other codes show the server's message and
                // leave the callback uncalled.
                if (errorInfo.errorCode == 0) {
                    InvoiceQueryDataInfo resultList = new Gson().fromJson(responseString, InvoiceQueryDataInfo.class);
                    if (resultList != null) {
                        // The data list can be null if the reply lacks it; the callback receives
                        // it as it is.
                        listCallback.onListLoaded(resultList.getData());

                    }
                } else {
                 Toast.makeText(getActivity(), errorInfo.errorInfo, Toast.LENGTH_SHORT).show();

                }
            }
        });
    }
    /**
     * Registers the receiver for loaded lists, replacing any earlier one.
     */
    public void setDataFromInvoiceRecordFragment(InvoiceListCallback callback) {
        listCallback = callback;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface InvoiceListCallback {
        void onListLoaded(List<InvoiceQueryDataInfo.DataBean> list);
    }


}
