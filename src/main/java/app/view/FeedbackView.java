package app.view;

import app.ui.base.BaseView;

/**
 * The suggestion form, as its presenter reports the submit.
 */
public interface FeedbackView extends BaseView {
    void showSubmitResult(boolean success, String message);
}
