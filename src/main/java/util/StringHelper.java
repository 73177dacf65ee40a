package util;

/**
 * Small string helpers of the password and apply forms.
 */
public class StringHelper {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Drops the double quotes that recognised text may carry. */
    public static String removeQuotes(String s) {
        return s == null ? null : s.replace("\"", "");
    }
}
