/*
 * Confirmation screen shown after an order is submitted, whose layout is chosen by the
 * "receiveType" intent extra. Leaving it through action-bar position 1 or the back key opens
 * OrderActivity and finishes. The order-list button asks the presenter to open the list and then
 * finishes.
 */
package com.ralvano.etc2mobile.mvp.other.view.impl;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderActivity;
import com.ixvedor.mobile.R;

import contract.OrderPresenter;

import app.presenter2.OrderActivityPresenter;

import view.PlaceholderView;

public class SubmitOrderResultActivity extends BaseMvpActivity<OrderPresenter> implements PlaceholderView {

    @Override
    protected int getLayoutId() {

        // "2", and any unrecognised or missing value, fall back to the same layout; only "1" and
        // "3" pick their own, so a null extra gives activity_order_activite_sure.
        String receiveType = getIntent().getStringExtra("receiveType");

        // Calling equals on the literal keeps a missing extra (null) from throwing.
        if("2".equals(receiveType)){
            return R.layout.activity_order_activite_sure;
        } else if("1".equals(receiveType)){
            return R.layout.activity_order_activite_go_hall_sure;
        } else if("3".equals(receiveType)){
            return R.layout.activity_order_modify_sure;
        }
        return R.layout.activity_order_activite_sure;
    }

    @Override protected OrderPresenter createPresenter() {
        return new OrderActivityPresenter();
    }

    @Override public void onActionBarClick(View view, int position) {
        // Any other position does nothing.
        if (position == 1) {
            launch(new Intent(this, OrderActivity.class));
            finish();
        }
    }

    @OnClick(R.id.btn_go_order_list)
    public void onClick(View v) {
        if (v.getId() == R.id.btn_go_order_list) {
            presenter.openOrderList();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and replaced by opening the order screen, so the system's
        // default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            launch(new Intent(this, OrderActivity.class));
            finish();
            return true;
        }
        // Other keys are left to the system.
        return super.onKeyDown(keyCode, event);
    }
}
