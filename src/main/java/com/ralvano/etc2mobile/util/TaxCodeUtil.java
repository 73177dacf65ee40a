package com.ralvano.etc2mobile.util;

import app.util.InputValidator;

/**
 * The taxpayer-number check of InputValidator under the names the holder forms use: each returns
 * the error text, or "" when the number is acceptable.
 */
public class TaxCodeUtil extends InputValidator {
    public static String validate(String taxpayerNo) {
        return validateTaxpayerId(taxpayerNo);
    }

    public static String check(String taxpayerNo) {
        return validateTaxpayerId(taxpayerNo);
    }

    public static String checkTaxpayerNo(String taxpayerNo) {
        return validateTaxpayerId(taxpayerNo);
    }
}
