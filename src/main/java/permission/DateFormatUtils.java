package permission;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text conversions of the trade, refund and statement screens.
 */
public class DateFormatUtils {
    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    /** The date of the text, or null when it does not match the pattern. */
    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Text in one pattern rewritten in another; fallback when it is empty or does not parse. */
    public static String reformat(String text, String fromPattern, String toPattern, String fallback) {
        if (text == null || text.length() == 0) {
            return fallback;
        }
        Date date = parse(text, fromPattern);
        return date == null ? fallback : format(date, toPattern);
    }

    public static String format(String text, String fromPattern, String toPattern, String fallback) {
        return reformat(text, fromPattern, toPattern, fallback);
    }

    /** Regular-expression replace that keeps a null text null. */
    public static String replace(String text, String regex, String replacement) {
        return text == null ? null : text.replaceAll(regex, replacement);
    }

    /** Keeps the first head and last tail characters and masks the rest. */
    public static String mask(String text, int head, int tail, char maskChar) {
        if (text == null || text.length() <= head + tail) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, head));
        for (int i = head; i < text.length() - tail; i++) {
            sb.append(maskChar);
        }
        return sb.append(text.substring(text.length() - tail)).toString();
    }
}
