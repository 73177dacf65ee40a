package com.ralvano.etc2mobile.mvp.service.view;

import app.ui.base.BaseView;

/**
 * The batch vehicle list as its presenter sees it.
 */
public interface ApplyCardListView extends BaseView {
}
