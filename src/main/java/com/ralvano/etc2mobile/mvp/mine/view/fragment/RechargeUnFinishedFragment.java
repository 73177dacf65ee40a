/*
 * Lists unfinished recharge orders page by page and lets a row be viewed or paid. Pages come from
 * the same Retrofit order-list call as the completed list, with UNFINISHED as the category.
 * onDataLoaded keeps its own running list of rows and tells RechargeOrderActivity after each
 * successful refresh. Paying turns the row into a RechargeInfo and opens PaymentActivity.
 */
package com.ralvano.etc2mobile.mvp.mine.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvano.etc2mobile.data.entity.RechargeInfo;
import com.ralvano.etc2mobile.data.entity.RechargeOrderInfo;
import com.ralvano.etc2mobile.http.data.BaseListData;
import com.ralvano.etc2mobile.http.data.SvipParams;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderPayDetailActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.RechargeOrderActivity;
import com.ralvano.etc2mobile.mvp.other.view.impl.PaymentActivity;
import com.ralvano.etc2mobile.view.fragment.BaseSvipReFreshFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import app.order.list.RechargeOrderAdapter;
import app.api.RetrofitFactory;
import app.adapter.BaseListAdapter;
import app.session.AppSession;

import java.util.HashMap;
import java.util.List;

/**
 * 充值订单，未完成
 */

public class RechargeUnFinishedFragment extends BaseSvipReFreshFragment<RechargeOrderInfo, BaseListData<RechargeOrderInfo>> implements RechargeOrderAdapter.OnOrderActionListener {

    /**
     * Running list of every loaded row. A refresh replaces it with the new page's list and each
     * load-more adds to it, so a refresh must have filled it before any load-more.
     */
    private List<RechargeOrderInfo> rechargeRecords;

    @Override
    protected BaseListAdapter<RechargeOrderInfo> createAdapter() {
        RechargeOrderAdapter adapter = new RechargeOrderAdapter();
        adapter.setOnItemContentClickListener(this);
        return adapter;
    }


    /**
     * Always hands the adapter the full running list. Example: a refresh returning 10 rows and
     * then a load-more returning 4 leave 14 rows shown. A successful refresh also calls
     * notifyListener(true) on the host, which must be RechargeOrderActivity. Null data passes view
     * state 5 on a refresh, and both null cases return false.
     */
    @Override
    protected boolean onDataLoaded(boolean isRefresh, BaseListData<RechargeOrderInfo> data) {
        if (data != null) {
            if (isRefresh) {
                ((RechargeOrderActivity) hostActivity).notifyListener(true);
                rechargeRecords = data.getRecords();
            } else {
                rechargeRecords.addAll(data.getRecords());
            }
            adapter.setItems(rechargeRecords);
            return true;
        }
        if (isRefresh) {
            setViewState(5);
        }
        return false;
    }


    /**
     * userNo comes from AppSession.accountInfo, which must be set before the first load.
     */
    @Override
    protected void requestData(int pageIndex, int PAGE_SIZE) {
        HashMap param = new HashMap<>();
        param.put("orderCategory", "UNFINISHED");
        param.put("orderType", "RECHARGE");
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

    @Override
    protected PullToRefreshBase.Mode getPullMode() {
        return PullToRefreshBase.Mode.BOTH;
    }

    @Override
    public void onDetailClick(RechargeOrderInfo rechargeOrderInfo) {
        Intent detailIntent = new Intent(hostActivity, OrderPayDetailActivity.class);
        detailIntent.putExtra("rechargeOrderInfo", rechargeOrderInfo);
        startActivity(detailIntent);
    }

    @Override
    public void onDeleteClick(RechargeOrderInfo rechargeOrderInfo) {

    }

    /**
     * Pays by card against the order's thirdOrderNo, not its own order number, for the same
     * rechargeFee. PaymentActivity builds its intent from that RechargeInfo.
     */
    @Override
    public void onPaymentClick(RechargeOrderInfo rechargeOrderInfo) {
        RechargeInfo rechargeInfo = new RechargeInfo() ;
        rechargeInfo.byCard = true;
        rechargeInfo.orderNo = rechargeOrderInfo.thirdOrderNo;
        rechargeInfo.rechargeFee = rechargeOrderInfo.rechargeFee;
        startActivity(PaymentActivity.createIntent(hostActivity, rechargeInfo));
    }
}
