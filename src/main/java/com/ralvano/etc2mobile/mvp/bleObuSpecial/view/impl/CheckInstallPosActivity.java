/*
 * Shows an install-position check screen, reached through start, which stores the caller's
 * business type under the biz_type extra. When the search button is tapped, the type is read back.
 * Type 3 opens ObuConnectActivity in its re_active_first mode. Any other value, including the -1
 * default when the extra is absent, is logged and answered with a failure toast.
 */
package com.ralvano.etc2mobile.mvp.bleObuSpecial.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.util.LxLog;

public class CheckInstallPosActivity extends BaseActivity {
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, CheckInstallPosActivity.class);
        starter.putExtra("biz_type", type);
        context.startActivity(starter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cip_order_sreach_btn) {
            int intExtra = this.getIntent().getIntExtra("biz_type", -1);
            //重新激活
            if (intExtra == 3) {
                ObuConnectActivity.start(this, "re_active_first", true);
            } else {
                LxLog.error("biz type is" + intExtra);
                Toast.makeText(app, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_check_install_pos_2);

        // The action bar and the go_to_shop_tv text also use this listener, but onClick acts only
        // on the search button id.
        findViewById(R.id.cip_order_sreach_btn).setOnClickListener(this);

        ((MyActionBar) findViewById(R.id.action_bar)).setOnActionBarClickListener(this);
        ((TextView) findViewById(R.id.go_to_shop_tv)).setOnClickListener(this);
    }
}
