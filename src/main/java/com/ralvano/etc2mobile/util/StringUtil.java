package com.ralvano.etc2mobile.util;

import app.util.ChineseTextUtils;

/**
 * ChineseTextUtils under the name the apply, invoice and order screens use, with their extra
 * checks.
 */
public class StringUtil extends ChineseTextUtils {
    /** A value that carries text, neither blank nor the word "null". */
    public static boolean isValid(String s) {
        return isNotBlank(s) && !"null".equalsIgnoreCase(s.trim());
    }

    public static boolean isInvalid(String s) {
        return !isValid(s);
    }

    public static int getLength(String s) {
        return charLength(s);
    }

    /** Chinese or English letters only (with the middle dot of transliterated names). */
    public static boolean isValidPersonName(String s) {
        return s != null && s.matches("[\\u4e00-\\u9fa5A-Za-z·]+");
    }

    public static String moneyPrefix() {
        return "¥";
    }
}
