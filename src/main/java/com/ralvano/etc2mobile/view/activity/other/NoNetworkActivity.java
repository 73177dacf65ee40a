/*
 * Shows the no-network layout with this activity handling action-bar clicks, titled with the
 * intent's nonetwork string extra.
 */
package com.ralvano.etc2mobile.view.activity.other;

import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ixvedor.mobile.R;

public class NoNetworkActivity extends BaseActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_no_network);
        actionBar = findViewById(R.id.action_bar);
        actionBar.setOnActionBarClickListener(this);
        actionBar.setTitleText(getIntent().getStringExtra("nonetwork"));
    }
}
