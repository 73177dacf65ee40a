package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.content.Context;
import android.content.Intent;

import com.ralvano.etc2mobile.data.entity.ApplyCardInstallWayConfigInfo;
import com.ralvano.etc2mobile.mvp.tjapplycard.view.impl.ApplyCardInstallWayTJActivity;

import app.presenter3.ApplyCardPresenter;
import presenter.BaseApplyPresenter;

/**
 * 申领ETC卡：配送方式页面 (generic apply flows: Beijing / HuaXia bank, video check). The screen of
 * ApplyCardInstallWayTJActivity under this name: ApplyCardInstallWayActivity_ViewBinding binds the
 * same views into its fields, and app.presenter3.ApplyCardPresenter drives it, submitting through
 * ApplyCardService.SUBMIT_ORDER.
 */
public class ApplyCardInstallWayActivity extends ApplyCardInstallWayTJActivity {

    /**
     * The extra keys "configInfo" and "isTjgh" must match the ones read in initData.
     */
    public static Intent newIntent(Context context, ApplyCardInstallWayConfigInfo configInfo, boolean tjghMode) {
        Intent intent = new Intent(context, ApplyCardInstallWayActivity.class);
        intent.putExtra("configInfo", configInfo);
        intent.putExtra("isTjgh", tjghMode);
        return intent;
    }

    public static Intent getLaunchIntent(Context context, ApplyCardInstallWayConfigInfo configInfo, boolean tjghMode) {
        return newIntent(context, configInfo, tjghMode);
    }

    @Override
    protected BaseApplyPresenter createPresenter() {
        return new ApplyCardPresenter();
    }
}
