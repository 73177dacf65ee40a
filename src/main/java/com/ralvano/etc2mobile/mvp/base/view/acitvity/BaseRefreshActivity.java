/*
 * Activity base that fixes the layout to activity_base_refresh and returns no presenter from
 * createPresenter.
 */
package com.ralvano.etc2mobile.mvp.base.view.acitvity;

import com.ixvedor.mobile.R;

import app.ui.base2.UntypedView;

public abstract class BaseRefreshActivity extends BaseMvpActivity<UntypedView> {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_refresh;
    }

    @Override
    protected UntypedView createPresenter() {
        return null;
    }
}
