/*
 * Models a response that lists invoice buyer titles: an error part with a code and message, plus a
 * list of buyer entries. Each getter and setter reads or writes one field directly, and nothing is
 * validated. Only DataBean implements Serializable, so a single buyer entry can be serialized on
 * its own. The outer bean and ErrorBean cannot be serialized.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

public class ApplyInvoiceTitleBean {

    private ErrorBean error;
    /**
     * Buyer entries. Nothing here gives this a default, so callers must handle both null and an
     * empty list.
     */
    private List<DataBean> data;

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Error details as two strings. This class does not decide which code means success.
     */
    public static class ErrorBean {

        private String errorInfo;
        private String errorCode;

        public String getErrorInfo() {
            return errorInfo;
        }

        public void setErrorInfo(String errorInfo) {
            this.errorInfo = errorInfo;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }
    }


    /**
     * Every field is a String, which is why this class can be Serializable on its own even though
     * its outer class is not.
     */
    public static class DataBean implements Serializable {

        private String BuyerId;
        private String BuyerName;
        private String BuyerTypeCode;
        /**
         * The default flag stays a string. It is not converted to a boolean here, so callers
         * compare the text themselves.
         */
        private String DefaultFlag;
        private String PayerTaxCode;
        private String TelephoneNo;
        private String Address;
        private String BankName;
        private String BankAccountNo;

        public String getBuyerId() {
            return BuyerId;
        }

        /**
         * The parameter has the same capitalised name as the field, so the "this." prefix is
         * required. Without it, the parameter would just be assigned to itself.
         */
        public void setBuyerId(String BuyerId) {
            this.BuyerId = BuyerId;
        }

        public String getBuyerName() {
            return BuyerName;
        }

        public void setBuyerName(String BuyerName) {
            this.BuyerName = BuyerName;
        }

        public String getBuyerTypeCode() {
            return BuyerTypeCode;
        }

        public void setBuyerTypeCode(String BuyerTypeCode) {
            this.BuyerTypeCode = BuyerTypeCode;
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

        public void setPayerTaxCode(String PayerTaxCode) {
            this.PayerTaxCode = PayerTaxCode;
        }

        public String getTelephoneNo() {
            return TelephoneNo;
        }

        public void setTelephoneNo(String TelephoneNo) {
            this.TelephoneNo = TelephoneNo;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getBankName() {
            return BankName;
        }

        public void setBankName(String BankName) {
            this.BankName = BankName;
        }

        public String getBankAccountNo() {
            return BankAccountNo;
        }

        public void setBankAccountNo(String BankAccountNo) {
            this.BankAccountNo = BankAccountNo;
        }
    }
}
