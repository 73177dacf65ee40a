/*
 * Callbacks that show a QR bitmap, a result with an expiry flag, or an error code with a message.
 */
package app.view3;

import android.graphics.Bitmap;

import app.ui.base.BaseView;

public interface QrView extends BaseView {
    void showQrCode(Bitmap bitmap);

    void showQrResult(boolean expired, Bitmap qrUrl, String tag);

    void showQrError(int errorCode, String message);
}
