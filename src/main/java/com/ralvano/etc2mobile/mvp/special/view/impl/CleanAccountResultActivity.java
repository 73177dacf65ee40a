/*
 * Shows the end screen of the account-clearing flow from activity_clean_account_result and hands
 * its two buttons and the back key to a MainNavigationPresenter. The activity keeps no state of
 * its own; each event becomes one presenter call.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import screen.CleanAccountResultView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ixvedor.mobile.R;

import app.carinfo.presenter.MainNavigationPresenter;
import app.ui.view.CarMsgListView;

public class CleanAccountResultActivity extends BaseMvpActivity<CarMsgListView> implements CleanAccountResultView {

    /**
     * Takes no extras, because this screen needs no data from its caller.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, CleanAccountResultActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean_account_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected CarMsgListView createPresenter() {
        return new MainNavigationPresenter();
    }

    /**
     * Clicks arrive through the binding's listeners. An id not listed here falls through the
     * switch and does nothing.
     */
    @OnClick({R.id.btn_back_home, R.id.btn_action1})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_home:
                presenter.hideLoading();
                break;
            case R.id.btn_action1:
                presenter.showEmpty();
                break;
        }
    }

    /**
     * super.onBackPressed is not called, so the back key does not close the screen by default;
     * only the presenter call runs.
     */
    @Override
    public void onBackPressed() {
        presenter.showLoading();
    }
}
