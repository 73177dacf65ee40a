package app.util;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;

/**
 * Small helpers of the login, order and card screens.
 */
public class CommonUtils {
    /** Purse limit of a card in fen (10 000 yuan) that a single load may fill up to. */
    private static final long DEFAULT_PURSE_LIMIT = 1000000L;

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNumeric(String s) {
        return s != null && s.matches("\\d+");
    }

    public static void hideSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** "yyyy-MM-dd" plus the given days, or the input when it is no date. */
    public static String addDays(String date, int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return format.format(calendar.getTime());
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * SMS code types the login and password screens send for a verification step: confirming an
     * account (ack), authorising a new one (auth) and recovering (recv).
     */
    public static int getAckCode(int step) {
        return 10 + step;
    }

    public static int getAuthCode(int step) {
        return 20 + step;
    }

    public static int getRecvCode(int step) {
        return 30 + step;
    }

    public static long getDefaultLimit(int cardVersionNo) {
        return DEFAULT_PURSE_LIMIT;
    }

    /** A stable id of this installation's device. */
    public static String getDeviceSign(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** True when an su binary is on one of the usual paths. */
    public static boolean isDeviceRooted() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
