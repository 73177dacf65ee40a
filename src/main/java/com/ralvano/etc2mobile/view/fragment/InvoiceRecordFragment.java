/*
 * Lists the user's invoice mailing records from the invoice post query endpoint, refreshable only
 * by pulling down. Tapping a row opens InvoiceRecordSummaryActivity with that record as a
 * Serializable extra. Responses with code 0 append the list. Code 6005 switches to view state 7,
 * and every other code is reported as an error, including 6002, which has no logout case here.
 */
package com.ralvano.etc2mobile.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.adapter.InvoicePostAdapter;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.InvoicePostQueryInfo;
import com.ralvano.etc2mobile.data.entity.ResponseListData;
import com.ralvano.etc2mobile.view.activity.mine.InvoiceRecordSummaryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import app.adapter.BaseListAdapter;

import app.session.ApiUrls;

import java.io.Serializable;

import app.http.RequestParams;
import app.http.HttpRequestDao;

import org.codehaus.jackson.type.TypeReference;

import app.util.ToastUtil;

public class InvoiceRecordFragment extends BaseRefreshFragment<InvoicePostQueryInfo,ResponseListData<InvoicePostQueryInfo>> {
	@Override
	protected BaseListAdapter<InvoicePostQueryInfo> createAdapter() {
		return new InvoicePostAdapter();
	}

	@Override
	public TypeReference<ResponseListData<InvoicePostQueryInfo>> getTypeReference() {
		return new TypeReference<ResponseListData<InvoicePostQueryInfo>>(){};
	}
	
	@Override
	protected PullToRefreshBase.Mode getPullMode() {
		// Only pull-from-start is allowed, so the list has no pull-up gesture to request further
		// pages.
		return PullToRefreshBase.Mode.PULL_FROM_START;
	}

	@Override
	protected void requestData(int pageIndex, int pageSize) {
		RequestParams params = new RequestParams();
		// The page arguments are not used, and all three filters are sent as null, so every
		// request asks for the same query.
		params.put("postStatus", null);
		params.put("startDate", null);
		params.put("endDate", null);
		HttpRequestDao.get2(hostActivity, ApiUrls.INVOICE_POST_QUERY, params,this);
	}
	
	@Override
	protected boolean onDataLoaded(boolean isRefresh,
			ResponseListData<InvoicePostQueryInfo> data) {
		final ErrorInfo error = data.error;
		switch (error.errorCode) {
		case 0:
			adapter.addItems(data.data);
			return true;
		
		case 6005:
			setViewState(7);
			return false;

		default:
			if (isRefresh) {
				setViewStateWithMessage(5, error.errorInfo);
			} else {
				ToastUtil.showLong(hostActivity, error.errorInfo);
			}
		}
		return false;
	}
	
	@Override
	protected View createHeaderView() {
		// The header is an empty plain View with no content.
		return new View(hostActivity);
	}
	
	@Override
	public void onItemClicked(AdapterView<?> adapterView, View view,
			int position, long id) {
		Intent i = new Intent(hostActivity, InvoiceRecordSummaryActivity.class);
		// The cast throws ClassCastException unless the record class implements Serializable.
		i.putExtra("postQueryInfo", (Serializable)adapter.getItems().get(position));
		startActivity(i);
	}
}
