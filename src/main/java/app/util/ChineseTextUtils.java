/*
 * Null-tolerant string checks, plus lookups that turn codes into the Chinese labels lists and
 * forms show. Certificate names and codes map both ways through two arrays, indexed from 101 for
 * personal types and from 201 for company types. Prize codes and OrderStatus values map to labels
 * through switches, and an OrderStatus with no explicit case falls back to ordered suffix rules on
 * its enum name. Unknown codes give an empty string, except in toCertificateTypeCode, which gives
 * null, and toChineseNumber, which returns its input.
 */
package app.util;

import com.ralvano.etc2mobile.data.entity.OrderStatus;

/**
 * Text checks and the Chinese texts the lists and forms show: order and prize states, certificate
 * types, ordinal numbers.
 */
public class ChineseTextUtils {
    /** Certificate type names as the invoice channel screen lists them; the code is 101+ / 201+ by position. */
    private static final String[] PERSONAL_TYPES = {"身份证", "军官证", "护照", "港澳居民来往内地通行证", "临时身份证",
            "台湾居民来往大陆通行证", "武警警察身份证", "其它"};
    /**
     * Company codes run from 201 to 207, with index = code - 201; inserting a name in the middle
     * shifts every later code.
     */
    private static final String[] COMPANY_TYPES = {"组织机构代码证", "营业执照", "统一社会信用代码证书", "事业单位法人证书",
            "社会团体法人登记证书", "律师事务所执业许可证", "其它"};
    /**
     * Indexed by value, so DIGITS.charAt(7) is the character for seven.
     */
    private static final String DIGITS = "零一二三四五六七八九";

    /**
     * Whitespace counts as content here; isBlank treats "  " as empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * Same as isEmpty.
     */
    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    public static boolean isBlank(String s) {
        // trim removes only characters up to U+0020, so a full-width space U+3000 still counts as
        // content.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static boolean isEqual(String a, String b) {
        // Null equals only null, and neither side can throw.
        return a == null ? b == null : a.equals(b);
    }

    public static String removeSpaces(String s) {
        // Removes only ASCII spaces; tabs and full-width spaces stay.
        return s == null ? null : s.replace(" ", "");
    }

    public static boolean isSameIgnoringSpaces(String a, String b) {
        // With at least one null, a == b is true only when both are null.
        if (a == null || b == null) {
            return a == b;
        }
        return removeSpaces(a).equals(removeSpaces(b));
    }

    /** Length counting each non-ASCII (Chinese) character as two. */
    public static int charLength(String s) {
        if (s == null) {
            return 0;
        }
        int len = 0;
        for (int i = 0; i < s.length(); i++) {
            // Any char at or above 128 counts as two, not just Chinese ones: "a中" gives 1 + 2 = 3.
            // A character outside the BMP is two chars, so it counts as four.
            len += s.charAt(i) < 128 ? 1 : 2;
        }
        return len;
    }

    public static boolean containsChinese(String s) {
        // The class covers the basic CJK block only; matches tests the whole string, hence the .*
        // on both sides.
        return s != null && s.matches(".*[\\u4e00-\\u9fa5].*");
    }

    /** True when the text holds anything but Chinese characters, letters, digits, '-' and '#'. */
    public static boolean containsSpecialChar(String s) {
        // An empty string matches the class, so it has no special character; a space or an
        // underscore does count as one.
        return s != null && !s.matches("[\\u4e00-\\u9fa5A-Za-z0-9#\\-]*");
    }

    /** A 15-digit, or an 18-character identity number whose last character is its check code. */
    public static boolean isIdCardNumber(String s) {
        if (s == null) {
            return false;
        }
        // A 15-digit number passes on its form alone, without any check code.
        if (s.matches("\\d{15}")) {
            return true;
        }
        if (!s.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        // The first 17 digits are multiplied by these weights and summed; the sum mod 11 picks the
        // expected last character from codes. For example, seventeen 1s sum to 100, and 100 mod 11
        // = 1 expects '0'.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String codes = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * weights[i];
        }
        // toUpperCase lets a lower-case x pass.
        return Character.toUpperCase(s.charAt(17)) == codes.charAt(sum % 11);
    }

    /** "12" becomes "十二": the numbers 0 to 99 in Chinese; other text stays as it is. */
    public static String toChineseNumber(String number) {
        int n;
        try {
            // Surrounding spaces are ignored; a null number throws inside the try and comes back
            // as null.
            n = Integer.parseInt(number.trim());
        } catch (Exception e) {
            return number;
        }
        // Negative numbers and numbers above 99, such as "100", come back unchanged, spaces
        // included.
        if (n < 0 || n > 99) {
            return number;
        }
        if (n < 10) {
            return String.valueOf(DIGITS.charAt(n));
        }
        // Ten to nineteen drop the leading one: 12 gives 十二, 20 gives 二十, and 35 gives 三十五.
        String tens = n / 10 == 1 ? "" : String.valueOf(DIGITS.charAt(n / 10));
        return tens + "十" + (n % 10 == 0 ? "" : String.valueOf(DIGITS.charAt(n % 10)));
    }

    public static String getCertificateTypeName(String code) {
        try {
            // Integer.parseInt throws NumberFormatException for null or non-numeric text, which is
            // caught below and gives an empty string.
            int c = Integer.parseInt(code);
            // For example, 103 gives PERSONAL_TYPES[2], while 109 is past the eight names and
            // falls through.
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

    public static String toCertificateTypeCode(String name, boolean personal) {
        // Exact match only. 其它 ends both arrays, so it gives 108 as a personal type and 207 as a
        // company type.
        String[] types = personal ? PERSONAL_TYPES : COMPANY_TYPES;
        for (int i = 0; i < types.length; i++) {
            if (types[i].equals(name)) {
                return String.valueOf((personal ? 101 : 201) + i);
            }
        }
        // An unknown name gives null here, unlike the empty string from getCertificateTypeName.
        return null;
    }

    /** The label of a prize order's status code. */
    public static String getPrizeStatusText(String code) {
        if (code == null) {
            return "";
        }
        // Codes are case-sensitive, so "0a" is unknown and gives an empty string.
        switch (code) {
            case "0A":
                return "待发货";
            case "0B":
                return "已发货";
            case "0C":
                return "已失效";
            case "0D":
                return "已领取";
            case "1A":
                return "待领取";
            case "1B":
                return "已取消";
            default:
                return "";
        }
    }

    /** The label an order list shows for an order status. */
    public static String getOrderStatusText(OrderStatus status) {
        if (status == null) {
            return "";
        }
        // Explicit cases take priority; the suffix rules below run only for statuses not listed
        // here.
        switch (status) {
            case LOCAL:
                return "未提交";
            case FINISHED:
                return "已完成";
            case CLOSED:
                return "已关闭";
            case TO_PAY:
                return "待支付";
            case PROCESSING:
                return "处理中";
            case REFUNDED:
                return "已退款";
            case DELETED:
                return "已删除";
            case REFUNDING:
            case BATCH_APPLY_CARD_REFUND_AUDIT:
            case CHANGE_FIRST_TO_SECOND_CARD_REFUND_AUDIT:
                return "退款审核中";
            case BATCH_APPLY_CARD_REFUND_UNAUDIT:
            case CHANGE_FIRST_TO_SECOND_CARD_REFUND_UNAUDIT:
            case REFUND_FAIL:
                return "退款审核未通过";
            case REFUND_APPLY_SUCCESS:
                return "退款申请成功";
            case PRIZE_NO_DELIVERY:
                return "待发货";
            case PRIZE_DELIVERYED:
                return "已发货";
            case PRIZE_NO_RECEIVE:
                return "待领取";
            case PRIZE_RECEIVED:
                return "已领取";
            case PRIZE_INVALID:
                return "已失效";
            case RETURNED:
                return "已退回";
            case CANCELLATION_FAIL:
                return "注销失败";
            case WAIT_FILL_DATA:
                return "待补充资料";
            case WRITE_FAIL:
                return "写卡失败";
            case BATCH_APPLY_CARD_FAIL:
                return "办理失败";
            case CHANGE_ETCCARD_PAY:
                return "待支付";
            case LOGOUT_ISPAY:
                return "已支付";
            case LOGOUT_DOING:
                return "注销中";
            default:
                break;
        }
        // Suffix checks run in order and the first match wins, so an ending that contains a
        // shorter one must be tested first.
        String name = status.name();
        if (name.endsWith("TOSUBMIT") || name.endsWith("UNSUBMIT")) {
            return "待提交";
        } else if (name.endsWith("AUDITFAIL") || name.endsWith("UNAPPROVED") || name.endsWith("UNAPPROVED_TO_ISSUE")) {
            return "审核未通过";
        } else if (name.endsWith("AUDITPASS") || name.endsWith("APPROVED")) {
            // A name ending in UNAPPROVED also ends in APPROVED, but the branch above has already
            // taken it.
            return "审核通过";
        } else if (name.endsWith("TOAUDIT") || name.endsWith("TO_AUDIT") || name.endsWith("_AUDIT")) {
            return "审核中";
        } else if (name.endsWith("TO_ISSUE") || name.endsWith("UNSTORAGE")) {
            return "待制作";
        } else if (name.endsWith("TO_DELIVERY") || name.endsWith("TOSENDBACK") || name.endsWith("UNSEND")
                || name.endsWith("WAITSEND") || name.endsWith("UNPOST") || name.endsWith("TO_INSEND")) {
            return "待寄出";
        } else if (name.endsWith("DELIVERYED") || name.endsWith("DELIVERY") || name.endsWith("_SEND")
                || name.endsWith("ISSEND") || name.endsWith("INSEND")) {
            // DELIVERY also matches TO_DELIVERY, which the branch above takes first; DELIVERYED is
            // listed on its own because it doesn't end in DELIVERY.
            return "已寄出";
        } else if (name.endsWith("CONFIRM_RECEIVED")) {
            return "已签收";
        } else if (name.endsWith("RESERVED")) {
            return "已预约";
        } else if (name.endsWith("UNCOMPLETE")) {
            return "未完成";
        } else if (name.endsWith("OBULOCKED")) {
            return "OBU已锁定";
        } else if (name.endsWith("ISSUE") || name.endsWith("STORAGE") || name.endsWith("SUCCESS")
                || name.endsWith("FINISHED")) {
            // ISSUE would also match TO_ISSUE and STORAGE would match UNSTORAGE, but earlier
            // branches take both.
            return "已完成";
        } else if (name.endsWith("CANCEL") || name.endsWith("CANCELLED")) {
            return "已取消";
        }
        // A status that matches no case and no suffix shows nothing.
        return "";
    }
}
