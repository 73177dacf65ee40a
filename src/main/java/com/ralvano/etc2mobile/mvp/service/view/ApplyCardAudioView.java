package com.ralvano.etc2mobile.mvp.service.view;

/**
 * The audio step as its presenter sees it (steps as in ApplyCardView4).
 */
public interface ApplyCardAudioView extends ApplyCardView4 {
}
