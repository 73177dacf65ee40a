package com.ralvano.etc2mobile.mvp.service.view;

import base.FormView;

/**
 * The holder form of the older split apply flow as its presenter sees it.
 */
public interface ApplyCardInfoView extends FormView {
}
