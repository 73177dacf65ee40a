/*
 * Lists posted invoice records from INVOICE_POST_LIST in a pull-to-refresh list that only
 * refreshes from the top. requestData sends the query with this fragment as the callback, and the
 * typed response is handled in onDataLoaded. Tapping a row opens InvoiceRecordSummaryActivity with
 * that record as a Serializable extra.
 */
package com.ralvano.etc2mobile.view.fragment.invoice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.adapter.InvoicePostAdapter;
import app.adapter.BaseListAdapter;
import app.session.ApiUrls;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.util.ToastUtil;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.InvoicePostQueryInfo;
import com.ralvano.etc2mobile.data.entity.ResponseListData;
import com.ralvano.etc2mobile.view.activity.mine.InvoiceRecordSummaryActivity;
import com.ralvano.etc2mobile.view.fragment.BaseRefreshFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.Serializable;

import org.codehaus.jackson.type.TypeReference;

/**
 * 发票记录
 */

public class InvoiceRecordFragment extends BaseRefreshFragment<InvoicePostQueryInfo, ResponseListData<InvoicePostQueryInfo>> {
    @Override
    protected BaseListAdapter<InvoicePostQueryInfo> createAdapter() {
        return new InvoicePostAdapter();
    }

    @Override
    protected View createHeaderView() {
        // Returns a plain empty View as the header.
        return new View(hostActivity);
    }

    @Override
    protected PullToRefreshBase.Mode getPullMode() {
        // Only pull-down refresh is enabled, matching a request that sends no paging values.
        return PullToRefreshBase.Mode.PULL_FROM_START;
    }

    @Override
    public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(hostActivity, InvoiceRecordSummaryActivity.class);
        // The record is passed as Serializable under "postQueryInfo"; the cast throws if
        // InvoicePostQueryInfo does not implement Serializable.
        intent.putExtra("postQueryInfo", (Serializable) adapter.getItems().get(position ));
            startActivity(intent);
    }

    @Override
    public TypeReference<ResponseListData<InvoicePostQueryInfo>> getTypeReference() {
        return new TypeReference<ResponseListData<InvoicePostQueryInfo>>() {
        };
    }

    @Override
    protected void requestData(int pageIndex, int pageSize) {
        RequestParams requestParams = new RequestParams();
        // All three filters are sent as null and pageIndex and pageSize are not used, so every
        // call asks for the same unfiltered list.
        requestParams.put("postStatus", null);
        requestParams.put("startDate", null);
        requestParams.put("endDate", null);
        HttpRequestDao.get2(hostActivity, ApiUrls.INVOICE_POST_LIST, requestParams, this);
    }

    @Override
    protected boolean onDataLoaded(boolean refresh, ResponseListData<InvoicePostQueryInfo> data) {
        boolean success = true;
        ErrorInfo error = data.error;

        // Code 0 appends the rows. Code 6005 shows state 7. Any other code shows state 5 with the
        // message on refresh, or a toast on a later load. Every non-zero code returns false.
        switch (error.errorCode) {
            case 0:
                adapter.addItems(data.data);
                break;
            default:
                success = false;
                if (error.errorCode == 6005) {
                    setViewState(7);
                } else {
                    if (refresh) {
                        setViewStateWithMessage(5, error.errorInfo);
                    } else {
                        ToastUtil.showLong(hostActivity, error.errorInfo);
                    }
                }
        }
        return success;
    }
}
