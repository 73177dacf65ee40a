package com.ralvano.etc2mobile.common;

import android.Manifest;

import app.config.AppConfig;

/**
 * Endpoints of the invoice, bank and union-pay screens: full URLs on AppConfig.restServiceUrl, rest
 * + "/v3/" + the constant's own name, as in app.session.ApiUrls; the server stand-in answers there.
 */
public class ApiConstants {
    public static final String CARD_INVOICE_TRANS_LIST = AppConfig.restServiceUrl + "/v3/CARD_INVOICE_TRANS_LIST";
    public static final String DELETE_INVOICE_TITLES = AppConfig.restServiceUrl + "/v3/DELETE_INVOICE_TITLES";
    public static final String INVOICE_CHANGE_RED = AppConfig.restServiceUrl + "/v3/INVOICE_CHANGE_RED";
    public static final String INVOICE_DETAILS = AppConfig.restServiceUrl + "/v3/INVOICE_DETAILS";
    public static final String INVOICE_SEND_EMAIL = AppConfig.restServiceUrl + "/v3/INVOICE_SEND_EMAIL";
    public static final String INVOICE_TRANS_CONFIG = AppConfig.restServiceUrl + "/v3/INVOICE_TRANS_CONFIG";
    public static final String INVOICE_TRANS_LIST = AppConfig.restServiceUrl + "/v3/INVOICE_TRANS_LIST";
    public static final String QR_CODE_INVOICE_LIST = AppConfig.restServiceUrl + "/v3/QR_CODE_INVOICE_LIST";
    public static final String QUERY_INVOICE_TITLES = AppConfig.restServiceUrl + "/v3/QUERY_INVOICE_TITLES";
    public static final String TJGH_SEND_SMS_CODE = AppConfig.restServiceUrl + "/v3/TJGH_SEND_SMS_CODE";
    public static final String TJGH_VERIFY_SMS_CODE = AppConfig.restServiceUrl + "/v3/TJGH_VERIFY_SMS_CODE";
    public static final String UNION_PAY_APPROVE_REGISTER_URL = AppConfig.restServiceUrl + "/v3/UNION_PAY_APPROVE_REGISTER_URL";
    public static final String UNION_PAY_REGISTER = AppConfig.restServiceUrl + "/v3/UNION_PAY_REGISTER";
    public static final String invoiceQueryListUrl = AppConfig.restServiceUrl + "/v3/invoiceQueryListUrl";
    public static final String invoiceQueryUrl = AppConfig.restServiceUrl + "/v3/invoiceQueryUrl";
    public static final String verifyHuaXiaCardUrl = AppConfig.restServiceUrl + "/v3/verifyHuaXiaCardUrl";
    /** The address server that the bank's page is told about. */
    public static final String urlAddressServer = AppConfig.restServiceUrl + "/v3/address";

    public static class PermissionConstants {
        public static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    }

    public static class Permissions {
        public static final String[] FACE_CHECK_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    }
}
