package com.ralvano.etc2mobile.mvp.service.presenter;

/**
 * Audio-notice step of an application (ApplyCardAudioActivity): the same face check and
 * submission as the verification step.
 */
public interface ApplyCardAudioPresenter extends ApplyCardPresenter3 {
}
