/*
 * Runs a paged pull-to-refresh list screen. initLayout wires the list, an optional header and
 * footer, and an AbnormalView. Then reload or a pull gesture calls loadData, which checks login
 * and network before asking the subclass's requestData for page currentPage + 1. onSuccess passes
 * the reply to processData and moves currentPage on, while onFailure shows an error state or a
 * toast. A login broadcast sets loginChanged so that onResume clears or reloads the list, and
 * initLayout must have run before reload because reload uses listView, abnormalView and adapter.
 */
package com.ralvano.etc2mobile.view.activity.base;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvedor.mobile.R;

import app.adapter.BaseListAdapter;

import app.session.AppSession;

import app.http.ResponseCallback;

import org.apache.http.Header;

import app.util.ToastUtil;
import app.util.NetworkUtils;

/**
 * 列表下拉刷新基类，子类只需要实现requestData()抽象方法获取数据，和处理加载来的数据processData()抽象方法即可
 * 
 *
 * @param <T> 数据实体类 ，T是这个列表可用的列表适配器的适配类 {@link #createAdapter()}
 * @param <P> 分页时响应回来的对象
 */
public abstract class BaseRefreshActivity<T,P> extends BaseActivity implements
		AdapterView.OnItemClickListener, ResponseCallback<P>, AbnormalView.OnAbnormalViewClickListener {

	/**
	 * requestData gets currentPage + 1, so with firstPage at -1 the first request is page 0; each
	 * page that processData accepts adds one, so the next pull-up asks for page 1.
	 */
	protected int pageSize = 20;
	/**
	 * While currentPage equals firstPage the load counts as the first page: success clears the
	 * adapter first, and failure shows state 5 over an empty list instead of a toast.
	 */
	protected int firstPage = -1;
	protected int currentPage = -1;
	protected int headerHeight = 0;
	protected boolean firstLoad = true;
	protected boolean hasMore = true;

	protected boolean loginChanged = false;

	protected boolean headerVisible = true;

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
	 * Message 0 stops the pull indicator; the branches that end a pull without sending a request
	 * post it, so the call runs after the current refresh callback has returned.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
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

		initRefreshView();

		myActionBar = this.findViewById(R.id.action_bar);

		if (myActionBar != null) {
			myActionBar.setOnActionBarClickListener(this);
		}

		initViews();
	}

	/**
	 * Header and footer are added to the inner ListView before setAdapter, as older ListView
	 * versions require, and abnormalView is looked up before setState, which uses it.
	 */
	protected void initRefreshView() {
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

		// With the header hidden, the error view is pushed down by headerHeight; only
		// RelativeLayout and LinearLayout params are changed.
		if (!isHeaderVisible() && headerView != null) {
			ViewGroup.LayoutParams params = abnormalView.getLayoutParams();
			if (params instanceof RelativeLayout.LayoutParams) {
				((RelativeLayout.LayoutParams) params).topMargin = headerHeight;
			} else if (params instanceof android.widget.LinearLayout.LayoutParams) {
				((android.widget.LinearLayout.LayoutParams) params).topMargin = headerHeight;
			}
		}
	}

	public void setFirstPage(int firstPage){
		this.firstPage = firstPage;
	}

	public View createHeaderView() {
		return null;
	}

	public View createFooterView() {
		return null;
	}

	protected PullToRefreshListView getListView() {
		return listView;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 0 is the one logout passes when opening LoginActivity, so a successful
		// login return reloads from the first page.
		if(requestCode == 0 && resultCode == RESULT_OK){
			reload();
		}
	}

	protected void reload(){
		if (isHeaderVisible() && headerView != null) {
			headerView.setVisibility(View.GONE);
		}

		// 6为加载中状态
		setState(6);

		currentPage = firstPage;
		adapter.clearItems();
		loadData();
	}

	/**
	 * The value goes to AbnormalView.setErrorType unchanged; any value but 4 also sets the mode to
	 * DISABLED, so no pull can start while a non-normal state is shown.
	 */
	protected void setState(int state) {
		// 4为正常状态，其余状态禁用下拉刷新
		if (state == 4) {
			listView.setMode(getMode());
		} else {
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
		}

		abnormalView.setErrorType(state);
	}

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
	
	/**
	 * Inner list positions count one leading row before the data, and one more when headerView
	 * exists; the offset is removed so onListItemClick gets adapter indexes, e.g. position 3 with
	 * a header becomes 1. Clicks on the leading rows are ignored.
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
	 * 读取数据
	 * @param pageIndex 请求页码
	 * @param pageSize 每页的大小
	 */
	protected abstract void requestData(int pageIndex, int pageSize);

	/**
	 * onDestroy unregisters under the same requiresLogin check, so requiresLogin must return the
	 * same value for the activity's whole life.
	 */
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
	 * Missing login gives state 2; with no network, the first page empties the list and gives
	 * state 3 while later pages only show a toast; otherwise the subclass request is sent. Each
	 * branch that sends no request posts message 0 so the indicator stops.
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
	
	protected PullToRefreshBase.Mode getMode(){
		return PullToRefreshBase.Mode.BOTH;
	}
	
	/**
	 * @param isFirstPage 是否是第一页数据
	 * @param response 回调时响应回来的值
	 * @return 是否有数据处理
	 */
	protected abstract boolean processData(boolean isFirstPage,P response);

	protected void onLoadFinished() {
		
	}

	/**
	 * Only when processData returns true does currentPage advance and the state and header update:
	 * a non-empty adapter gives 4, an empty one 1. On false, currentPage and the shown state stay
	 * as they were, so the next pull-up asks for the same page again.
	 */
	@Override
	public final void onSuccess(int statusCode, Header[] headers, String response,
			P obj) {
		listView.onRefreshComplete();

		if (currentPage == firstPage) {
			adapter.clearItems();
		}

		boolean hasData = processData(currentPage == firstPage, obj);

		if (hasData) {
			currentPage ++;
			((BaseListAdapter<T>) adapter).notifyDataSetChanged();
			if (adapter.getCount() > 0) {
				setState(4);
			} else {
				setState(1);
			}
			hasMore =  hasMorePages(currentPage, obj);

			if (isHeaderVisible() && headerView != null && adapter.getCount() > 0) {
				headerView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * @param statusCode 请求回调错误码
	 * @param headers 请求回掉头部
	 * @param responseBody 请求回调正文
	 * @param error 错误流
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		// currentPage is not advanced here, so a later pull retries the same page; a failed first
		// page also hides the header.
		listView.onRefreshComplete();

		if (currentPage == firstPage) {
			adapter.clearItems();
			setState(5);
			if (isHeaderVisible() && headerView != null) {
				headerView.setVisibility(View.GONE);
			}
		} else {
			ToastUtil.showLong(app, "加载数据出错，请稍后重试！");
		}

		onLoadFinished();
	}
	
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

	@Override
	protected void onDestroy() {
		if(requiresLogin()){
			unregisterReceiver(loginReceiver);
		}
		
		super.onDestroy();
	}

	/**
	 * The broadcast also sets this activity's own loginChanged when its receiver is registered.
	 * With hasLogin true, LoginActivity opens with request code 0, which onActivityResult turns
	 * into a reload on success.
	 */
	protected void logout(boolean hasLogin) {
		setState(2);
		AppSession.accountInfo = null;
		sendBroadcast(new Intent("com.ralvano.etc2mobile.ACTION_LOGIN_STATUS_CHANGE"));
		if(hasLogin){
			startActivityForResult(new Intent(this, LoginActivity.class), 0);
		}
	}

	protected abstract void initViews();
}
