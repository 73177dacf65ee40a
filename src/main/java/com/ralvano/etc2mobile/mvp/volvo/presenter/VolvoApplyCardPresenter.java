package com.ralvano.etc2mobile.mvp.volvo.presenter;

import com.ralvano.etc2mobile.mvp.volvo.view.VolvoApplyCardView;

import app.mvp2.BasePresenter;

/**
 * 沃尔沃办卡-须知页的 presenter：同意须知后开始办卡。
 */
public abstract class VolvoApplyCardPresenter extends BasePresenter<VolvoApplyCardView> {
    /**
     * @param applyCard   是否办卡
     * @param cardType    cardTypeNew ("5" 或 "10")
     * @param channelType 渠道 ("14" 中国移动，空为沃尔沃)
     */
    public abstract void proceedApply(boolean applyCard, String cardType, String channelType);
}
