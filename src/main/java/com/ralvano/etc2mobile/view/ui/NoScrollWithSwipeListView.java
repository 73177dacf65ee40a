/*
 * List view that loads more rows when it is scrolled to the bottom, and that leaves touches to a
 * row that is being slid open. onScroll records where the visible window ends. Once scrolling
 * stops, onScrollStateChanged compares that with the item count, shows the footer spinner and
 * calls the load listener two seconds later. The caller must call loadComplete after loading to
 * allow the next load, or noMoreData to drop the footer and stop loading for good. Rows report
 * their slide state through onItemSlide.
 */
package com.ralvano.etc2mobile.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ralvano.etc2mobile.view.ui.banner.WeakHandler;
import com.ixvedor.mobile.R;

/**
 * 重写listview使得
 * 1.item可以侧滑删除功能
 * 2.下拉到底部加载更多数据
 */
public class NoScrollWithSwipeListView extends ListView implements SlideLayout.OnItemSlideListener,
        AbsListView.OnScrollListener {
    /**
     * True while a row reports being slid, and set only by onItemSlide.
     */
    private boolean flag;
    private WeakHandler handler = new WeakHandler();
    private boolean noMoreData = false;
    View footer;
    int lastVisibleItem;
    int totalItemCount;

    boolean isLoading;

    OnLoadDataListener onLoadDataListener;

    public NoScrollWithSwipeListView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        footer = LayoutInflater.from(context).inflate(R.layout.view_load_more_foot, null);
        // The spinner part starts hidden and is shown only while a load is pending.
        footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
        addFooterView(footer);
        // The list listens to its own scrolling, so any other scroll listener set later replaces
        // this one and disables loading more.
        setOnScrollListener(this);
    }

    /**
     * 加载完成，隐藏进度条
     */
    public void loadComplete() {
        isLoading = false;
        footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
    }

    public void noMoreData() {
        this.removeFooterView(footer);
        noMoreData = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (flag) {
            /** flag为true表示正有一个item处于侧滑状态*/
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onItemSlide(boolean isSlide) {
        flag = isSlide;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index just past the last visible row, so a first row of 5 with 5 rows visible gives 10.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滑到底部，并且停止滚动
        if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_IDLE) {
            // isLoading blocks repeated triggers until loadComplete is called, and noMoreData
            // blocks them permanently.
            if (!isLoading && !noMoreData) {
                isLoading = true;
                footer.findViewById(R.id.load_layout).setVisibility(View.VISIBLE);
                if (onLoadDataListener != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onLoadDataListener.onLoad();
                        }
                    }, 2000);
                }
            }
        }
    }

    public void setOnLoadDataListener(OnLoadDataListener onLoadDataListener) {
        this.onLoadDataListener = onLoadDataListener;
    }

    public NoScrollWithSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NoScrollWithSwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    /**
     * 载入数据回调接口
     */
    public interface OnLoadDataListener {
        /** 加载将要显示的数据*/
        void onLoad();
    }
}
