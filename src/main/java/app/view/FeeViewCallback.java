package app.view;

import com.ralvano.etc2mobile.data.entity.FeeInquiriesInfo;

import app.ui.base.BaseView;

/**
 * Fee inquiry view callbacks; showFeeInfo receives a FeeInquiriesInfo entity to display.
 */
public interface FeeViewCallback extends BaseView {

    void showError(String message);

    void showMessage(String message);

    /**
     * Result of a write run (1 success, other values failures). The confirm screens name it
     * showResult or showWriteResult; Activity.setProgress(int) is final, so no screen can take that
     * name.
     */
    default void showResult(int type) {
        showWriteResult(type);
    }

    default void showWriteResult(int resultType) {
    }

    void setButtonsEnabled(boolean enabled, boolean skipDefault);

    void hideProgress();

    void showDetails();

    void clearInput();

    void onSubmit();

    void showFeeInfo(FeeInquiriesInfo feeInfo);

}
