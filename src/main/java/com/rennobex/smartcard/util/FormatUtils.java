/*
 * Small formatting helpers: a vehicle plate pattern check, a cents-to-money string and a
 * millisecond timestamp.
 */
package com.rennobex.smartcard.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtils {
    public static boolean checkVehicleLicense(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String pattern = "^[\\u4e00-\\u9fa5]{1}[A-HJ-Za-h_j-z]{1}[A-HJ-NP-Za-hj-np-z_0-9]{5,6}";
        return str.matches(pattern);
    }

    public static String getFormatMoney(long amount) {
        // Treats amount as cents. For example, 12345 gives "123.45" and -5 gives "-0.05"; dividing
        // a whole number by 100 never needs more than two decimals, so no rounding takes place.
        return new BigDecimal(amount).divide(new BigDecimal(100)).setScale(2, 0).toString();
    }

    public static String getTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis()));
    }
}
