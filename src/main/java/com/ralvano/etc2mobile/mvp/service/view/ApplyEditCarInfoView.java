package com.ralvano.etc2mobile.mvp.service.view;

/**
 * The Beijing bank vehicle step as its presenter sees it: the generic vehicle step's view, whose
 * check result carries no separate owner flag.
 */
public interface ApplyEditCarInfoView extends ApplyCarView {
    void showCheckResult(boolean passed);

    @Override
    default void showCheckResult(boolean checkResult, boolean isCarUser) {
        showCheckResult(checkResult);
    }
}
