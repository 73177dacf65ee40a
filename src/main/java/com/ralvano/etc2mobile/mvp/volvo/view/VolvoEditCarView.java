package com.ralvano.etc2mobile.mvp.volvo.view;

import com.ralvano.etc2mobile.mvp.service.view.ApplyCarView;

/**
 * 沃尔沃办卡-填写车辆信息页 (the generic vehicle step's view; isOwner of showCheckResult: the owner
 * named on the form is the licence's owner)
 */
public interface VolvoEditCarView extends ApplyCarView {
}
