/*
 * Holds endpoint URLs as static strings, each built by init from a base URL and a fixed path under
 * /v3/ that repeats the field's name. The static block calls init once with
 * AppConfig.restServiceUrl when the class loads. Any later call to init overwrites every field
 * with the new base. The two nested classes each hold the same two runtime permissions, camera and
 * audio recording.
 */
package com.ralvano.etc2mobile.common;

import android.Manifest;

import app.config.AppConfig;

/**
 * Endpoints of the invoice, bank and union-pay screens: full URLs on AppConfig.restServiceUrl, rest
 * + "/v3/" + the constant's own name, as in app.session.ApiUrls (AppConfig.setServerUrl rebuilds
 * them); the server stand-in answers there.
 */
public class ApiConstants {
    public static String CARD_INVOICE_TRANS_LIST;
    public static String DELETE_INVOICE_TITLES;
    public static String INVOICE_CHANGE_RED;
    public static String INVOICE_DETAILS;
    public static String INVOICE_SEND_EMAIL;
    public static String INVOICE_TRANS_CONFIG;
    public static String INVOICE_TRANS_LIST;
    public static String QR_CODE_INVOICE_LIST;
    public static String QUERY_INVOICE_TITLES;
    public static String TJGH_SEND_SMS_CODE;
    public static String TJGH_VERIFY_SMS_CODE;
    public static String UNION_PAY_APPROVE_REGISTER_URL;
    public static String UNION_PAY_REGISTER;
    public static String invoiceQueryListUrl;
    public static String invoiceQueryUrl;
    public static String verifyHuaXiaCardUrl;
    /** The address server that the bank's page is told about. */
    public static String urlAddressServer;

    static {
        // The base is read once, here at class load, so a base changed afterwards reaches these
        // fields only through another call to init.
        init(AppConfig.restServiceUrl);
    }

    /**
     * Joins each path to rest as plain text: a base ending in '/' gives "//v3/…", and a null base
     * gives "null/v3/…".
     */
    public static void init(String rest) {
        CARD_INVOICE_TRANS_LIST = rest + "/v3/CARD_INVOICE_TRANS_LIST";
        DELETE_INVOICE_TITLES = rest + "/v3/DELETE_INVOICE_TITLES";
        INVOICE_CHANGE_RED = rest + "/v3/INVOICE_CHANGE_RED";
        INVOICE_DETAILS = rest + "/v3/INVOICE_DETAILS";
        INVOICE_SEND_EMAIL = rest + "/v3/INVOICE_SEND_EMAIL";
        INVOICE_TRANS_CONFIG = rest + "/v3/INVOICE_TRANS_CONFIG";
        INVOICE_TRANS_LIST = rest + "/v3/INVOICE_TRANS_LIST";
        QR_CODE_INVOICE_LIST = rest + "/v3/QR_CODE_INVOICE_LIST";
        QUERY_INVOICE_TITLES = rest + "/v3/QUERY_INVOICE_TITLES";
        TJGH_SEND_SMS_CODE = rest + "/v3/TJGH_SEND_SMS_CODE";
        TJGH_VERIFY_SMS_CODE = rest + "/v3/TJGH_VERIFY_SMS_CODE";
        UNION_PAY_APPROVE_REGISTER_URL = rest + "/v3/UNION_PAY_APPROVE_REGISTER_URL";
        UNION_PAY_REGISTER = rest + "/v3/UNION_PAY_REGISTER";
        invoiceQueryListUrl = rest + "/v3/invoiceQueryListUrl";
        invoiceQueryUrl = rest + "/v3/invoiceQueryUrl";
        verifyHuaXiaCardUrl = rest + "/v3/verifyHuaXiaCardUrl";
        urlAddressServer = rest + "/v3/urlAddressServer";
    }


    public static class PermissionConstants {
        /**
         * The reference is final, but the slots of the array can still be assigned.
         */
        public static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    }

    public static class Permissions {
        /**
         * Lists the same two permissions as PermissionConstants.REQUIRED_PERMISSIONS, as its own
         * separate array.
         */
        public static final String[] FACE_CHECK_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    }
}
