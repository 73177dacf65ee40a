/*
 * Lists the screen operations a presenter can call: launching other screens, finishing with a
 * result, messages, loading and progress indicators, and dialogs. Several groups overlap in
 * purpose under different names (launch, startActivity and startPage; showLoadingDialog,
 * showLoading and showProgress; finishWithResult and setResultAndFinish), so an implementing
 * screen must supply each one.
 */
package app.ui.base;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * What a presenter may ask of its screen: launch others, finish, show messages and loading.
 */
public interface BaseView {
    void launch(Intent intent);

    void launch(Intent intent, boolean isFinishLastActivity);

    void launchForResult(Intent intent, int requestCode);

    void finishWithResult(int resultCode);

    void finishWithResult(int resultCode, Intent intent);

    void showMessage(String msg);

    void showLoadingDialog();

    void showLoadingDialog(String msg, boolean cancelable);

    void hideLoadingDialog();

    void startActivity(Intent intent);

    void startPage(Intent intent);

    void launchActivityForResult(Intent intent, int requestCode);

    void setResultAndFinish(int resultCode, Intent intent);

    void showToast(String msg);

    void showError(String msg);

    void showLoading();

    void showLoading(String msg, boolean cancelable);

    void hideLoading();

    void showProgress();

    void showProgress(String msg, boolean cancelable);

    void dismissProgress();

    void showProgressDialog(String msg, boolean cancelable);

    /**
     * Each button text pairs with the listener that follows it, and the cancel listener covers the
     * dialog being cancelled rather than closed by a button.
     */
    void showAlertDialog(String title, String message, boolean backTouchable, String positiveText,
                         DialogInterface.OnClickListener positiveListener, String negativeText,
                         DialogInterface.OnClickListener negativeListener,
                         DialogInterface.OnCancelListener onCancelListener);
}
