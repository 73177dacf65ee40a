package com.ralvano.etc2mobile.mvp.service.view;

import app.ui.base.BaseView;

/**
 * The verification step as its presenter sees it. step 2: face check failed, 3: passed,
 * 5: the order was submitted (message shown with a link to the order list).
 */
public interface ApplyCardView4 extends BaseView {
    void showHintDialog(int step, String message);
}
