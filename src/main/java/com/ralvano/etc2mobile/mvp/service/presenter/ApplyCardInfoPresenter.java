package com.ralvano.etc2mobile.mvp.service.presenter;

import com.ralvano.etc2mobile.mvp.service.view.ApplyCardInfoView;

import app.mvp2.BasePresenter;

/**
 * The holder form of the older split apply flow (ApplyCardInfoActivity): a form presenter whose
 * field 1 is the licence (ID document) type chosen from a sheet.
 */
public abstract class ApplyCardInfoPresenter extends BasePresenter<ApplyCardInfoView> {
}
