/*
 * Callbacks for an RFID screen: they show config, the coupon check, the result and the list. They
 * also handle photo options and show images by index. Messages carry an error code, and the view
 * can be enabled or disabled.
 */
package app.view3;

import android.net.Uri;

import com.ralvano.etc2mobile.data.entity.ApplyRfidInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.CheckCoupunBean;

import java.util.List;

import app.ui.base.BaseView;

public interface RfidView extends BaseView {
    void showRfidConfig(ApplyRfidInstallWayConfigInfo configInfo);

    void showRfidCheck(CheckCoupunBean checkCoupunBean);

    void showRfidResult(boolean success, String tag);

    void showRfidList(List<String> rfidList);

    void handlePhotoOption(String option, int requestCode);

    void setRfidEnabled(boolean enabled);

    void showTipsShade();

    /**
     * index tells which image slot the picked photo fills.
     */
    void showRfidImage(Uri path, int index);

    void showRfidMessage(String message, int errorCode);

    void showRfidError(String message);

}
