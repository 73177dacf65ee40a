package com.ralvano.etc2mobile.mvp.volvo.view;

import app.ui.base.BaseView;

/**
 * 沃尔沃办卡-须知页
 */
public interface VolvoApplyCardView extends BaseView {
}
