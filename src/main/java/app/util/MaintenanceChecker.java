/*
 * Asks the server whether the feature identified by an action code is under maintenance, passes
 * the answer to a callback and, when it is, shows the server's message in a dialog. checkUpgrade
 * sends the action as a request parameter, and the response handler reports through
 * UpgradeCallback before any dialog appears. A request failure or nonzero error code is reported
 * as true, so callers treat a failed check the same as active maintenance, and a toast explains
 * the failure.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;

import app.session.ApiUrls;
import app.http.HttpRequestDao;
import com.ralvano.etc2mobile.data.b.ApiRequestParams;
import app.http.ResponseObjectCallback;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.MaintenanceUpgradeResult;

import org.apache.http.Header;

public class MaintenanceChecker {
    public Context context;
    /**
     * Sent unchanged as the "action" request parameter.
     */
    public int action;

    public MaintenanceChecker(Context context, int action) {
        this.context = context;
        this.action = action;
    }

    public interface UpgradeCallback {
        void onResult(boolean isUpgrade);
    }

    public void checkUpgrade(final UpgradeCallback callback) {

        ApiRequestParams params = new ApiRequestParams();
        params.put("action", action);
        HttpRequestDao.get2(context, ApiUrls.MAINTENANCE_UPGRADE_URL, params,
                new ResponseObjectCallback<MaintenanceUpgradeResult>(MaintenanceUpgradeResult.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        callback.onResult(true);
                        ToastUtil.showLong(MaintenanceChecker.this.context, "获取数据失败，请稍后重试！");
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, final MaintenanceUpgradeResult response) {
                        // Requires both a zero error code and a parsed body; otherwise the else
                        // branch reports true and toasts the server's error text.
                        if (errorInfo.errorCode == 0 && response != null) {
                            callback.onResult(response.isIsUpgrade());
                            if (response.isIsUpgrade()) {
                                // Falls back to a fixed maintenance notice when the server gives
                                // no message.
                                if (response.getMarkedWords() != null) {
                                    showMessage(response.getMarkedWords());
                                } else {
                                    showMessage("该功能正在维护升级中");
                                }
                            }
                        } else {
                            callback.onResult(true);
                            ToastUtil.showLong(MaintenanceChecker.this.context, errorInfo.errorInfo);
                        }
                    }
                });
    }

    public void showMessage(String strMsg) {
        // The listener passed here dismisses whichever dialog invokes it.
        DialogUtils.createDialogWithNegative(context, "", strMsg, false,
                "确定",
                (dialog, which) -> dismissDialog(dialog, which),
                null, null, null).show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
