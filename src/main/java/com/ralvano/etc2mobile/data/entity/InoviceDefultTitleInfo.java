/*
 * Response for the default invoice title, split into an error part and a data part. ErrorBean
 * holds a code and a message. DataBean holds the buyer's identity, type, name, bank account, bank,
 * address, phone, the app user number, the default flag and the payer tax code. Both nested
 * classes are static and serializable, so the whole response can be passed on as a single object.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class InoviceDefultTitleInfo implements Serializable {


    /**
     * Holds the error code and message; a caller reads getError together with getData to tell
     * failure from success.
     */
    private ErrorBean error;
    private DataBean data;

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be created and serialized without an outer instance.
     */
    public static class ErrorBean implements Serializable {

        private String errorCode;
        private String errorInfo;

        /**
         * Code and text are plain strings; their values come from the sender.
         */
        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorInfo() {
            return errorInfo;
        }

        public void setErrorInfo(String errorInfo) {
            this.errorInfo = errorInfo;
        }
    }

    /**
     * Buyer title data; every field is a string with a getter and setter named like the field.
     */
    public static class DataBean implements Serializable {
        /**
         * PayerTaxCode : 纳税人识别号（开票人识别号）
         */

        private String BuyerId;
        /**
         * Buyer type code kept as a string code, not an enum.
         */
        private String BuyerTypeCode;
        private String BuyerName;
        private String BankAccountNo;
        private String BankName;
        private String Address;
        private String TelephoneNo;
        private String AppUserNo;
        /**
         * Kept as a string, so whether this title is the default depends on the text value, not a
         * boolean.
         */
        private String DefaultFlag;
        /**
         * The payer tax code is the only field whose setter takes a lower-case parameter name; it
         * assigns without this.
         */
        private String PayerTaxCode;

        public String getBuyerId() {
            return BuyerId;
        }

        public void setBuyerId(String BuyerId) {
            this.BuyerId = BuyerId;
        }

        public String getBuyerTypeCode() {
            return BuyerTypeCode;
        }

        public void setBuyerTypeCode(String BuyerTypeCode) {
            this.BuyerTypeCode = BuyerTypeCode;
        }

        public String getBuyerName() {
            return BuyerName;
        }

        public void setBuyerName(String BuyerName) {
            this.BuyerName = BuyerName;
        }

        public String getBankAccountNo() {
            return BankAccountNo;
        }

        public void setBankAccountNo(String BankAccountNo) {
            this.BankAccountNo = BankAccountNo;
        }

        public String getBankName() {
            return BankName;
        }

        public void setBankName(String BankName) {
            this.BankName = BankName;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getTelephoneNo() {
            return TelephoneNo;
        }

        public void setTelephoneNo(String TelephoneNo) {
            this.TelephoneNo = TelephoneNo;
        }

        public String getAppUserNo() {
            return AppUserNo;
        }

        public void setAppUserNo(String AppUserNo) {
            this.AppUserNo = AppUserNo;
        }

        public String getDefaultFlag() {
            return DefaultFlag;
        }

        public void setDefaultFlag(String DefaultFlag) {
            this.DefaultFlag = DefaultFlag;
        }

        public String getPayerTaxCode() {
            return PayerTaxCode;
        }

        /**
         * Since the parameter name differs in case from the field, the plain assignment still
         * reaches the field.
         */
        public void setPayerTaxCode(String payerTaxCode) {
            PayerTaxCode = payerTaxCode;
        }
    }
}
