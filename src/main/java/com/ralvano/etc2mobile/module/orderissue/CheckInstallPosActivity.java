/*
 * Shows the install-position check screen for an order and, when its search button is tapped,
 * moves on to the vehicle photo upload screen with the same order. The order arrives as a
 * serializable extra under the key that newIntent writes, and initData reads it back.
 */
package com.ralvano.etc2mobile.module.orderissue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ixvedor.mobile.R;

public class CheckInstallPosActivity extends BaseActivity {
    private OrderInfo orderInfo;

    public static Intent newIntent(Context context, OrderInfo info) {
        return new Intent(context, CheckInstallPosActivity.class)
                .putExtra("orderInfo", info);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        orderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
    }

    @Override
    public void onClick(View v) {
        // The order is passed on unchanged; if the extra was missing it is null here, and the next
        // screen then loads no vehicles.
        if (v.getId() == R.id.cip_order_sreach_btn) {
            startActivity(UploadCarPhotoActivity.newIntent(this, orderInfo));
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_check_install_pos);
        actionBar = findViewById(R.id.action_bar);
        actionBar.setOnActionBarClickListener(this);
        findViewById(R.id.cip_order_sreach_btn).setOnClickListener(this);
    }
}
