/*
 * Loads a second monthly statement view from its own endpoint in a single unpaged request. On code
 * 0 the whole data object goes to MonthStatementOtherAdapter and its bankDiscount list becomes the
 * rows. Codes 6002 and 6005 log out or show the server's no-bind message, and other codes are
 * reported as errors. Unlike the main statement fragment, it sends no statistics.
 */
package com.ralvano.etc2mobile.view.fragment;

import app.adapter.MonthStatementOtherAdapter;

import com.ralvano.etc2mobile.data.entity.MonthStatementOtherData;
import com.ralvano.etc2mobile.data.entity.MonthStatementOtherInfo;
import com.ralvano.etc2mobile.data.entity.ResponseObjectData;

import app.adapter.BaseListAdapter;

import app.session.ApiUrls;

import org.codehaus.jackson.type.TypeReference;

import app.util.ToastUtil;
import app.http.HttpRequestDao;

public class MonthStatementOtherFragment extends BaseRefreshFragment<MonthStatementOtherInfo,ResponseObjectData<MonthStatementOtherData>>{
	
	@Override
	protected BaseListAdapter<MonthStatementOtherInfo> createAdapter() {
		return new MonthStatementOtherAdapter();
	}
	@Override
	public TypeReference<ResponseObjectData<MonthStatementOtherData>> getTypeReference() {
		return new TypeReference<ResponseObjectData<MonthStatementOtherData>>(){};
	}


	@Override
	protected void requestData(int pageIndex, int pageSize) {
		listView.getRefreshableView().setDividerHeight(0);
		HttpRequestDao.getWithoutParams(getActivity(), ApiUrls.MONTH_STATEMENT_OTHER, this);
	}
	@Override
	protected boolean onDataLoaded(boolean isRefresh, ResponseObjectData<MonthStatementOtherData> data) {
		int errorCode = data.error.errorCode;
		if (errorCode == 0) {
			
			((MonthStatementOtherAdapter)adapter).setData(data.data);
			adapter.addItems(null==data.data?null:data.data.bankDiscount);
			return true;
		} else if (errorCode == 6002) {
			logout(true);
			return false;
		} else if (errorCode == 6005) {
			getAbnormalView().setNoBindCardErrorDesc(data.error.errorInfo);
			setViewState(7);
			return false;
		}
		// A failed refresh shows state 5 with no message, while a failed load-more toasts the
		// server's errorInfo.
		if (isRefresh) {
			setViewState(5);
		} else {
			ToastUtil.showLong(getActivity(), data.error.errorInfo);
		}
		
		return false;
	}

}
