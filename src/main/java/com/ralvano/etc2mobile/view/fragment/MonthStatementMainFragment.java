/*
 * Loads the monthly statement with one request per load, without paging parameters. It treats
 * error codes 0 through 3 as success and hands the code and the data object to
 * MonthStatementAdapter.configure before adding the account months. onRequestFinished reports
 * false to StatisticsReporter, and several outcomes in onDataLoaded report true. Code 6002 logs
 * out and code 6005 shows a no-bind message taken from the server.
 */
package com.ralvano.etc2mobile.view.fragment;

import app.adapter.MonthStatementAdapter;

import com.ralvano.etc2mobile.data.entity.MonthStatementData;
import com.ralvano.etc2mobile.data.entity.MonthStatementInfo;
import com.ralvano.etc2mobile.data.entity.ResponseObjectData;

import app.adapter.BaseListAdapter;

import app.session.ApiUrls;

import org.codehaus.jackson.type.TypeReference;

import app.util.StatisticsReporter;
import app.util.ToastUtil;
import app.http.HttpRequestDao;

public class MonthStatementMainFragment extends BaseRefreshFragment<MonthStatementInfo,ResponseObjectData<MonthStatementData>>{
	@Override
	protected BaseListAdapter<MonthStatementInfo> createAdapter() {
		return new MonthStatementAdapter();
	}
    
	@Override
	public TypeReference<ResponseObjectData<MonthStatementData>> getTypeReference() {
		return new TypeReference<ResponseObjectData<MonthStatementData>>(){};
	}
    
	@Override
	protected void requestData(int pageIndex, int pageSize) {
		// The divider height is reset to zero on every request, and pageIndex and pageSize are
		// ignored.
		listView.getRefreshableView().setDividerHeight(0);
		HttpRequestDao.getWithoutParams(getActivity(), ApiUrls.MONTH_STATEMENT, this);
	}
	
	@Override
	protected void onRequestFinished() {
		StatisticsReporter.reportMonthlyStatement(false);
	}
    
	@Override
	protected boolean onDataLoaded(boolean isRefresh, ResponseObjectData<MonthStatementData> data) {
		int errorCode = data.error.errorCode;
		// The adapter receives the code itself, so codes 1 to 3 can be rendered differently from
		// 0. If data is null, addItems is passed null.
		if (errorCode >= 0 && errorCode <= 3) {
			((MonthStatementAdapter)adapter).configure(errorCode,data.data);
			
			adapter.addItems(null==data.data?null:data.data.accountMonths);
			
			StatisticsReporter.reportMonthlyStatement(true);
			return true;
		} else if (errorCode == 6002) {
			logout(true);
			return false;
		} else if (errorCode == 6005) {
			// The server's errorInfo is set as the description before switching to state 7, so the
			// message is in place when the view shows.
			getAbnormalView().setNoBindCardErrorDesc(data.error.errorInfo);
			setViewState(7);
			StatisticsReporter.reportMonthlyStatement(true);
			return false;
		}
		// A failed refresh shows state 5 without a message and reports nothing. A failed load-more
		// shows a toast and reports true.
		if (isRefresh) {
			setViewState(5);
		} else {
			ToastUtil.showLong(getActivity(), data.error.errorInfo);
			StatisticsReporter.reportMonthlyStatement(true);
		}
		return false;
	}
	 
}
