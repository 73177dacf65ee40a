/*
 * Gathers device, OS, screen, carrier, locale and app-version details into a DeviceInfo through
 * getDeviceInfo, which calls one helper per field. Several helpers return an empty string or a
 * fixed value instead of failing when a value is unavailable. getDeviceId also keeps a generated
 * id in the preferences, and two methods compare the running API level with Android Q.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.ralvano.etc2mobile.data.entity.DeviceInfo;

import java.util.Locale;
import java.util.UUID;

public class DeviceUtils {


    static String getOsName() {
        return "Android";
    }

    static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }


    /**
     * Any failure, including a null window service, is caught and yields an empty string;
     * otherwise the result reads like "1080x1920" in pixels.
     */
    static String getResolution(Context context) {
        String resolution;
        try {
            WindowManager wm = (WindowManager) (context.getSystemService(Context.WINDOW_SERVICE));
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            resolution = metrics.widthPixels + "x" + metrics.heightPixels;

        } catch (Throwable t) {
            Log.i("DeviceUtils", "Device resolution cannot be determined");
            resolution = "";
        }
        return resolution;
    }

    /**
     * The version name comes from this app's own package info; if the package lookup fails, a
     * fixed version string is returned.
     */
    static String getAppVersion(Context context) {
        String appVersionString;
        try {
            appVersionString = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.i("DeviceUtils", "No app version found");
            appVersionString = "1.0.77";
        }
        return appVersionString;
    }

    /**
     * An absent telephony service or an empty or null operator name both give "".
     */
    static String getCarrierName(Context context) {
        String carrierName = "";
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            carrierName = manager.getNetworkOperatorName();
        }

        if (carrierName == null || carrierName.length() == 0) {
            carrierName = "";
            Log.i("DeviceUtils", "No carrier found");
        }
        return carrierName;
    }

    /**
     * An id made once per installation and kept in the preferences. (Context.getDeviceId()
     * has another meaning since API 34, so the Application cannot hold this one.)
     */
    public static String getDeviceId() {
        // An empty stored value counts as missing, so a new id is made and saved; later calls
        // return the saved id.
        String deviceId = PrefsHelper.getStringOrDefault("deviceId", "");
        if (deviceId.isEmpty()) {
            // A random UUID without its four dashes gives 32 hex characters.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            PrefsHelper.putString("deviceId", deviceId);
        }
        return deviceId;
    }

    static String getLocale() {
        Locale locale = Locale.getDefault();
        // For example "en_US"; with no country set the result ends in "_", such as "en_".
        return locale.getLanguage() + "_" + locale.getCountry();
    }


    static String getDensityBucket(Context context) {

        String densityBucket;

        // Only the exact densityDpi values listed match; a device at, say, 420 dpi falls to the
        // default.
        switch (context.getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                densityBucket = "LDPI";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                densityBucket = "MDPI";
                break;
            case DisplayMetrics.DENSITY_TV:
                densityBucket = "TVDPI";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                densityBucket = "HDPI";
                break;

            case DisplayMetrics.DENSITY_400:
                densityBucket = "XMHDPI";
                break;

            case DisplayMetrics.DENSITY_XHIGH:
                densityBucket = "XHDPI";
                break;

            case DisplayMetrics.DENSITY_XXHIGH:
                densityBucket = "XXHDPI";
                break;

            case DisplayMetrics.DENSITY_XXXHIGH:
                densityBucket = "XXXHDPI";
                break;

            default:
                // other densities map to an empty string
                densityBucket = "";
                break;
        }

        return densityBucket;
    }

    private static String getBrand() {
        return Build.BRAND;
    }

    static String getModel() {
        return Build.MODEL;
    }
    /**
     * Collects information about the current device.
     *
     * @param context
     * @return the device information
     */
    public static DeviceInfo getDeviceInfo(Context context) {
        // getDeviceId may write to the preferences on first use; the other fields are read fresh
        // on each call.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.deviceId = getDeviceId();
        deviceInfo.device = getModel();
        deviceInfo.oS = getOsName();
        deviceInfo.oSVersion = getOsVersion();
        deviceInfo.carrier = getCarrierName(context);
        deviceInfo.resolution = getResolution(context);
        deviceInfo.density = getDensityBucket(context);
        deviceInfo.locale = getLocale();
        deviceInfo.appVersion = getAppVersion(context);
        deviceInfo.brand = getBrand();

        return deviceInfo;
    }

    /**
     * Q is API level 29; this is true on Q itself, while isAboveQ below is true only from API 30.
     */
    public static boolean isQOrLater() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q);
    }
    public static boolean isAboveQ() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q);
    }
}
