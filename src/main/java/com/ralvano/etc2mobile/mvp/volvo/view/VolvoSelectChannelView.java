/*
 * View contract for the channel step, which receives its ApplyVolvoCardTypeInfoBean list through
 * showCustomsChannel.
 */
package com.ralvano.etc2mobile.mvp.volvo.view;

import com.ralvano.etc2mobile.data.entity.ApplyVolvoCardTypeInfoBean;

import java.util.List;

import app.ui.base.BaseView;

/**
 * 沃尔沃办卡-选择渠道页
 */
public interface VolvoSelectChannelView extends BaseView {
    void showCustomsChannel(List<ApplyVolvoCardTypeInfoBean> channels);
}
