/*
 * Lists the user's subscriptions ten at a time and handles edit and delete results. The first page
 * is requested in onCreate; later pages are requested when the list's load listener fires, each
 * using the current pageIndex. Each delivered page advances pageIndex: the first page replaces the
 * adapter items, and later pages append to them. hideProgress marks the end of data, showing the
 * empty layout if no first page arrived and otherwise a "no more" toast. Card numbers come from
 * the launching intent and go back to the presenter with each submitted bean.
 */
package com.ralvano.etc2mobile.mvp.traffic.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.ralvano.etc2mobile.data.entity.SubmitSubscriptionBean;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.view.ui.NoScrollWithSwipeListView;
import com.ixvedor.mobile.R;

import subscribe.SubscribeAdapter;
import subscription.SubscriptionListPresenter;
import subscription2.SubmitPresenter;
import subscription3.SubmitResultView;

import java.util.ArrayList;
import java.util.List;

public class SubscribeManageActivity extends BaseMvpActivity<SubmitPresenter> implements SubmitResultView {
    @BindView(R.id.lv_subscribe_manage)
    NoScrollWithSwipeListView subscribeManageLv;
    @BindView(R.id.ll_empty_layout)
    LinearLayout emptyLayoutLL;
    /**
     * Items per requested page, sent with every request.
     */
    private final int pageSize = 10;
    /**
     * Zero-based number of the next page to request; it grows only when a page result arrives.
     */
    private int pageIndex = 0;
    /**
     * Cleared only when the first page arrives through showSubmitList; appended pages do not
     * change it.
     */
    private boolean isListEmpty = true;
    private SubscribeAdapter adapter;
    private ArrayList<String> cardNos;
    @Override
    protected SubmitPresenter createPresenter() {
        return new SubscriptionListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscribe_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null if the launching intent carried no "etcCardNos" extra.
        cardNos = getIntent().getStringArrayListExtra("etcCardNos");
        // The adapter has to exist before the first request, because result callbacks write into
        // it.
        setupList();
        loadFirstPage();
    }

    private void setupList() {
        subscribeManageLv.setOnLoadDataListener(new NoScrollWithSwipeListView.OnLoadDataListener() {
            @Override
            public void onLoad() {
                // Relies on pageIndex already being advanced by the previous result, so the next
                // page is fetched and not the same one again.
                presenter.requestPage(pageIndex, pageSize);
            }
        });
        adapter = new SubscribeAdapter(this,subscribeManageLv);
        subscribeManageLv.setAdapter(adapter);
    }

    private void loadFirstPage() {
        presenter.requestPage(pageIndex, pageSize);
    }

    @Override
    public void showSubmitList(List<SubmitSubscriptionBean> list) {
        // First-page result: advances the page and replaces the adapter contents.
        pageIndex ++;
        isListEmpty = false;
        adapter.setItems(list);
    }

    @Override
    public void showSubscriptions(List<SubmitSubscriptionBean> subscriptions) {
        pageIndex++;
        // Ends the list's loading state before the new items are added.
        subscribeManageLv.loadComplete();
        adapter.appendItems(subscriptions);

    }

    @Override
    public void hideProgress() {
        subscribeManageLv.loadComplete();
        adapter.notifyDataSetChanged();
        // With nothing loaded, the empty layout is shown; otherwise loading stops for good and the
        // list is told there is no more data.
        if (isListEmpty) {
            emptyLayoutLL.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, "没有更多数据啦", Toast.LENGTH_SHORT).show();
            subscribeManageLv.noMoreData();
        }
    }

    @Override
    public void onSubmitResult(boolean isUpdated, SubmitSubscriptionBean bean) {
        // An edit changes the bean in place, so a refresh is enough; a delete removes that bean
        // from the adapter.
        if (isUpdated) {
            adapter.notifyDataSetChanged();
            showToast("修改成功");
        } else {
            adapter.removeItem(bean);
            showToast("删除成功");
        }
    }

    @Override
    public void onSubmitSuccess(SubmitSubscriptionBean subscriptionBean) {
        // Forwards the bean together with the card numbers, which may be null.
        presenter.submitSubscriptions(cardNos,subscriptionBean);
    }

    @Override
    public void onActionBarClick(View view, int action) {
        super.onActionBarClick(view, action);
        // Action 4 opens the add screen; unlike the add screen's own button, it passes no card
        // numbers.
        if (action == 4) {
            Intent intent = new Intent(this, SubscribeAddActivity.class);
            startActivity(intent);
        }
    }
}
