package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Request timestamps (epoch milliseconds as text, the form the signed requests carry) and the
 * date texts of the order lists.
 */
public class TimeUtil {
    public static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getTimestamp() {
        return now();
    }

    public static String currentTimestamp() {
        return now();
    }

    public static String timestamp() {
        return now();
    }

    public static String timestampMillis() {
        return now();
    }

    public static String currentTimeMillis() {
        return now();
    }

    public static String getTimeMillis() {
        return now();
    }

    public static String currentTimeString() {
        return formatTime(new Date());
    }

    /** "yyyy-MM-dd". */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public static String formatTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }
}
