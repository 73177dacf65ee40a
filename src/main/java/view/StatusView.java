/*
 * Declares view callbacks for a count, a payment result with code and page index, prompts, submit
 * enabling and item checks.
 */
package view;

import app.ui.base.BaseView;

public interface StatusView extends BaseView {
    void showCount(int count);
    void showPayResult(int code, String message, int pageIndex);
    void showPrompt(String prompt);
    void setSubmitEnabled(boolean enable);
    void setItemChecked(int position, boolean isChecked);
}
