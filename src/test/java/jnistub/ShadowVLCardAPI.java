/*
 * Replaces each native method of VLCardAPI listed here with a call into AndroidVLCard, or with a
 * fixed value. Kernel init and uninit are passed through. Every recognition, line detection,
 * licence type and platform query gets AndroidVLCard.notInitialized(), and every text query gets
 * AndroidVLCard.emptyText(). The recognition methods never fill in a result, whatever image or
 * file they are given.
 */
package jnistub;

import android.content.Context;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;

import com.telnero.VL.VLCardAPI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Host binding: VLCardAPI's native methods answer from the libAndroidVLCard stand-in. */
@Implements(VLCardAPI.class)
public class ShadowVLCardAPI {

    /**
     * Only the licence directory and path reach kernalInit; the app name, memory, performance
     * setting, telephony manager and context are dropped.
     */
    @Implementation
    protected int VLKernalInit(String licDir, String licPath, String appName, int memory, int perf,
                               TelephonyManager tm, Context ctx) {
        return AndroidVLCard.kernalInit(licDir, licPath);
    }

    @Implementation
    protected void VLKernalUnInit() {
        AndroidVLCard.kernalUnInit();
    }

    /**
     * The photo, bitmap and file recognisers, in both their plain and DP forms, answer with the
     * same not-initialised code whatever the input.
     */
    @Implementation
    protected int VLRecognizePhoto(byte[] image, int timeout) {
        return AndroidVLCard.notInitialized();
    }

    @Implementation
    protected int VLRecognizeDPPhoto(byte[] image, int timeout) {
        return AndroidVLCard.notInitialized();
    }

    @Implementation
    protected int VLDetectLine(byte[] image, int width, int height, int[] upDown, int[] leftRight) {
        return AndroidVLCard.notInitialized();
    }

    @Implementation
    protected int VLDPDetectLine(byte[] image, int width, int height, int[] upDown, int[] leftRight) {
        return AndroidVLCard.notInitialized();
    }

    @Implementation
    protected int VLRecognizeImageFileW(String filePath) {
        return AndroidVLCard.notInitialized();
    }

    @Implementation
    protected int VLRecognizeDPImageFile(String filePath) {
        return AndroidVLCard.notInitialized();
    }

    @Implementation
    protected int VLRecognizeBitmapImage(Bitmap image) {
        return AndroidVLCard.notInitialized();
    }

    @Implementation
    protected int VLRecognizeDPBitmapImage(Bitmap image) {
        return AndroidVLCard.notInitialized();
    }

    /**
     * Result fields, end time and version strings all come back as AndroidVLCard's empty text.
     */
    @Implementation
    protected String VLGetResult(int index) {
        return AndroidVLCard.emptyText();
    }

    @Implementation
    protected String VLGetDPResult(int index) {
        return AndroidVLCard.emptyText();
    }

    @Implementation
    protected String VLGetEndTime() {
        return AndroidVLCard.emptyText();
    }

    @Implementation
    protected String VLGetVersionInfo() {
        return AndroidVLCard.emptyText();
    }

    @Implementation
    protected String VLGetLicVersion() {
        return AndroidVLCard.emptyText();
    }

    @Implementation
    protected int VLGetLicType() {
        return AndroidVLCard.notInitialized();
    }

    @Implementation
    protected int VLGetPlatForm() {
        return AndroidVLCard.notInitialized();
    }

    @Implementation
    protected int VLGetLicProductCount() {
        // Zero licensed products, returned directly rather than from AndroidVLCard.
        return 0;
    }
}
