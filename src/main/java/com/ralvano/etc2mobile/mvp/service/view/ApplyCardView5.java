package com.ralvano.etc2mobile.mvp.service.view;

/**
 * The HuaXia bank vehicle step as its presenter sees it (the same as the Beijing bank step's).
 */
public interface ApplyCardView5 extends ApplyEditCarInfoView {
}
