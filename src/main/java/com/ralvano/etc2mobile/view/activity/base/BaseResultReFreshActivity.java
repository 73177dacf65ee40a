/*
 * Does the same paged pull-to-refresh work as BaseRefreshActivity, but receives results as a
 * Retrofit Callback of ResultResponse. Loading goes from reload or a pull gesture to loadData with
 * its login and network checks, then to the subclass's requestData for page currentPage + 1.
 * onResponse sorts each reply into onSuccess, which feeds processData and advances currentPage, or
 * into onError, which shows an error state on the first page and a toast on later ones.
 * currentPage, hasMore and the AbnormalView state are shared by these paths, and loginChanged
 * links the login broadcast to onResume.
 */
package com.ralvano.etc2mobile.view.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.http.data.ResultResponse;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvedor.mobile.R;

import app.adapter.BaseListAdapter;

import app.session.AppSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.ToastUtil;
import app.util.NetworkUtils;

public abstract class BaseResultReFreshActivity<T,P> extends BaseActivity implements
		Callback<ResultResponse<P>>, AdapterView.OnItemClickListener, AbnormalView.OnAbnormalViewClickListener {

	protected int pageSize = 20;
	protected int firstPage = -1;
	protected int currentPage = -1;
	protected int headerHeight = 0;
	protected boolean firstLoad = true;
	/**
	 * Updated after each accepted page; while false, a pull-up only shows a toast and stops the
	 * indicator.
	 */
	protected boolean hasMore = true;
	protected boolean headerVisible = true;
	/**
	 * Set by loginReceiver and read and reset in onResume, so the list reacts to a login change
	 * once the activity is resumed.
	 */
	protected boolean loginChanged = false;
	
	protected View headerView;
	protected View footerView;
	protected PullToRefreshListView listView;
	protected BaseListAdapter<T> adapter;
	protected AbnormalView abnormalView;
	protected MyActionBar myActionBar;

	public boolean isHeaderVisible() {
		return headerVisible;
	}

	/**
	 * Bound to the main looper, so message 0, which stops the pull indicator, runs on the UI
	 * thread whichever thread posts it.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(@NonNull Message msg) {
			switch (msg.what) {
				case 0:
					listView.onRefreshComplete();
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected final void initLayout() {
		setContentView(getLayoutId());

		initListView();

		myActionBar = findViewById(R.id.action_bar);

		if (myActionBar != null) {
			myActionBar.setOnActionBarClickListener(this);
		}

		initViews();
	}

	/**
	 * Runs inside initLayout before initViews, so subclasses find listView, adapter and
	 * abnormalView already set in initViews; a subclass may assign adapter earlier, otherwise
	 * createAdapter supplies it.
	 */
	protected void initListView() {
		listView = findViewById(R.id.refresh_listview);
		listView.setOnItemClickListener(this);
		listView.setMode(getMode());
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (hasMore) {
					loadData();
				} else {
					ToastUtil.showLong(app, "没有更多数据！");
					handler.sendEmptyMessage(0);
				}
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				currentPage = firstPage;
				loadData();
			}
		});

		headerView = createHeaderView();

		if (headerView != null) {
			listView.getRefreshableView()
					.addHeaderView(headerView, null, true);
			listView.getRefreshableView().setHeaderDividersEnabled(false);
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			headerView.measure(w, h);

			headerHeight = headerView.getMeasuredHeight();
		}

		footerView = createFooterView();
		if (footerView != null) {
			listView.getRefreshableView().addFooterView(footerView);
		}

		if (adapter != null) {
			listView.setAdapter(adapter);
		} else {
			adapter = createAdapter();
			listView.setAdapter(adapter);
		}

		abnormalView = findViewById(R.id.abnormal_view);
		abnormalView.setOnAbnormalViewClickListener(this);

		setState(4);

		if (!isHeaderVisible() && headerView != null) {
			ViewGroup.LayoutParams params = abnormalView.getLayoutParams();
			if (params instanceof RelativeLayout.LayoutParams) {
				((RelativeLayout.LayoutParams) params).topMargin = headerHeight;
			} else if (params instanceof android.widget.LinearLayout.LayoutParams) {
				((android.widget.LinearLayout.LayoutParams) params).topMargin = headerHeight;
			}
		}
	}

	public View createHeaderView() {
		return null;
	}

	public View createFooterView() {
		return null;
	}
	
	/**
	 * Hides the header until onSuccess shows it again, disables pulling through the loading state,
	 * and resets the page and items so that loadData asks for firstPage + 1.
	 */
	protected void reload() {
		if (isHeaderVisible() && headerView != null) {
			headerView.setVisibility(View.GONE);
		}

		// 6为加载中状态
		setState(6);

		currentPage = firstPage;
		adapter.clearItems();
		loadData();
	}

	protected void setState(int state) {
		// 4为正常状态，其余状态禁用下拉刷新
		if (state == 4) {
			listView.setMode(getMode());
		} else {
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
		}

		abnormalView.setErrorType(state);
	}

	/**
	 * Network error types retry with reload; the not-logged-in type opens LoginActivity when no
	 * account is stored, and otherwise reloads because the session has been filled meanwhile.
	 */
	@Override
	public void onAbnormalViewClick(View view, int errorType) {
		switch (errorType) {
		case AbnormalView.NO_NETWORK:
		case AbnormalView.NETWORK_ERROR:
			reload();
			break;
		// 2为未登录状态
		case AbnormalView.NO_LOGIN:

			if(AppSession.accountInfo == null){
				Intent i = new Intent(app,LoginActivity.class);
				startActivity(i);
			}else{
				reload();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == 0 && resultCode == RESULT_OK){
			reload();
		}
	}

	/**
	 * 读取数据
	 * @param pageIndex 请求页码
	 * @param pageSize 每页的大小
	 */
	protected abstract void requestData(int pageIndex, int pageSize);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(requiresLogin()){
			IntentFilter filter = new IntentFilter("com.ralvano.etc2mobile.ACTION_LOGIN_STATUS_CHANGE");
			registerReceiver(loginReceiver,filter);
		}
		if (autoLoadOnCreate()) {
			reload();
		}
	}

	/**
	 * Each branch that sends no request posts message 0 so the pull indicator stops; with no
	 * network, only the first page replaces the list with state 3, while later pages keep their
	 * items and show a toast.
	 */
	private void loadData() {
		if (requiresLogin() && AppSession.accountInfo == null) {
			setState(2);
			handler.sendEmptyMessage(0);
		} else {
			if (NetworkUtils.isNetworkAvailable(app)) {
				requestData(currentPage+1, pageSize);
			} else {
				if (currentPage == firstPage) {
					adapter.clearItems();
					setState(3);
					handler.sendEmptyMessage(0);
				} else {
					ToastUtil.showLong(app, "没有可用的网络！");
					handler.sendEmptyMessage(0);
				}
			}
		}
	}

	/**
	 * Subtracts one leading row, or two with a header, so position 2 with a header reaches
	 * onListItemClick as 0; clicks on those leading rows go nowhere.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 第一项为有listview头部
		if (headerView == null && position >= 1) {
			onListItemClick(parent, view, position - 1, id);
		} else if (headerView != null && position >= 2) {
			onListItemClick(parent, view, position - 2, id);
		}
	}

	public void onListItemClick(AdapterView<?> parent, View view, int position, long id){

	}

	/**
	 * A reply counts as success only if the HTTP status is successful, the body is not null and
	 * its resultCode is 0. A body with any other code passes its description to onError; a null
	 * body or an unsuccessful status uses the on_network string resource instead.
	 */
	@Override
	public void onResponse(@NonNull Call<ResultResponse<P>> call,
	                       Response<ResultResponse<P>> response) {
		if (response.isSuccessful()) {
			ResultResponse<P> result = response.body();
			if (result != null && result.resultCode == 0) {
				onSuccess(result.data);
			} else {
				if (result != null) {
					onError(result.description);
				} else {
					onError(LeSuTongApplication.d().getString(R.string.on_network));
				}
			}
		} else {
			onError(LeSuTongApplication.d().getString(R.string.on_network));
		}
	}

	/**
	 * Cancelled calls are ignored, so neither the indicator nor the state is touched for them.
	 */
	@Override
	public void onFailure(Call<ResultResponse<P>> call, @NonNull Throwable t) {
		if (!call.isCanceled()) {
			onError(LeSuTongApplication.d().getString(R.string.on_network));
		}
	}
	
	/**
	 * 是否有数据处理
	 */
	protected abstract boolean processData(boolean isFirstPage, P response);

	protected void onLoadFinished() {
		
	}

	/**
	 * 回调处理成功结果
	 */
	private void onSuccess(P response){
		// The first page clears old items before processData adds new ones. On a false return,
		// currentPage, state and header stay unchanged and the next pull-up requests the same
		// page; on true, the state becomes 4 with items or 1 without.
		listView.onRefreshComplete();

		if (currentPage == firstPage) {
			adapter.clearItems();
		}

		boolean hasData = processData(currentPage == firstPage, response);

		if (hasData) {
			currentPage ++;
			adapter.notifyDataSetChanged();
			if (adapter.getCount() > 0) {
				setState(4);
			} else {
				setState(1);
			}
			hasMore =  hasMorePages(currentPage, response);

			if (isHeaderVisible() && headerView != null && adapter.getCount() > 0) {
				headerView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 回调处理失败结果
	 */
	private void onError(String result){
		// On a later page the loaded items stay and the message from onResponse or onFailure is
		// shown as a toast; currentPage is not advanced, so the next pull retries that page.
		listView.onRefreshComplete();

		if (currentPage == firstPage) {
			adapter.clearItems();
			setState(5);
			if (isHeaderVisible() && headerView != null) {
				headerView.setVisibility(View.GONE);
			}
		} else {
			ToastUtil.showLong(activity, result);
		}

		onLoadFinished();
	}

	/**
	 * 是否有更多分页
	 */
	private boolean hasMorePages(int currentPage,P response) {
		return true;
	}

	protected abstract BaseListAdapter<T> createAdapter();

	/**
	 * 子类需要实现此布局，此布局必须包括ActionBar和ListView，以及AbnormalView。
	 */
	protected int getLayoutId(){
		return R.layout.activity_base_refresh;
	}

	/**
	 * 该列表是否需要登录才能获取数据
	 */
	protected boolean requiresLogin(){
		return false;
	}

	/**
	 * 是否在初始化时就加载数据
	 */
	protected boolean autoLoadOnCreate() {
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Logged out clears the list and shows state 2; logged in reloads from the first page. The
		// flag is cleared afterwards so one broadcast causes one update.
		if (requiresLogin() && loginChanged) {
			if (AppSession.accountInfo == null) {
				adapter.clearItems();
				setState(2);
			}else{
				reload();
			}

			loginChanged = false;
		}
	}

	/**
	 * 需要回调刷新，则重写该广播
	 */
	public BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loginChanged = true;
		}
	};

	/**
	 * Unregisters under the same requiresLogin check as onCreate, so its return value must not
	 * change during the activity's life.
	 */
	@Override
	protected void onDestroy() {
		if(requiresLogin()){
			unregisterReceiver(loginReceiver);
		}
		
		super.onDestroy();
	}

	protected PullToRefreshBase.Mode getMode() {
		return PullToRefreshBase.Mode.BOTH;
	}

	protected abstract void initViews();
}
