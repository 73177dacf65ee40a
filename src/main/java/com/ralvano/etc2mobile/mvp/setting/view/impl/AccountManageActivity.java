/*
 * Shows a list of account actions supplied by the presenter and forwards taps to it. onCreate
 * builds an adapter that fills each row's title, state text and arrow visibility, and calls
 * presenter.initialize; showActionList replaces the adapter's contents. startMobileNoActivity
 * opens the mobile-number screen with request 101, and a RESULT_OK return initializes the
 * presenter again so the list refreshes.
 */
package com.ralvano.etc2mobile.mvp.setting.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.ralvano.etc2mobile.data.entity.ViewSimpleItemInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ixvedor.mobile.R;

import java.util.ArrayList;

import app.presenter4.SingleIntPresenter;

import mvpview.AccountManageView;

import presenterimpl.AccountManagePresenterImpl;

import adapter.AccountListAdapter;
import adapter.ViewHolder;

public class AccountManageActivity extends BaseMvpActivity<SingleIntPresenter> implements AccountManageView, AdapterView.OnItemClickListener{

    @BindView(R.id.list_actions)
    ListView mListActions;

    private AccountListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_manage;
    }

    @Override
    protected SingleIntPresenter createPresenter() {
        return new AccountManagePresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty ViewStub header takes list position 0, so every adapter item sits one position
        // later in the ListView.
        mListActions.addHeaderView(new ViewStub(this));
        adapter = new AccountListAdapter<ViewSimpleItemInfo>(app, R.layout.item_single) {
            @Override
            protected void convert(ViewHolder helper, ViewSimpleItemInfo item) {
                helper.setText(R.id.text_title, item.title);
                helper.setText(R.id.text_content, item.state);
                helper.setVisible(R.id.image_into, item.arrowFlag);

            }
        };
        mListActions.setAdapter(adapter);
        mListActions.setOnItemClickListener(this);
        presenter.initialize();

    }

    @Override
    public void onItemClick(AdapterView<?> parent,View view,int position,long id){
        // 第0项为列表头
        if (position!=0){
            // Removes the header offset: tapping the first item (position 1) sends index 0, and
            // taps on the header are ignored.
            presenter.onIntInput(position-1);
        }

    }

    @Override
    public void showActionList(ArrayList<ViewSimpleItemInfo> list) {
        adapter.replaceAll(list);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // Runs only after the mobile-number screen reports success, so the shown state is
            // reloaded.
            presenter.initialize();
        }
    }

    @Override
    public void startMobileNoActivity() {
        startActivityForResult(new Intent(app, AccountMobileNoActivity.class), 101);

    }
}
