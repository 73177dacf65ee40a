/*
 * Shows a static no-network explanation under an action bar with a left image, and this activity
 * handles the bar's clicks.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.os.Bundle;

import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

public class NoNetWorkActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_network_desc);
        MyActionBar myActionBar = findViewById(R.id.action_bar);
        myActionBar.setOnActionBarClickListener(this);
        myActionBar.setmLeftImageView(R.drawable.icon_banck);
        myActionBar.setOnActionBarClickListener(this);
    }
}
