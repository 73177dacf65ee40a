package com.ralvano.etc2mobile.util;

/**
 * String checks and conversions shared by the form screens.
 */
public class StringUtil {
    /** Certificate type names as the invoice channel screen lists them; the code is 101+ / 201+ by position. */
    private static final String[] PERSONAL_TYPES = {"身份证", "军官证", "护照", "港澳居民来往内地通行证", "临时身份证",
            "台湾居民来往大陆通行证", "武警警察身份证", "其它"};
    private static final String[] COMPANY_TYPES = {"组织机构代码证", "营业执照", "统一社会信用代码证书", "事业单位法人证书",
            "社会团体法人登记证书", "律师事务所执业许可证", "其它"};

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    /** A value that carries text, neither blank nor the word "null". */
    public static boolean isValid(String s) {
        return isNotBlank(s) && !"null".equalsIgnoreCase(s.trim());
    }

    public static boolean isInvalid(String s) {
        return !isValid(s);
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isSameIgnoringSpaces(String a, String b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.replace(" ", "").equals(b.replace(" ", ""));
    }

    /** Length counting each non-ASCII (Chinese) character as two. */
    public static int getLength(String s) {
        if (s == null) {
            return 0;
        }
        int len = 0;
        for (int i = 0; i < s.length(); i++) {
            len += s.charAt(i) < 128 ? 1 : 2;
        }
        return len;
    }

    /** True when the text holds anything but Chinese characters, letters, digits, '-' and '#'. */
    public static boolean containsSpecialChar(String s) {
        return s != null && !s.matches("[\\u4e00-\\u9fa5A-Za-z0-9#\\-]*");
    }

    /** Chinese or English letters only (with the middle dot of transliterated names). */
    public static boolean isValidPersonName(String s) {
        return s != null && s.matches("[\\u4e00-\\u9fa5A-Za-z·]+");
    }

    public static String moneyPrefix() {
        return "¥";
    }

    public static String toCertificateTypeCode(String name, boolean personal) {
        String[] types = personal ? PERSONAL_TYPES : COMPANY_TYPES;
        for (int i = 0; i < types.length; i++) {
            if (types[i].equals(name)) {
                return String.valueOf((personal ? 101 : 201) + i);
            }
        }
        return null;
    }

    public static String getCertificateTypeName(String code) {
        try {
            int c = Integer.parseInt(code);
            if (c >= 101 && c < 101 + PERSONAL_TYPES.length) {
                return PERSONAL_TYPES[c - 101];
            }
            if (c >= 201 && c < 201 + COMPANY_TYPES.length) {
                return COMPANY_TYPES[c - 201];
            }
        } catch (NumberFormatException ignored) {
        }
        return "";
    }
}
