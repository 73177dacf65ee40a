/*
 * Runs the same paged pull-to-refresh list as BaseRefreshFragment, but receives replies as a
 * Retrofit Callback over OkResponse. Because the fragment is the Callback, passing it to a call's
 * enqueue routes replies to onResponse and onFailure. onResponse unwraps the envelope, sends a
 * code of 0 to onRequestSuccess and everything else to showError, which also takes transport
 * failures. Paging follows the same order: reset pageIndex to firstPage, request firstPage + 1,
 * advance only when onDataLoaded accepts the data, with the login broadcast handled in onResume.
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

import androidx.annotation.NonNull;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.http.data.OkResponse;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvedor.mobile.R;

import app.adapter.BaseListAdapter;
import app.session.AppSession;
import app.util.NetworkUtils;
import app.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 与BaseRefreshFragment功能相同，网络请求回调改为Retrofit的Callback。
 *
 * @param <T> 列表项数据对象类型
 * @param <P> 网络请求返回的数据对象类型
 */
public abstract class BaseSvipReFreshFragment<T, P> extends BaseFragment implements Callback<OkResponse<P>>, AdapterView.OnItemClickListener, AbnormalView.OnAbnormalViewClickListener {

    /**
     * 下拉刷新功能ListView。
     */
    protected PullToRefreshListView listView;

    /**
     * 列表适配器。
     */
    protected BaseListAdapter<T> adapter;

    /**
     * 异常视图控件。
     */
    protected AbnormalView abnormalView;

    /**
     * headerView视图控件。
     */
    protected View headerView;

    /**
     * 每页数据量。
     */
    protected int pageSize = 20;

    /**
     * 列表首页页码。
     */
    protected int firstPage = -1;

    /**
     * 当前页码。
     */
    protected int pageIndex = firstPage;

    /**
     * headerView的测量高度。
     */
    protected int headerHeight = 0;

    /**
     * Never read in this class.
     */
    protected boolean loadEnabled = true;

    /**
     * Recomputed by hasMoreData after each accepted reply; false turns a pull-up into a toast.
     */
    protected boolean hasMore = true;

    /**
     * Controls whether the header is hidden while loading and shown once rows exist; when false,
     * the abnormal view is offset by the header's height instead.
     */
    protected boolean headerEnabled = true;

    /** 登录状态变化后是否需要刷新。 */
    protected boolean needRefresh = false;

    /**
     * Runs once per instance because BaseFragment keeps the root view; the views are bound before
     * refresh needs them.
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

    /**
     * No fragment is special-cased here; override to restrict pulling.
     */
    protected PullToRefreshBase.Mode getPullMode() {
        return PullToRefreshBase.Mode.BOTH;
    }

    public boolean isHeaderEnabled() {
        return headerEnabled;
    }

    /**
     * 默认构造的头的样式
     */
    protected View createHeaderView() {
        View headerView = LayoutInflater.from(hostActivity).inflate(R.layout.item_listview_default_header, null);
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
                    // Ends the indicator through uiHandler, since no request will reach
                    // onRefreshComplete.
                    uiHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next request asks for firstPage + 1; the current rows stay until
                // onRequestSuccess clears them.
                pageIndex = firstPage;
                loadNextPage();
            }
        });
        //添加列表头部视图
        headerView = createHeaderView();
        if (headerView != null) {
            // Added to the ListView inside the pull-to-refresh wrapper; onItemClick allows for the
            // extra position.
            listView.getRefreshableView().addHeaderView(headerView, null, true);
            listView.getRefreshableView().setHeaderDividersEnabled(false);

            //计算高度用
            int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // Zero UNSPECIFIED specs measure the header at its wanted size, which gives the top
            // margin used below.
            int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            headerView.measure(width, height);
            headerHeight = headerView.getMeasuredHeight();
        }

        // createAdapter is called only when no adapter was set earlier.
        if (adapter != null) {
            listView.setAdapter(adapter);
        } else {
            adapter = createAdapter();
            listView.setAdapter(adapter);
        }
        // 异常视图
        abnormalView = rootView.findViewById(R.id.abnormal_view);
        abnormalView.setOnAbnormalViewClickListener(this);
        // Starts in state 4, the one state in which setViewState keeps pulling enabled.
        setViewState(4);

        //未开启头部面板时，根据头部高度设置异常布局的顶距
        if (!isHeaderEnabled() && headerView != null) {
            // Any other LayoutParams type is left untouched.
            ViewGroup.LayoutParams params = abnormalView.getLayoutParams();
            //当前针对两种布局结构
            if (params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams abnormalParams = (RelativeLayout.LayoutParams) params;
                abnormalParams.topMargin = headerHeight;
            } else if (params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams abnormalParams = (LinearLayout.LayoutParams) params;
                abnormalParams.topMargin = headerHeight;
            }

        }
    }

    /**
     * Handles only what == 0, ending the refresh indicator on the main looper.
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
        if (isHeaderEnabled() && headerView != null) {
            //刷新中面板的数据先隐藏
            headerView.setVisibility(View.GONE);
        }
        // Pulling stays off until a reply sets another state; the rows are cleared before the
        // request.
        setViewState(6);
        pageIndex = firstPage;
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
        // Must match the check in onDestroy, so that the receiver registered here is the one
        // unregistered there.
        if (needsLogin()) {
            // 监听登录变化的广播
            IntentFilter filter = new IntentFilter("com.ralvano.etc2mobile.ACTION_LOGIN_STATUS_CHANGE");
            hostActivity.registerReceiver(loginReceiver, filter);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Sets a flag only; onResume acts on it.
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
            // Without a session no request is made: state 2 is shown and the indicator ended.
            setViewState(2);
            uiHandler.sendEmptyMessage(0);
            return;
        }
        // 检查网络状态。
        if (NetworkUtils.isNetworkAvailable(hostActivity)) {
            // The requested page is one past pageIndex, so with firstPage at -1 the first request
            // is page 0.
            requestData(pageIndex + 1, pageSize);
        } else {
            // Only a first-page load replaces the list with state 3; later pages keep their rows
            // and show a toast.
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
     * Reached only from onResponse with a code of 0. Replies that arrive after the fragment has
     * left its activity are dropped by the getActivity check.
     */
    private void onRequestSuccess(P data) {
        // 在请求完成和回调方法之间，Activity可能被销毁，此处防止Activity销毁时刷新UI出现异常。
        if (getActivity() == null) {
            return;
        }
        listView.onRefreshComplete();
        if (pageIndex == firstPage) {
            adapter.clearItems();
        }
        // A false return leaves pageIndex, hasMore and the view state untouched, so the same page
        // is requested again.
        if (onDataLoaded(pageIndex == firstPage, data)) {
            pageIndex++;
            adapter.notifyDataSetChanged();
            if (adapter.getCount() > 0) {
                setViewState(4);
            } else {
                setViewState(1);
            }
            // pageIndex is already advanced, so this receives the page just loaded.
            hasMore = hasMoreData(pageIndex, data);
            //根据需要显示面板，数据有值才显示
            if (isHeaderEnabled() && headerView != null) {
                if (adapter.getCount() > 0) {
                    headerView.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Shared by every failure path. errorInfo is shown only for later pages; a first-page failure
     * shows state 5 in the abnormal view instead. onRequestFinished follows every call that passes
     * the activity check.
     */
    private void showError(String errorInfo){
        // 在请求完成和回调方法之间，Activity可能被销毁，此处防止Activity销毁时刷新UI出现异常。
        if (getActivity() == null) {
            return;
        }
        listView.onRefreshComplete();
        if (pageIndex == firstPage) {
            adapter.clearItems();
            setViewState(5);
            //加载失败时隐藏面板
            if (isHeaderEnabled() && headerView != null) {
                headerView.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.showLong(hostActivity,errorInfo);
        }
        onRequestFinished();
    }

    /**
     * NO_NETWORK and NETWORK_ERROR retry; NO_LOGIN opens LoginActivity unless a session now
     * exists.
     */
    @Override
    public void onAbnormalViewClick(View v, int type) {
        switch (type) {
            case AbnormalView.NO_NETWORK:
                refresh();
                break;
            case AbnormalView.NO_LOGIN:
                if (AppSession.accountInfo == null) {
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
     * Skips one leading position without a header and two with one; for example, with a header,
     * position 3 becomes adapter index 1.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //当header为空时，不要加1
        if (headerView == null && position >= 1) {
            position = position - 1;
            onItemClicked(parent, view, position, id);
        } else if (headerView != null && position >= 2) {
            position = position - 2;
            onItemClicked(parent, view, position, id);
        }
    }

    /**
     * 列表子项。
     */
    public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Acts once per login broadcast: without a session the rows are cleared and state 2 shown;
     * otherwise the list reloads.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needsLogin() && needRefresh) {

            // 如果已登录，加载页面，并清空原有数据。
            if (null == AppSession.accountInfo) {
                adapter.clearItems();
                setViewState(2);
            } else {
                refresh();
            }

            needRefresh = false;
        }
    }

    /**
     * 设置界面状态
     *
     * @param visible 要显示的视图（列表或者错误提示）
     */
    protected void setViewState(int visible) {
        // Only state 4 brings back the pull mode from getPullMode.
        if (visible == 4) {
            listView.setMode(getPullMode());
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        abnormalView.setErrorType(visible);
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
     * @param pageSize  每页最大数据量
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
     *
     * @param pageIndex 下一个即将请求的页面的页码
     * @param data      最后一次数据刷新的数据对象
     */
    protected boolean hasMoreData(int pageIndex, P data) {
        // The default keeps paging open; override it to stop pull-up requests.
        return true;
    }

    /**
     * A cancelled call is ignored, so the list and the refresh indicator stay as they are; any
     * other failure shows the on_network string through showError.
     */
    @Override
    public void onFailure(@NonNull Call<OkResponse<P>> call, @NonNull Throwable t) {
        if (!call.isCanceled()){
            showError(LeSuTongApplication.d().getString(R.string.on_network));
        }
    }

    /**
     * Three outcomes: an HTTP success with code 0 delivers the data; an HTTP success with another
     * code passes the server's msg to showError; a null body or a status outside 2xx shows the
     * on_network string. For example, a 200 reply with code 1 becomes a toast on a later page, or
     * state 5 on the first.
     */
    @Override
    public void onResponse(@NonNull Call<OkResponse<P>> call, Response<OkResponse<P>> response) {
        if (response.isSuccessful()) {
            OkResponse<P> resp = response.body();
            if (resp != null && resp.getCode() == 0) {
                onRequestSuccess(resp.getData());
            } else if (resp != null) {
                showError(resp.getMsg());
            } else {
                showError(LeSuTongApplication.d().getString(R.string.on_network));
            }
        } else {
            showError(LeSuTongApplication.d().getString(R.string.on_network));
        }

    }

}
