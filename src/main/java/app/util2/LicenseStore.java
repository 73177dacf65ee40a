/*
 * Writes one licence report into a private preferences file. Every key is prefixed with the
 * licence file name, so the reports of several files sit side by side, and a second save for the
 * same file overwrites its earlier values.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import app.license.LicenseInfo;

/**
 * Keeps the last licence report of a recognition kernel, per licence file, in shared preferences.
 */
public class LicenseStore {

    private static final String PREFS = "license_store";

    public static void save(Context context, LicenseInfo info, int kernelType, String licenseFile, String sdkVersion) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        // Example: licenseFile "a.lic" gives keys such as "a.lic.kernelType" and "a.lic.version".
        String key = licenseFile + ".";
        editor.putInt(key + "kernelType", kernelType);
        editor.putString(key + "sdkVersion", sdkVersion);
        editor.putString(key + "version", info.version);
        editor.putString(key + "endTime", info.lid);
        editor.putInt(key + "type", info.type);
        editor.putInt(key + "platform", info.platform);
        editor.putString(key + "licVersion", info.licVersion);
        editor.putString(key + "products", info.productCodes);
        // apply commits to memory at once and writes to disk in the background, so an immediate
        // read sees the new values.
        editor.apply();
    }
}
