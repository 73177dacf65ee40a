/*
 * Keeps the order passed in the orderInfo extra and, when the search button is tapped, opens
 * UploadCarPhotoActivity with that order.
 */
package com.ralvano.etc2mobile.mvp.other.view.impl;

import android.os.Bundle;
import android.view.View;

import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ixvedor.mobile.R;

public class CheckInstallPosActivity extends BaseActivity {
    private OrderInfo orderInfo;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Null when the caller sent no orderInfo extra; the value is passed on as read.
        orderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cip_order_sreach_btn:
                startActivity(UploadCarPhotoActivity.getStartIntent(this, orderInfo));
                break;
        }
    }
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_check_install_pos);
        findViewById(R.id.cip_order_sreach_btn).setOnClickListener(this);
    }
}
