/*
 * Shows the screen after an exchange-card submission, with one button that opens the order list
 * and one that returns to the home page. `onCreate` runs the base setup and then `initViews`,
 * which sets the layout, binds the two buttons and attaches their click handlers.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ixvedor.mobile.R;

import app.ui.base.BaseView;
import app.base.BasePresenter2;
import app.util.SoftKeyboardResizer;

public class ExchangeCardSubmitStatusCheckActivity extends BaseMvpActivity<BasePresenter2> {

    @BindView(R.id.btn_order_check)
    Button btn_order_check;
    @BindView(R.id.btn_back_home)
    Button btn_back_home;
    @Override
    protected BasePresenter2 createPresenter() {
        return new BasePresenter2<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_card_submit_status;
    }
    private void initViews() {
        // The content view must be set before `ButterKnife.bind`; otherwise the bound buttons
        // would not be found and their listener setup would fail.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        btn_order_check.setOnClickListener(this::onOrderCheckClick);
        btn_back_home.setOnClickListener(this::onBackHomeClick);
        // The keyboard resize helper is installed only on KitKat and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SoftKeyboardResizer.assistActivity(this);
        }
    }

    private void onOrderCheckClick(View view) {
        // Both handlers only start `MainActivity` with a prebuilt intent; this activity is not
        // finished.
        startActivity(MainActivity.orderListIntent(this, 0));
    }

    private void onBackHomeClick(View view) {
        startActivity(MainActivity.homePageIntent(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
}
