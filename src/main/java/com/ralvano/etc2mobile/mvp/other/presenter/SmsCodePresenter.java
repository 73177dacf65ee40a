package com.ralvano.etc2mobile.mvp.other.presenter;

import com.ralvano.etc2mobile.mvp.other.view.SmsCodeView;

import app.base.BasePresenter2;

/**
 * Sends an SMS code to a phone and checks the code typed back.
 */
public abstract class SmsCodePresenter extends BasePresenter2<SmsCodeView> {

    public abstract void init(int userType, String mobileNo, String verifyToken, int businessType, int version);

    public abstract void onEditTextChanged(int type, String text);

    public abstract void requestSmsCode();

    public abstract void verifySmsCode(String code);
}
