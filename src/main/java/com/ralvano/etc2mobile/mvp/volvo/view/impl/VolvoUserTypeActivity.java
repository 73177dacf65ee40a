/*
 * Asks whether the applicant is a person or a company, records the choice as the accountHolderType
 * preference, and opens VolvoApplyCardAttentionActivity. The card type and channel type given to
 * startTargetActivity travel as extras and are forwarded unchanged to that next screen. initLayout
 * wires both rows and the action bar to this activity, and its onClick does the storing and the
 * launching.
 */
package com.ralvano.etc2mobile.mvp.volvo.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.util.PreferenceUtil;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;

public class VolvoUserTypeActivity extends BaseActivity {

    /**
     * Values written to the accountHolderType preference: 0 for a personal holder and 1 for a
     * company.
     */
    public static final int USER_TYPE_PERSONAL = 0;
    public static final int USER_TYPE_COMPANY = 1;

    /**
     * Starts the screen from any context with the two extras that onClick later forwards.
     */
    public static void startTargetActivity(Context context, String cardTypeNew, String channelType) {
        Intent intent = new Intent(context, VolvoUserTypeActivity.class);
        intent.putExtra("cardTypeNew", cardTypeNew);
        intent.putExtra("channelType", channelType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and initLayout looks up its views by id inside
        // this content view.
        setContentView(R.layout.activity_volvo_user_type);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayout() {
        RelativeLayout rlPersonal = (RelativeLayout) findViewById(R.id.volvo_user_type_personal);
        RelativeLayout rlCompany = (RelativeLayout) findViewById(R.id.volvo_user_type_company);
        MyActionBar actionBar = (MyActionBar) findViewById(R.id.action_bar);

        rlPersonal.setOnClickListener(this);
        rlCompany.setOnClickListener(this);
        actionBar.setOnActionBarClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The forward intent is built before the switch and carries the two extras this screen was
        // started with. A click on any other view id builds it but starts nothing.
        Intent intent = new Intent(this, VolvoApplyCardAttentionActivity.class);
        intent.putExtra("cardTypeNew", getIntent().getStringExtra("cardTypeNew"));
        intent.putExtra("channelType", getIntent().getStringExtra("channelType"));
        switch (view.getId()) {
            case R.id.volvo_user_type_personal:
                // The choice is written to the preference before startActivity is called.
                PreferenceUtil.putInt(LeSuTongApplication.getContext(), "accountHolderType", USER_TYPE_PERSONAL);
                startActivity(intent);
                break;
            case R.id.volvo_user_type_company:
                PreferenceUtil.putInt(LeSuTongApplication.getContext(), "accountHolderType", USER_TYPE_COMPANY);
                startActivity(intent);
                break;
        }
    }
}
