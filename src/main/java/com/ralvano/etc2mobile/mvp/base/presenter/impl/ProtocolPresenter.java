package com.ralvano.etc2mobile.mvp.base.presenter.impl;

import app.base.BasePresenter2;

/**
 * The presenter of a page that only shows an agreement: the screen itself answers accept or back.
 */
public class ProtocolPresenter<V> extends BasePresenter2<V> {
}
