package com.ralvano.etc2mobile.util;

import android.text.InputFilter;
import android.widget.EditText;

import app.util.ChineseTextUtils;

/**
 * Input checks of the vehicle and holder forms: plate number and its colour, identity number,
 * mobile number, e-mail, owner name and VIN, and the clean-up of free text.
 */
public class PlateValidator {
    private static final String PLATE = "[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领]"
            + "[A-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]";

    public static boolean isPlateNumber(String plate) {
        return plate != null && plate.toUpperCase().matches(PLATE);
    }

    public static boolean isValidPlate(String plate) {
        return isPlateNumber(plate);
    }

    public static boolean isValidPlateNumber(String plate) {
        return isPlateNumber(plate);
    }

    /**
     * An 8-character (new energy) plate goes with the green colours (绿白, 绿黄), a 7-character one
     * with the others.
     */
    public static boolean isPlateMatchColor(String plate, String colorName) {
        if (plate == null || colorName == null) {
            return false;
        }
        boolean green = colorName.startsWith("绿");
        return plate.trim().length() == 8 ? green : !green;
    }

    public static boolean isPlateColorMatch(String plate, String colorName) {
        return isPlateMatchColor(plate, colorName);
    }

    public static boolean isPlateColorMatched(String plate, String colorName) {
        return isPlateMatchColor(plate, colorName);
    }

    public static boolean isColorMatched(String plate, String colorName) {
        return isPlateMatchColor(plate, colorName);
    }

    public static boolean isIdCard(String id) {
        return ChineseTextUtils.isIdCardNumber(id);
    }

    public static boolean isIdCardNo(String id) {
        return isIdCard(id);
    }

    public static boolean isIdValid(String id) {
        return isIdCard(id);
    }

    public static boolean isValidIdCard(String id) {
        return isIdCard(id);
    }

    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean isMobileNo(String mobile) {
        return isMobile(mobile);
    }

    public static boolean isPhoneValid(String mobile) {
        return isMobile(mobile);
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** A person's or a company's name: Chinese or Latin letters, at least two. */
    public static boolean isOwnerName(String name) {
        return name != null && name.trim().matches("[\\u4e00-\\u9fa5A-Za-z·()（）]{2,}");
    }

    /** 17 characters without I, O and Q. */
    public static boolean isVin(String vin) {
        return vin != null && vin.toUpperCase().matches("[A-HJ-NPR-Z0-9]{17}");
    }

    /** The text trimmed, without quotes and line breaks. */
    public static String normalize(String text) {
        return text == null ? null : text.replaceAll("[\"'\\r\\n]", "").trim();
    }

    public static String filterInput(String text) {
        return normalize(text);
    }

    public static String filterText(String text) {
        return normalize(text);
    }

    /** Lets the field take only the characters a name may have. */
    public static void limitInput(EditText editText) {
        editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) ->
                source.toString().replaceAll("[^\\u4e00-\\u9fa5A-Za-z·()（）]", "")});
    }
}
