/*
 * Helpers for the card, account and vehicle screens that check 20-character card numbers by their
 * four-character prefix and the two type characters at indexes 8–9, turn those numbers into
 * numeric type codes, and validate account names, passwords, phones, emails and plates. They also
 * map plate colours between enum values, Chinese labels and single-digit codes, and convert money
 * between fen and two-decimal yuan text through BigDecimal. The methods keep no mutable state; the
 * only shared data is the read-only card-type name table filled once by the static block.
 */
package app.util;

import android.text.TextUtils;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.util.StringUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class CardUtils {

    private static final int[] WEIGHT_FACTORS = {8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2};

    /**
     * True only for a 20-character number with one of the three accepted prefixes whose characters
     * at indexes 8–9 parse to 22, e.g. "11010000220000000000". Integer.parseInt throws
     * NumberFormatException if those two characters are not digits.
     */
    public static boolean isTypeCode22Card(String cardNumber) {
        if (TextUtils.isEmpty(cardNumber) || cardNumber.length() != 20) {
            return false;
        }
        if (cardNumber.startsWith("1101") || cardNumber.startsWith("1201") || cardNumber.startsWith("1301")) {
            int cardtype = Integer.parseInt(cardNumber.substring(8, 10));
            if (cardtype == 22) {
                return true;
            }
        }
        return false;
    }

    /**
     * Narrower prefix rule than isTypeCode22Card: only "1301" numbers qualify, though type 22 or
     * 23 both pass. A "1101" type-22 card therefore returns false here.
     */
    public static boolean isTypeCode22Or23Card(String cardNumber) {
        if (TextUtils.isEmpty(cardNumber)) {
            return false;
        }
        if (cardNumber.length() == 20 && cardNumber.startsWith("1301")) {
            int cardtype = Integer.parseInt(cardNumber.substring(8, 10));
            if (cardtype == 22 || cardtype==23) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts UTF-16 chars, so one Chinese character plus seven letters or digits counts as 8. A
     * null plate throws NullPointerException.
     */
    public static boolean hasEightChars(String plateNumber) {
        char[] buf = plateNumber.toCharArray();
        if (buf.length == 8) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Gives 0 for "1301" cards of type 22 or 23 and 3 for every other input, including null and
     * malformed numbers.
     */
    public static int getCardKindCode(String item) {
        return isTypeCode22Or23Card(item) ? 0 : 3;
    }

    /**
     * Only the length and the prefix are checked. The remaining 16 characters are not required to
     * be digits.
     */
    public static boolean isValidCardNumber(String cardNumber) {
        if (TextUtils.isEmpty(cardNumber) || cardNumber.length() != 20) {
            return false;
        }

        return cardNumber.startsWith("1101") || cardNumber.startsWith("1201") || cardNumber.startsWith("1301");
    }

    /**
     * Multiplies the yuan string by 100 to get fen and then applies the rate, e.g. "12.5" with
     * rate 0.98 gives 1250 × 0.98 = 1225.0. A non-numeric amount throws NumberFormatException.
     */
    public static double calculateScaledAmount(String amount, BigDecimal rate) {
        return new BigDecimal(amount).multiply(new BigDecimal(100)).multiply(rate).doubleValue();
    }

    /**
     * Keeps the input's scale, so "1.5" yields "150.0" while "2" yields "200".
     */
    public static String toFenString(String yuan) {
        return new BigDecimal(yuan).multiply(new BigDecimal(100)).toString();
    }

    /**
     * Replaces the characters at indexes 3 and 4 with two asterisks, e.g. "ABC1234" becomes
     * "ABC**34". Null or any length other than 7 or 8 yields an empty string.
     */
    public static String maskMiddleDigits(String value) {
        if (value == null || (value.length() != 7 && value.length() != 8)) {
            return "";
        }
        return value.substring(0, 3) + "**" + value.substring(5);
    }

    /**
     * Maps each reader connection type to its display label, and any other enum value falls to the
     * default label. Switching on a null argument throws NullPointerException.
     */
    public static String getTerminalModelName(SmartCardConstants.TerminalModel terminalModel) {
        switch (terminalModel) {
            case BLUETOOTH:
                return "蓝牙设备读卡";
            case AUDIO:
                return "音频外接读卡器";
            case USB:
                return "USB外接读卡器";
            case NFC:
                return "手机自带NFC";
            default:
                return "手机蓝牙读卡";
        }
    }

    /**
     * The checks run as username, then mobile number, then card number, and the first match
     * short-circuits the rest.
     */
    public static boolean isValidAccountName(String account) {
        return isValidUsername(account) || isValidPhone(account) || isValidCardNumber(account);
    }

    public static boolean isValidPassword(String password) {
        if(password == null){return false;}
        // Accepts 6–16 ASCII letters and digits. The two lookaheads reject strings made only of
        // digits or only of letters, so "abc123" passes while "123456" and "abcdef" fail.
        Pattern pattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
        Matcher matcher = pattern.matcher(password);
        if(matcher.matches()){
            return true;
        } else {
            return false;
        }
    }

    public static boolean isAllDigits(String str) {
        // The emptiness check comes first because "^[0-9]*$" would otherwise accept the empty
        // string.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Pattern pattern = Pattern.compile("^[0-9]*$");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * Accepts 6–32 letters, digits or underscores but rejects all-digit values, so a phone or card
     * number is not taken as a username. For example "user_01" passes and "13800138000" fails.
     */
    public static boolean isValidUsername(String username) {
        if(username == null){return false;}
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9_]" + "{6,32}$");
        Matcher wordMatcher = pattern.matcher(username);
        Pattern digitsPattern = Pattern.compile("^[0-9]" + "{6,32}$");
        Matcher digitsMatcher = digitsPattern.matcher(username);
        boolean ret = wordMatcher.matches();
        if (ret == false) {
            ret = false;
        }else if (digitsMatcher.matches() == true) {
            ret = false;
        }else{
            ret = true;
        }
        return ret;
    }

    /**
     * Removes every single quote and then trims surrounding whitespace, so "' ab'c '" becomes
     * "abc". A null string throws NullPointerException.
     */
    public static String removeQuotes(String str) throws PatternSyntaxException {
        Pattern pattern = Pattern.compile("'");
        Matcher matcher = pattern.matcher(str);
        String after = matcher.replaceAll("");
        after = after.trim();
        return after;
    }

    public static boolean isPlateNumber(String plateNumber) {
        // One CJK character from U+4E00–U+9FA5 followed by 6–9 letters, digits, underscores or CJK
        // characters, giving a total length of 7–10.
        String rep = "^[\u4E00-\u9FA5]{1}[A-Za-z_0-9\u4E00-\u9FA5]{6,9}$";

        boolean res = (!TextUtils.isEmpty(plateNumber)) && (plateNumber.matches(rep));

        return res;

    }

    /**
     * An 8-character plate is accepted only with the two green colours, and any other length
     * accepts yellow, blue, white or black, so a 7-character plate with GREENWHITE is rejected.
     * Unlike isValidColorName, lengths other than 7 and 8 are not rejected outright.
     */
    public static boolean isValidPlateColor(String plateNumber, VehicleInfo.VehicleColor selectedVehicleColor){
        boolean isValid = false;
        if(hasEightChars(plateNumber)){
            if(VehicleInfo.VehicleColor.GREENWHITE == selectedVehicleColor || VehicleInfo.VehicleColor.GREENYELLOW==selectedVehicleColor){
                isValid = true;
            }else{
                isValid = false;
            }
        }else{
            if(VehicleInfo.VehicleColor.YELLOW == selectedVehicleColor || VehicleInfo.VehicleColor.BLUE==selectedVehicleColor
                    ||VehicleInfo.VehicleColor.WHITE == selectedVehicleColor||VehicleInfo.VehicleColor.BLACK==selectedVehicleColor){
                isValid = true;
            }else{
                isValid = false;
            }
        }
        return isValid;
    }

    /**
     * Applies the same length rule to colour names, accepting both the Chinese labels and the
     * enum-style English names. A plate that is neither 7 nor 8 characters is always rejected.
     */
    public static boolean isValidColorName(String plateNumber, String colorName){
        boolean isValid = false;
        if(hasEightChars(plateNumber)){
            if("绿白".equals(colorName)||"绿黄".equals(colorName)||"渐变绿".equals(colorName)||"黄绿双拼".equals(colorName)||"GREENWHITE".equals(colorName)||"GREENYELLOW".equals(colorName)){
                isValid = true;
            }else{
                isValid = false;
            }
        }else if(plateNumber.toCharArray().length == 7){
            if("黄色".equals(colorName)||"蓝色".equals(colorName)||"白色".equals(colorName)||"黑色".equals(colorName)||"YELLOW".equals(colorName)||"BLUE".equals(colorName)||"WHITE".equals(colorName)||"BLACK".equals(colorName)){
                isValid = true;
            }else{
                isValid = false;
            }
        }else{
            isValid = false;
        }
        return isValid;
    }

    public static boolean isValidEmail(String email) {
        if(email==null){return false;}
        return email.matches("[_a-zA-Z\\d\\-\\./]+@[_a-zA-Z\\d\\-]+(\\.[_a-zA-Z\\d\\-]+)+");
    }

    public static boolean isOverTwentyChars(String secretStr) {
        // Exactly 20 characters gives false and 21 or more gives true. A null argument throws
        // NullPointerException.
        if (secretStr.length() > 20) {
            return true;
        }
        return false;
    }

    public static boolean isValidPhone(String phone) {

        if (phone==null){return false;}
        // Requires 11 characters: '1', one character from the bracketed class, then nine digits,
        // as in "13800138000".
        String pattern = "^1[3|4|5|6|7|8|9|][0-9]{9}$";
        return phone.matches(pattern);
    }

    public static boolean isPlateNumberStrict(String plateNumber) {
        if (StringUtil.isBlank(plateNumber) == true) {
            return false;
        } else {
                // Uses the same pattern as isPlateNumber, written with regex escapes instead of
                // Java source escapes. The emptiness test goes through StringUtil.isBlank.
                String rep = "^[\\u4e00-\\u9fa5]{1}[A-Za-z_0-9\\u4e00-\\u9fa5]{6,9}$";
                return plateNumber.matches(rep);
        }
    }

    /**
     * Keeps the first three characters and everything from index 7 on, replacing indexes 3–6 with
     * four asterisks, so "13800138000" becomes "138****8000". Non-empty inputs shorter than 7
     * characters throw StringIndexOutOfBoundsException.
     */
    public static String maskSecret(String str){
        String result = "";
        if(!TextUtils.isEmpty(str)){
            result = str.substring(0, 3) + "****" + str.substring(7, str.length());
        }
        return result;
    }

    /**
     * GREENWHITE returns a label that colorNameToCode turns into "4", and GREENYELLOW returns one
     * that gives "5". Null or any other colour returns an empty string.
     */
    public static String getColorName(VehicleInfo.VehicleColor color){
        if (VehicleInfo.VehicleColor.BLUE == color) {
            return "蓝色";
        }else if (VehicleInfo.VehicleColor.YELLOW == color) {
            return "黄色";
        }else if (VehicleInfo.VehicleColor.WHITE == color){
            return "白色";
        }else if (VehicleInfo.VehicleColor.BLACK == color){
            return "黑色";
        }else if(VehicleInfo.VehicleColor.GREENWHITE ==color){
            return "渐变绿";
        }else if(VehicleInfo.VehicleColor.GREENYELLOW ==color){
            return "绿黄";
        }else{
            return "";
        }
    }

    /**
     * Reuses the parameter as the result. Recognised labels become codes "0"–"6", with black
     * mapped to "2" and white to "3", and any unrecognised name, including null, comes back
     * unchanged.
     */
    public static String colorNameToCode(String colorName){
        if ("蓝色".equals(colorName)) {
            colorName = "0";
        }else if ("黄色".equals(colorName)) {
            colorName = "1";
        }else if ("白色".equals(colorName)){
            colorName = "3";
        }else if ("黑色".equals(colorName)){
            colorName = "2";
        }else if("绿白".equals(colorName)||"渐变绿".equals(colorName)){
            colorName = "4";
        }else if("绿黄".equals(colorName)||"黄绿双拼".equals(colorName)){
            colorName = "5";
        }else if("绿色".equals(colorName)){
            colorName = "6";
        }
        return colorName;
    }

    /**
     * Maps eight-hex-character card type identifiers to display names. It is filled once by the
     * static block and read only by getCardTypeName.
     */
    private static final Map<String,String> cardTypeNames;

    static {
        cardTypeNames = new HashMap<>();
        cardTypeNames.put("CCECBDF2", "天津速通卡");
        cardTypeNames.put("BAD3B1B1", "低碳畅行卡");
        cardTypeNames.put("C9BDB6AB", "鲁通卡");
        cardTypeNames.put("C9BDCEF7", "快通卡");
        cardTypeNames.put("C9CFBAA3", "沪通卡");
        cardTypeNames.put("BDADCBD5", "苏通卡");
        cardTypeNames.put("D5E3BDAD", "不停车收费通行卡");
        cardTypeNames.put("B0B2BBD5", "徽通卡");
        cardTypeNames.put("B8A3BDA8", "闽通卡");
        cardTypeNames.put("C1C9C4FE", "辽通卡");
        cardTypeNames.put("B1B1BEA9", "速通卡");
        cardTypeNames.put("BAD3C4CF", "中原通卡");
        cardTypeNames.put("B9E3B6AB", "粤通卡");
        cardTypeNames.put("C7E0BAA3", "青通卡");
        cardTypeNames.put("D4C6C4CF", "云通卡");
        cardTypeNames.put("B8CACBE0", "陇原交通卡");
        cardTypeNames.put("BAFEC4CF", "湘通卡");
        cardTypeNames.put("C4FECFC4", "宁通卡");
        cardTypeNames.put("B9F3D6DD", "黔通卡");
        cardTypeNames.put("BDADCEF7", "赣通卡");
        cardTypeNames.put("C9C2CEF7", "三秦通");
        cardTypeNames.put("BAFEB1B1", "易通卡");
        cardTypeNames.put("BEFCB3B5", "军车专用卡");
        cardTypeNames.put("CBC4B4A8", "蜀通卡");
    }

    /**
     * Where colorNameToCode accepts two labels for one code, this returns a single fixed label, so
     * a name→code→name round trip can change the label. Unknown codes and null come back
     * unchanged.
     */
    public static String getColorNameByCode(String colorCode) {
        if ("0".equals(colorCode)) {
            return "蓝色";
        } else if ("1".equals(colorCode)) {
            return "黄色";
        } else if ("2".equals(colorCode)) {
            return "黑色";
        } else if ("3".equals(colorCode)) {
            return "白色";
        } else if ("4".equals(colorCode)) {
            return "渐变绿";
        } else if ("5".equals(colorCode)) {
            return "黄绿双拼";
        } else if ("6".equals(colorCode)){
            return "绿色";
        }
        return colorCode;
    }

    /**
     * For "1101" or "1201" numbers, reads indexes 11–12 as n and returns true when n is nonzero
     * and outside 8–10. So n = 5 or n = 12 gives true, and n = 0 or n = 9 gives false, while
     * "1301" numbers are always false.
     */
    public static boolean isSpecialCardRange(String cardNumber) {
        if (TextUtils.isEmpty(cardNumber) || cardNumber.length() != 20) {
            return false;
        }
        if (cardNumber.startsWith("1101")||cardNumber.startsWith("1201")) {
            if(Integer.parseInt(cardNumber.substring(11, 13)) != 0){
                if(Integer.parseInt(cardNumber.substring(11, 13))<8||Integer.parseInt(cardNumber.substring(11, 13))>=11){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns "0" for null, wrong length or an unknown prefix. Type 23 gives "3" when the prefix
     * is "1101" and the character at index 12 is 0, otherwise "1"; type 22 gives "2", and any
     * other type gives "4".
     */
    public static String getCardTypeCode(String cardNumber) {
        if (TextUtils.isEmpty(cardNumber) || cardNumber.length() != 20) {
            return "0";
        }
        if (cardNumber.startsWith("1101") || cardNumber.startsWith("1201") || cardNumber.startsWith("1301")) {
            int cardtype = Integer.parseInt(cardNumber.substring(8, 10));
            if (cardtype == 23) {
                if (cardNumber.startsWith("1101") && Integer.parseInt(cardNumber.substring(12, 13)) == 0) {
                    return "3";
                } else {
                    return "1";
                }
            } else if (cardtype == 22) {
                return "2";
            } else {
                return "4";
            }
        }
        return "0";
    }

    /**
     * Like isTypeCode22Or23Card but limited to type 23 with the "1301" prefix.
     */
    public static boolean isTypeCode23Card(String cardNumber) {
        if (TextUtils.isEmpty(cardNumber) || cardNumber.length() != 20) {
            return false;
        }
        if (cardNumber.startsWith("1301")) {
            int cardtype = Integer.parseInt(cardNumber.substring(8, 10));
            if (cardtype == 23) {
                return true;
            }
        }
        return false;
    }

    /**
     * Falls back to the unknown-card label for null, empty or unlisted identifiers, and also for
     * identifiers whose mapped name is empty.
     */
    public static String getCardTypeName(String obuCardType) {
        String name = "未知卡片";
        if (TextUtils.isEmpty(obuCardType) || TextUtils.isEmpty(cardTypeNames.get(obuCardType))) {
            return name;
        }
        return cardTypeNames.get(obuCardType);
    }

    public static String formatAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "0.00";
        }
        // ROUND_UP rounds away from zero, so "1.001" becomes "1.01" and "-1.001" becomes "-1.01".
        return new BigDecimal(amount).setScale(2, BigDecimal.ROUND_UP).toString();
    }

    /**
     * Reads the string as epoch milliseconds and formats it in the default time zone. A parse
     * failure is passed to DebugLog.error, and the all-zero placeholder date is returned instead.
     */
    public static String formatDate(String timeMillis) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            return simpleDateFormat.format(new Date(Long.parseLong(timeMillis)));
        } catch (Exception e) {
            DebugLog.error(e.getMessage());
        }
        return "0000年00月00日";
    }

    public static double toRoundedTenths(String fenValue) {
        // Converts fen to yuan, rounds to a whole yuan and then divides by 10, so "12345" → 123.45
        // → 123 → 12.3.
        return (double) Math.round(Double.parseDouble(fenValue) / 100) / 10;
    }

    public static String formatDoubleFenToYuan(double fenValue) {
        // Dividing by 100 always terminates, so divide without a MathContext cannot throw here.
        // For example 1234.5 fen becomes 12.345, and ROUND_UP turns that into "12.35".
        return new BigDecimal(fenValue).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_UP).toString();
    }

    public static String formatLongFenToYuan(long fenValue) {
        // Whole fen divided by 100 has at most two decimals, so rounding never changes the value:
        // 5 becomes "0.05" and 100 becomes "1.00".
        return new BigDecimal(fenValue).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_UP).toString();
    }

    public static String formatFenStringToYuan(String fenValue) {
        if (TextUtils.isEmpty(fenValue)) {
            return "0.00";
        }
        // The string keeps its own scale before rounding. A non-numeric value throws
        // NumberFormatException.
        return new BigDecimal(fenValue).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_UP).toString();
    }

    public static String toFenValue(String amount) {
        if (amount == null) {
            return "0.00";
        }
        // A leading "." gets a 0 prefixed before parsing, so ".5" becomes "0.5" and then "50.0".
        if (amount.startsWith(".")) {
            amount = "0" + amount;
        }
        return String.valueOf(new BigDecimal(amount).multiply(new BigDecimal(100)));
    }

    public static String toFenInt(String amount) {
        if (amount == null) {
            return "0";
        }
        // intValue drops any fraction of a fen, so "1.235" → 123.5 → "123", and it wraps when the
        // result leaves the int range.
        return String.valueOf(new BigDecimal(amount).multiply(new BigDecimal(100)).intValue());
    }

    public static String formatCardNumberWithSpaces(String inputCardNumber) {
        if (TextUtils.isEmpty(inputCardNumber)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < inputCardNumber.length(); index++) {
            // insert a space after every group of four characters, except at the end
            sb.append(inputCardNumber.charAt(index));
            // A 20-character card number gets four spaces, not five, because no space follows the
            // final group.
            if (index % 4 == 3 && index != inputCardNumber.length() - 1) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    public static String toSafeString(String str, String defaultValue) {
        return "" + defaultValue;
    }


    // The other names the recharge, exchange and vehicle screens call these checks and formats by.
    public static String centsToYuan(long fenValue) {
        return formatLongFenToYuan(fenValue);
    }

    public static String formatCents(int fenValue) {
        // The int widens to long, so formatCents(250) gives "2.50".
        return formatLongFenToYuan(fenValue);
    }

    public static String formatMoney(double fenValue) {
        return formatDoubleFenToYuan(fenValue);
    }

    public static String yuanToCents(String yuan) {
        return toFenValue(yuan);
    }

    public static String formatCardNumber(String cardNumber) {
        return formatCardNumberWithSpaces(cardNumber);
    }

    /** A type-22 (stored value) card, whose purse is loaded; other cards are account cards. */
    public static boolean isStoredValueCard(String cardNumber) {
        return isTypeCode22Card(cardNumber);
    }

    public static int getCardType(String cardNumber) {
        // Null or wrong-length numbers give 0, and valid ones give 1–4 following getCardTypeCode.
        return Integer.parseInt(getCardTypeCode(cardNumber));
    }

    public static boolean isMobileNo(String phone) {
        return isValidPhone(phone);
    }

    public static boolean isMobileNumber(String phone) {
        return isValidPhone(phone);
    }

    public static boolean isValidPlateNumber(String plateNumber) {
        return isPlateNumberStrict(plateNumber);
    }

    public static boolean isPlateColorMatch(String plateNumber, String colorName) {
        return isValidColorName(plateNumber, colorName);
    }
}
