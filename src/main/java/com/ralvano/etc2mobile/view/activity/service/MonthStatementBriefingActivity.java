/*
 * Shows one statement summary list for a period, chosen by the "style" extra (0 to 3), which sets
 * the title and the endpoint. BaseRefreshActivity drives it: createAdapter and initViews set
 * things up, requestData fetches, and processData applies the parsed response. Pull-to-refresh is
 * disabled, and each request sends only statDate, whatever start and count are asked for.
 */
package com.ralvano.etc2mobile.view.activity.service;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.MonthStatementBriefingAdapter;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.MonthStatementBriefingInfo;
import com.ralvano.etc2mobile.data.entity.ResponseListData;
import com.ralvano.etc2mobile.view.activity.base.BaseRefreshActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixvedor.mobile.R;

import app.adapter.BaseListAdapter;

import app.session.ApiUrls;

import app.http.HttpRequestDao;
import app.http.RequestParams;

import org.codehaus.jackson.type.TypeReference;

import app.util.ToastUtil;

/**
 * 对账单内部界面
 */
public class MonthStatementBriefingActivity extends BaseRefreshActivity<MonthStatementBriefingInfo, ResponseListData<MonthStatementBriefingInfo>> {


	private String statDate;//查询时间
	//由上一个页面来的传参 style  0-通行简报；1-停车简报；2-其他费用简报；3-服务区退费简报
	private int style;
	private String requestUrl;
	private String formatStatDate;//显示时间
	public TextView totalAmountText;//订单总额
	private TextView dateText;//对账单时间


	@Override
	public TypeReference<ResponseListData<MonthStatementBriefingInfo>> getTypeReference() {
		// The anonymous subclass keeps the generic type, so the response parses as a
		// ResponseListData of briefing items.
		return new TypeReference<ResponseListData<MonthStatementBriefingInfo>>() {
		};
	}

	@Override
	protected BaseListAdapter<MonthStatementBriefingInfo> createAdapter() {
		// Reads style and formatStatDate here as well as in initViews, so the adapter gets them
		// whichever of the two the base class calls first.
		style = getIntent().getIntExtra("style", 0);
		formatStatDate = getIntent().getStringExtra("formatStatDate");
		return new MonthStatementBriefingAdapter(style, formatStatDate, this);
	}

	@Override
	protected PullToRefreshBase.Mode getMode() {
		return PullToRefreshBase.Mode.DISABLED;
	}


	@Override
	protected int getLayoutId() {
		return R.layout.activity_month_statement_briefing;
	}

	@Override
	protected void initViews() {
		style = getIntent().getIntExtra("style", 0);
		statDate = getIntent().getStringExtra("statDate");
		formatStatDate = getIntent().getStringExtra("formatStatDate");
		getListView().getRefreshableView().setDividerHeight((int) getResources().getDimension(R.dimen.space_px_40));
		LinearLayout free = (LinearLayout) findViewById(R.id.ll_total_free);
		totalAmountText = (TextView) findViewById(R.id.tv_total_amount_all);
		dateText = (TextView) findViewById(R.id.tv_date);
		// Set after the dimension-based divider height, so this zero is what remains when both
		// calls reach the same list.
		listView.getRefreshableView().setDividerHeight(0);
		// A style outside 0 to 3 leaves the title unchanged and requestUrl null.
		if (style == 0) {//通行
			setActionBarTitleOnly("通行简报");
			requestUrl = ApiUrls.TRAFFIC_BRIEFING;
		} else if (style == 1) {//停车
			setActionBarTitleOnly("停车简报");
			requestUrl = ApiUrls.PARKING_BRIEFING;
		} else if (style == 2) {//其他消费
			setActionBarTitleOnly("其他费用简报");
			requestUrl = ApiUrls.OTHER_FEE_BRIEFING;
			// The total fee row is shown only for style 2.
			free.setVisibility(View.VISIBLE);
		} else if (style == 3) {//服务区退费
			setActionBarTitleOnly("服务区退费简报");
			requestUrl = ApiUrls.SERVICE_AREA_REFUND_BRIEFING;
		}
		dateText.setText(formatStatDate);
		dateText.setVisibility(View.VISIBLE);
	}

	@Override
	protected void requestData(int startId, int requestCount) {
		// startId and requestCount are not sent; the whole list comes back for statDate.
		RequestParams params = new RequestParams();
		params.put("statDate", statDate);
		HttpRequestDao.get2(app, requestUrl, params, this);

	}

	@Override
	protected boolean processData(boolean isRefresh, ResponseListData<MonthStatementBriefingInfo> content) {
		ErrorInfo error = content.error;
		// Code 0 loads the list and returns true; 6002 logs out; any other code sets state 5 on a
		// refresh, or shows the server's message otherwise. Every path except 0 returns false.
		switch (error.errorCode) {
			case 0:
				adapter.setData(content.data);
				return true;
			case 6002:
				logout(true);
				break;
			default:
				if (isRefresh) {
					setState(5);
				} else {
					ToastUtil.showLong(app, error.errorInfo);
				}
				break;
		}
		return false;
	}
}
