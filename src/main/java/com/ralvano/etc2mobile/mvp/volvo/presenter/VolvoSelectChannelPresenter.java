/*
 * Contract for the channel-choice screen: its single operation fetches the channels and reports
 * them to VolvoSelectChannelView.
 */
package com.ralvano.etc2mobile.mvp.volvo.presenter;

import com.ralvano.etc2mobile.mvp.volvo.view.VolvoSelectChannelView;

import app.mvp2.BasePresenter;

/**
 * 沃尔沃办卡-选择渠道页的 presenter：加载可选的办卡渠道。
 */
public abstract class VolvoSelectChannelPresenter extends BasePresenter<VolvoSelectChannelView> {
    public abstract void loadCustomsChannel();
}
