package com.ralvano.etc2mobile.mvp.service.presenter.impl;

import com.ralvano.etc2mobile.mvp.service.presenter.ApplyCardAudioPresenter;

/**
 * The audio step's presenter: face check and submission as in ApplyCardPresenterImpl3.
 */
public class ApplyCardAudioPresenterImpl extends ApplyCardPresenterImpl3 implements ApplyCardAudioPresenter {
}
