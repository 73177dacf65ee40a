package mvpview;

import app.ui.base.BaseView;

/**
 * The new-phone screen: the number field, its SMS check and the result of the change.
 */
public interface AccountUpdateMobileNoView extends BaseView {
    void setDeleteVisible(int position, boolean enabled);

    void clearInput(int position);

    void setNextEnabled(boolean enabled);

    void showMobileNo(String mobileNo);

    void startVerifySmsCode(int type, String mobileNo, String id, int codeType);

    void onUpdateResult(boolean success, String message);
}
