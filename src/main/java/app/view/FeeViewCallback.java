package app.view;

import com.ralvano.etc2mobile.data.entity.FeeInquiriesInfo;

import app.ui.base.BaseView;

/**
 * Fee inquiry view callbacks; showFeeInfo receives a FeeInquiriesInfo entity to display.
 */
public interface FeeViewCallback extends BaseView {

    void showError(String s);

    void showMessage(String s);

    void setProgress(int progress);

    void setButtonsEnabled(boolean enabled, boolean skipDefault);

    void hideProgress();

    void showDetails();

    void clearInput();

    void onSubmit();

    void showFeeInfo(FeeInquiriesInfo feeInfo);

}
