/*
 * Base for a paged pull-to-refresh list whose replies arrive through ResponseCallback. refresh or
 * a pull-down resets pageIndex to firstPage and calls loadNextPage, which checks login and network
 * before asking the subclass, through requestData, for page pageIndex + 1. Since the fragment is
 * itself the ResponseCallback, passing it as the callback routes replies to onSuccess or
 * onFailure, which hand data to onDataLoaded, advance pageIndex and choose the AbnormalView state.
 * setViewState ties the list's pull mode to that state, and a login-change broadcast sets
 * needRefresh so that onResume reloads or clears the list.
 */
package com.ralvano.etc2mobile.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvedor.mobile.R;

import app.adapter.BaseListAdapter;
import app.http.ResponseCallback;
import app.session.AppSession;
import app.util.NetworkUtils;
import app.util.ToastUtil;

import org.apache.http.Header;

/**
 * BaseFragment的基础之上，增加了以下功能：
 * 1.增加了有下拉刷新功能的ListView；
 * 2.封装了分页逻辑;
 * 3.增加了基本的异常状态（网络异常、登录异常）的UI提示。
 *
 * @param <T> 列表项数据对象类型
 * @param <P> 网络请求返回的数据对象类型
 */
public abstract class BaseRefreshFragment<T, P> extends BaseFragment implements AdapterView.OnItemClickListener, ResponseCallback<P>, AbnormalView.OnAbnormalViewClickListener {

    /** 下拉刷新功能ListView。 */
    protected PullToRefreshListView listView;

    /** 列表适配器。 */
    protected BaseListAdapter<T> adapter;

    /** 异常视图控件。 */
    protected AbnormalView abnormalView;

    /** headerView视图控件。 */
    protected View headerView;

    /** 每页数据量。 */
    protected int pageSize = 20;

    /** 列表首页页码。 */
    protected int firstPage = -1;

    /** 当前页码。 */
    protected int pageIndex = firstPage;

    /** headerView的测量高度。 */
    protected int headerHeight=0;

    /**
     * Not read anywhere in this class.
     */
    protected boolean loadEnabled = true;

    /**
     * Recomputed from hasMoreData only after an accepted reply; when false, a pull-up only shows a
     * toast and ends the refresh indicator.
     */
    protected boolean hasMore = true;

    /**
     * When true, the header is hidden during a refresh and shown again only once the adapter has
     * rows; when false, it stays put and the abnormal view is pushed down by its height.
     */
    protected boolean headerEnabled=true;

    /** 登录状态变化后是否需要刷新。 */
    protected boolean needRefresh = false;

    /**
     * bindViews must run before refresh, because refresh uses headerView, listView, abnormalView
     * and the adapter. BaseFragment caches the root view, so this runs once per instance and the
     * automatic first load happens only once.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), null);
        bindViews(rootView);

        if (isAutoRefresh()) {
            refresh();
        }

        return rootView;
    }

    protected int getLayoutId() {
        return R.layout.fragment_base_refresh;
    }

    protected PullToRefreshListView getListView() {
        return listView;
    }

    /**
     * Pulling is disabled outright for the two month-statement fragments and allowed in both
     * directions for all others.
     */
    protected PullToRefreshBase.Mode getPullMode(){
        if(this instanceof MonthStatementMainFragment||this instanceof MonthStatementOtherFragment){
            return PullToRefreshBase.Mode.DISABLED;
        }else{
            return PullToRefreshBase.Mode.BOTH;
        }
    }
    protected AbnormalView getAbnormalView() {
        return abnormalView;
    }

    public boolean isHeaderEnabled() {
        return headerEnabled;
    }

    /**
     * 默认构造的头的样式
     */
    protected View createHeaderView(){
        View headerView=LayoutInflater.from(hostActivity).inflate(R.layout.item_listview_default_header, null);
        return headerView;
    }

    protected void bindViews(View rootView) {
        // ListView
        listView = rootView.findViewById(R.id.refresh_listview);
        listView.setOnItemClickListener(this);
        listView.setMode(getPullMode());
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (hasMore) {
                    loadNextPage();
                } else {
                    ToastUtil.showLong(hostActivity, "没有更多数据！");
                    // Goes through uiHandler because no request is started here; the indicator is
                    // ended on a later main-looper pass instead of inside the listener.
                    uiHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // After this reset the next request asks for page firstPage + 1 (0 by default),
                // and onSuccess clears the old rows only when that reply arrives.
                pageIndex = firstPage;
                loadNextPage();
            }
        });
        //添加列表头部视图
        headerView =createHeaderView();
        if(headerView!=null){
            // The header takes up list positions, and onItemClick subtracts them before calling
            // onItemClicked.
            listView.getRefreshableView().addHeaderView(headerView,null,true);
            listView.getRefreshableView().setHeaderDividersEnabled(false);

            //计算高度用
            int width = View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED);
            // Zero UNSPECIFIED specs measure the header at its natural size before layout;
            // headerHeight stays 0 when createHeaderView returns null.
            int height = View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED);
            headerView.measure(width, height);
            headerHeight=headerView.getMeasuredHeight();
        }

        // Keeps an adapter a subclass assigned before bindViews; otherwise createAdapter supplies
        // one.
        if (adapter != null) {
            listView.setAdapter(adapter);
        } else {
            adapter = createAdapter();
            listView.setAdapter(adapter);
        }
        // 异常视图
        abnormalView = rootView.findViewById(R.id.abnormal_view);
        abnormalView.setOnAbnormalViewClickListener(this);
        // 4 is the only state for which setViewState restores the pull mode; every other state
        // disables pulling.
        setViewState(4);

        //未开启头部面板时，根据头部高度设置异常布局的顶距
        if(!isHeaderEnabled()&&headerView != null){
            // Only RelativeLayout and LinearLayout params get the top margin; with any other
            // parent layout the abnormal view is not moved.
            ViewGroup.LayoutParams params=abnormalView.getLayoutParams();
            //当前针对两种布局结构
            if(params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams abnormalParams = (RelativeLayout.LayoutParams) params;
                abnormalParams.topMargin=headerHeight;
            }else if(params instanceof LinearLayout.LayoutParams){
                LinearLayout.LayoutParams abnormalParams = (LinearLayout.LayoutParams) params;
                abnormalParams.topMargin=headerHeight;
            }

        }
    }

    /**
     * Message 0 ends the pull-to-refresh indicator on the main thread; each path that returns
     * without starting a request sends it.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                listView.onRefreshComplete();
            }
        }
    };

    /**
     * 获取是否自动启动刷新网络数据。
     *
     * @return 是则自动启动刷新网络数据，否则不启动刷新。
     */
    public boolean isAutoRefresh() {
        return true;
    }

    /**
     * 刷新并重新配置网络数据、状态UI。
     */
    protected void refresh() {
        if (isHeaderEnabled()&&headerView != null) {
            //刷新中面板的数据先隐藏
            headerView.setVisibility(View.GONE);
        }
        // Pulling is disabled while the first page loads, until onSuccess accepts data or
        // onFailure sets another state.
        setViewState(6);
        pageIndex = firstPage;
        // Rows are cleared before the request here, whereas a pull-down keeps them until the
        // reply.
        adapter.clearItems();
        loadNextPage();
    }

    /**
     * 是否需要登录，默认需要。
     */
    protected boolean needsLogin() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This registration is paired with the unregistration in onDestroy, and both check
        // needsLogin, so an override must return the same value every time.
        if (needsLogin()) {
            // 监听登录变化的广播
            IntentFilter filter = new IntentFilter("com.ralvano.etc2mobile.ACTION_LOGIN_STATUS_CHANGE");
            hostActivity.registerReceiver(loginReceiver, filter);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Only sets a flag; the reload or clearing happens in onResume, so the broadcast itself does
     * no UI work.
     */
    public BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            needRefresh = true;
        }
    };

    @Override
    public void onDestroy() {
        if (needsLogin()) {
            hostActivity.unregisterReceiver(loginReceiver);
        }
        super.onDestroy();
    }

    /**
     * 加载下一页。
     */
    private void loadNextPage() {
        // 检查是否需要登录，但当前未登录。
        if (needsLogin() && null == AppSession.accountInfo) {
            // Without a session no request is made: state 2 is shown and the refresh indicator is
            // ended.
            setViewState(2);
            uiHandler.sendEmptyMessage(0);
            return;
        }
        // 检查网络状态。
        if (NetworkUtils.isNetworkAvailable(hostActivity)) {
            // Pages count from firstPage + 1. With the default of -1 the first request is page 0;
            // an accepted reply moves pageIndex to 0, so the next request is page 1.
            requestData(pageIndex + 1, pageSize);
        } else {
            // Offline on the first page, the list is emptied and state 3 shown; offline on a later
            // page, only a toast appears and the loaded rows stay.
            if (pageIndex == firstPage) {
                adapter.clearItems();
                setViewState(3);
                uiHandler.sendEmptyMessage(0);
            } else {
                ToastUtil.showLong(hostActivity, "没有可用的网络！");
                uiHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Final, so subclasses take part only through onDataLoaded and hasMoreData. The getActivity
     * check drops replies that arrive after the fragment has left its activity.
     */
    @Override
    public final void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, P response) {
        // 在请求完成和回调方法之间，Activity可能被销毁，此处防止Activity销毁时刷新UI出现异常。
        if (getActivity() == null) {
            return;
        }

        listView.onRefreshComplete();

        // For a first-page reply the old rows are dropped only now, so a pull-down keeps showing
        // them until the new data is in.
        if (pageIndex == firstPage) {
            adapter.clearItems();
        }
        // If onDataLoaded returns false, nothing else changes: pageIndex is not advanced, hasMore
        // keeps its value and the earlier view state remains, so the same page is requested next
        // time.
        if(onDataLoaded(pageIndex == firstPage, response)) {
            pageIndex++;
            adapter.notifyDataSetChanged();
            if (adapter.getCount() > 0) {
                setViewState(4);
            } else {
                setViewState(1);
            }
            // Receives the already incremented pageIndex, i.e. the page just loaded (0 after the
            // first reply), not the number the next request will use.
            hasMore = hasMoreData(pageIndex, response);
            //根据需要显示面板，数据有值才显示
            if(isHeaderEnabled()&&headerView != null){
                if(adapter.getCount()>0) {
                    headerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Unlike onSuccess, this is not final. A first-page failure empties the list, shows state 5
     * and hides the header; a later-page failure only shows a toast and keeps the rows.
     * onRequestFinished is called on this path and never after a success.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] rawJsonData, Throwable throwable) {
        // 在请求完成和回调方法之间，Activity可能被销毁，此处防止Activity销毁时刷新UI出现异常。
        if (getActivity() == null) {
            return;
        }

        listView.onRefreshComplete();

        if (pageIndex == firstPage) {
            adapter.clearItems();
            setViewState(5);
            //加载失败时隐藏面板
            if(isHeaderEnabled()&&headerView != null){
                headerView.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.showLong(hostActivity, "加载数据出错，请稍后重试！");
        }

        onRequestFinished();
    }

    /**
     * Both network states retry. The login state opens LoginActivity when no session exists, or
     * reloads if one has appeared since. Any other type is ignored.
     */
    @Override
    public void onAbnormalViewClick(View v, int type) {
        switch (type) {
            case AbnormalView.NO_NETWORK:
                refresh();
                break;
            case AbnormalView.NO_LOGIN:
                if(AppSession.accountInfo == null) {
                    startActivity(new Intent(hostActivity, LoginActivity.class));
                } else {
                    refresh();
                }
                break;
            case AbnormalView.NETWORK_ERROR:
                refresh();
                break;
        }
    }

    /**
     * Converts list positions to adapter indices: one leading position is skipped without a header
     * and two with one, so with a header position 2 reaches onItemClicked as 0. Clicks on the
     * skipped positions are dropped.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //当header为空时，不要加1
        if(headerView==null&&position >= 1) {
            position=position - 1;
            onItemClicked(parent, view, position, id);
        }else if(headerView!=null&&position >= 2) {
            position=position - 2;
            onItemClicked(parent, view, position, id);
        }
    }

    /**
     * 列表子项。
     */
    public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * needRefresh is cleared after handling, so one broadcast causes at most one reload. Without a
     * session the rows are cleared and state 2 shown instead of sending a request.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needsLogin() && needRefresh) {

            // 如果已登录，加载页面，并清空原有数据。
            if (null == AppSession.accountInfo) {
                adapter.clearItems();
                setViewState(2);
            }else{
                refresh();
            }

            needRefresh=false;
        }
    }

    /**
     * 设置界面状态
     *
     * @param visible
     *            要显示的视图（列表或者错误提示）
     */
    protected void setViewState(int visible) {
        // The value goes straight to AbnormalView.setErrorType; only 4 lets the user pull, using
        // the mode from getPullMode.
        if(visible== 4){
            listView.setMode(getPullMode());
        }else{
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        abnormalView.setErrorType(visible);
    }

    /**
     * Same mode rule as setViewState, but it also hands a message to the abnormal view.
     */
    protected void setViewStateWithMessage(int visible, String message) {
        if (visible == 4) {
            listView.setMode(getPullMode());
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        abnormalView.setErrorType(visible, message);
    }

    /**
     * Clears the session and broadcasts the login change. When needsLogin registered the receiver,
     * this fragment gets the broadcast too, so needRefresh is set and the next onResume clears the
     * list and shows state 2.
     */
    protected void logout(boolean needToJump) {
        setViewState(2);
        AppSession.accountInfo = null;
        Intent intent = new Intent("com.ralvano.etc2mobile.ACTION_LOGIN_STATUS_CHANGE");
        hostActivity.sendBroadcast(intent);

        if (needToJump) {
            startActivity(new Intent(hostActivity, LoginActivity.class));
        }
    }

    /**
     * 加载数据完成后调用。
     *
     * @param isRefresh 是否是刷新
     * @param data      加载的数据
     * @return 加载数据并保存成功，如果为true，适配器会拿这些数据更新视图
     */
    protected abstract boolean onDataLoaded(boolean isRefresh, P data);

    /**
     * 请求数据网络请求失败后调用。
     */
    protected void onRequestFinished() {

    }

    /**
     * 请求网络数据。响应数据将会调用{@link #onDataLoaded(boolean, Object)}进行解析。
     *
     * @param pageIndex 请求下一页数据的页码
     * @param pageSize 每页最大数据量
     */
    protected abstract void requestData(int pageIndex, int pageSize);

    /**
     * 创建列表适配器。
     *
     * @return 列表适配器
     */
    protected abstract BaseListAdapter<T> createAdapter();

    /**
     * 是否有下一页，在刷新成功后调用。
     * @param pageIndex 下一个即将请求的页面的页码
     * @param data 最后一次数据刷新的数据对象
     */
    protected boolean hasMoreData(int pageIndex, P data) {
        // The default never ends paging, so a pull-up keeps requesting until an override returns
        // false.
        return true;
    }
}
