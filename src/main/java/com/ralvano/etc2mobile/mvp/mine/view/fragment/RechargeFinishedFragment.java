/*
 * Lists completed recharge orders page by page from the Retrofit order-list API and opens a
 * payment detail screen when a row is tapped. requestData enqueues the call with this fragment as
 * the callback, and the base class passes the parsed BaseListData to onDataLoaded, which fills
 * RechargeOrderAdapter. Delete and payment taps do nothing on this list.
 */
package com.ralvano.etc2mobile.mvp.mine.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvano.etc2mobile.data.entity.OrderCategory;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.RechargeOrderInfo;
import com.ralvano.etc2mobile.http.data.BaseListData;
import com.ralvano.etc2mobile.http.data.SvipParams;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderPayDetailActivity;
import com.ralvano.etc2mobile.view.fragment.BaseSvipReFreshFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import app.order.list.RechargeOrderAdapter;
import app.api.RetrofitFactory;
import app.adapter.BaseListAdapter;
import app.session.AppSession;

import java.util.HashMap;

/**
 * 充值订单，已完成
 */

public class RechargeFinishedFragment extends BaseSvipReFreshFragment<RechargeOrderInfo, BaseListData<RechargeOrderInfo>> implements RechargeOrderAdapter.OnOrderActionListener {

    /**
     * Registers this fragment for the adapter's row actions, so detail, delete and payment taps
     * land in the methods below.
     */
    @Override
    protected BaseListAdapter<RechargeOrderInfo> createAdapter() {
        RechargeOrderAdapter adapter = new RechargeOrderAdapter();
        adapter.setOnItemContentClickListener(this);
        return adapter;
    }


    /**
     * A refresh replaces the rows with the page's records and a load-more appends them. With null
     * data, a refresh passes view state 5 to the base class and a load-more changes nothing; both
     * return false.
     */
    @Override
    protected boolean onDataLoaded(boolean isRefresh, BaseListData<RechargeOrderInfo> data) {
        if (data != null) {
            if (isRefresh) {
                adapter.setItems(data.getRecords());
            } else {
                adapter.addItems(data.getRecords());
            }
            return true;
        }
        if(isRefresh){
            setViewState(5);
        }
        return false;
    }


    @Override
    protected void requestData(int pageIndex, int PAGE_SIZE) {
        // Requires AppSession.accountInfo to be set, because its gid is sent as userNo. pageNumber
        // starts at 1 (firstPage 0, see onCreateView).
        HashMap param = new HashMap<>();
        param.put("orderCategory", OrderCategory.COMPLETED.name());
        param.put("orderType", OrderType.RECHARGE.name());
        param.put("userNo", AppSession.accountInfo.gid);
        param.put("pageNumber", pageIndex);
        param.put("pageSize", PAGE_SIZE);
        RetrofitFactory.defaultApi.getOrderList(new SvipParams<>(param)).enqueue(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        firstPage = 0;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View createHeaderView() {
        return null;
    }

    /**
     * BOTH lets the list be pulled down to refresh and pulled up for the next page.
     */
    @Override
    protected PullToRefreshBase.Mode getPullMode() {
        return PullToRefreshBase.Mode.BOTH;
    }

    /**
     * The whole order goes under "rechargeOrderInfo", which relies on RechargeOrderInfo fitting in
     * an intent extra.
     */
    @Override
    public void onDetailClick(RechargeOrderInfo rechargeOrderInfo) {
        Intent detailIntent = new Intent(hostActivity, OrderPayDetailActivity.class);
        detailIntent.putExtra("rechargeOrderInfo", rechargeOrderInfo);
        startActivity(detailIntent);
    }

    /**
     * Completed recharge orders offer no delete or payment action here.
     */
    @Override
    public void onDeleteClick(RechargeOrderInfo rechargeOrderInfo) {

    }

    @Override
    public void onPaymentClick(RechargeOrderInfo rechargeOrderInfo) {

    }
}
