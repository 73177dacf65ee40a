package com.ralvano.etc2mobile.mvp.service.presenter.impl;

import com.ralvano.etc2mobile.mvp.service.presenter.ApplyCardInfoPresenter;

/**
 * Offers the ID document types for field 1; the other fields are plain text.
 */
public class ApplyCardInfoPresenterImpl extends ApplyCardInfoPresenter {
    private static final String[] LICENSE_TYPES = {"身份证", "护照", "军官证"};

    @Override
    protected String[] getOptions(int fieldId) {
        return fieldId == 1 ? LICENSE_TYPES : null;
    }
}
