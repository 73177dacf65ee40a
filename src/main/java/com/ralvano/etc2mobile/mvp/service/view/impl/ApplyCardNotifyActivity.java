package com.ralvano.etc2mobile.mvp.service.view.impl;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ixvedor.mobile.R;

import app.base.BasePresenter2;

/**
 * 办卡须知: the notice shown before a Hebei application starts. Step 1 opens it for request 666
 * and goes on whatever it returns; the button confirms with RESULT_OK.
 */
public class ApplyCardNotifyActivity extends BaseMvpActivity<BasePresenter2> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_card_notify;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return new BasePresenter2<>();
    }

    @Override
    protected void initData() {
        setActionBarTitle("办卡须知");
        findViewById(R.id.btn_next).setOnClickListener(view -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}
