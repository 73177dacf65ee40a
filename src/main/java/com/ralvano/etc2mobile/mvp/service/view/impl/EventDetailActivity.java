/*
 * Shows promotional events in a pull-to-refresh list and lets the user join one with chosen card
 * numbers. With no eventOrderId extra, it loads the CARD_READER list and supports pull-down
 * refresh; with one, it asks the presenter for that id and disables refreshing. The presenter
 * reports back through showEvents, showEventEmpty, showEventCount and showEventOptions. A content
 * click needs a logged-in account: otherwise login is started for a result, and the same load is
 * retried after a successful return.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.EventInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvedor.mobile.R;

import app.session.AppSession;

import java.util.ArrayList;

import app.list.EventAdapter;

import presenter.EventDetailPresenter;

import app.presenter3.JoinEventPresenter;

import app.view3.EventView;

import app.util.DialogUtils;

public class EventDetailActivity extends BaseMvpActivity<EventDetailPresenter> implements EventView, EventAdapter.OnItemContentClickListener {
    /**
     * Created on the first showEvents call and reused afterwards.
     */
    private EventAdapter listAdapter;
    /**
     * Holds the value from the last content click, so it survives the round trip through
     * LoginActivity.
     */
    private String cardNo;
    /**
     * Set to -1 when the intent has no eventOrderId; this value chooses both the load path and the
     * refresh mode.
     */
    private int eventOrderId;
    @BindView(R.id.abnormal_view)
    AbnormalView mAbnormalView;
    @BindView(R.id.refresh_listview)
    PullToRefreshListView mListView;

    @Override
    public void showEvents(ArrayList<EventInfo> items, boolean joined) {
        this.mAbnormalView.setVisibility(View.GONE);
        // configure receives the joined flag only on this first call; later results replace the
        // items but keep the flag from the first load.
        if (this.listAdapter == null) {
            this.listAdapter = new EventAdapter();
            this.listAdapter.setItems(items);
            this.listAdapter.configure(joined, this);
            this.listAdapter.setOnItemContentClickListener(this);
            this.mListView.setAdapter(this.listAdapter);
        } else {
            this.listAdapter.setItems(items);
        }
        // Ends the pull-to-refresh indicator after both the first load and later ones.
        this.mListView.onRefreshComplete();
    }

    @Override
    public void showEventEmpty() {
        // The button handler is empty, so tapping the button just closes the dialog.
        DialogUtils.createSimpleDialog(this, "抱歉，您尚未达标呦。请仔细阅读活动内容，感谢您的参与。", "我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    @Override
    public void onContentClick(String position) {
        this.cardNo = position;
        // A null accountInfo means nobody is logged in; request code 101 is matched again in
        // onActivityResult.
        if (AppSession.accountInfo == null) {
            startActivityForResult(new Intent(this, LoginActivity.class), 101);
        } else {
            this.presenter.loadJoinInfo(position);
        }
    }

    @Override
    public void showEventOptions(ArrayList<String> items, final String prize) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("卡号选择");
        // Tracks checked labels in the order they were checked; unchecking removes the first equal
        // string.
        final ArrayList<String> selected = new ArrayList<String>();
        int size = items.size();
        final String[] itemList = new String[size];
        // Every entry starts unchecked.
        boolean[] itemTag = new boolean[size];
        for (int i = 0; i < size; i++) {
            itemTag[i] = false;
            itemList[i] = items.get(i);
        }
        builder.setMultiChoiceItems(itemList, itemTag, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean b) {
                if (b) {
                    selected.add(itemList[which]);
                } else {
                    selected.remove(itemList[which]);
                }
            }
        });
        final ArrayList<String> arrayList = selected;
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            String message = "你选择了：";

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With nothing checked, the dialog closes without calling the presenter.
                if (arrayList.size() > 0) {
                    EventDetailActivity.this.presenter.openEventFill(arrayList, prize);
                }
            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads, so a cancelled login does nothing. It relies on cardNo set in
        // onContentClick.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            this.presenter.loadJoinInfo(this.cardNo);
        }
    }

    @OnClick({R.id.abnormal_view})
    public void onClick(View v) {
        if (v.getId() == R.id.abnormal_view) {
            // Tapping the abnormal view retries the same load that runs at startup.
            loadEvents();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("优惠活动"); // the shared layout's bar has no title of its own
        // The inflated layout is added as a list footer, with footer dividers turned off.
        final View footer = LayoutInflater.from(this).inflate(R.layout.activity_event_detail, null);
        this.mListView.getRefreshableView().addFooterView(footer);
        this.mListView.getRefreshableView().setFooterDividersEnabled(false);
        this.mAbnormalView.setVisibility(View.GONE);
        this.eventOrderId = getIntent().getIntExtra("eventOrderId", -1);
        if (this.eventOrderId == -1) {
            this.mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            this.mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                // Only pull-from-start is enabled, so this callback has nothing to do.
                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                }

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                    EventDetailActivity.this.loadEvents();
                }
            });
        } else {
            this.mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // The initial load runs on every create, whatever the refresh mode.
        loadEvents();
    }

    @Override
    public void showEventCount(int event) {
        // The count is passed to the abnormal view as its error type.
        this.mAbnormalView.setErrorType(event);
    }

    @Override
    protected EventDetailPresenter createPresenter() {
        return new JoinEventPresenter();
    }

    /**
     * Startup, pull-down refresh and the abnormal-view tap all load through here.
     */
    public void loadEvents() {
        if (this.eventOrderId == -1) {
            this.presenter.loadEvents("CARD_READER");
        } else {
            this.presenter.onTabSelected(this.eventOrderId);
        }
    }

    @Override
    protected int getLayoutId() {
        // The shared refresh layout must contain refresh_listview and abnormal_view, because the
        // binding requires both.
        return R.layout.activity_base_refresh;
    }
}
