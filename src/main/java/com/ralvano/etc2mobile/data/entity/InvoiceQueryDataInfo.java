/*
 * Holds an invoice status query result: an error object plus a list of invoice records, each
 * record made only of string fields. The nested classes are static, so records can be built and
 * serialized apart from the wrapper. No field is filled except through its setter.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 发票状态查询
 */
public class InvoiceQueryDataInfo implements Serializable{

    /**
     * Null until setError is called. Nothing here derives it from the data list, or the data list
     * from it.
     */
    private ErrorBean error;
    /**
     * Stays null until set. Serializing the wrapper requires the assigned list to be serializable
     * itself, as ArrayList is.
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
     * No serialVersionUID is declared, so the serialization ID is computed from the class shape.
     * Any change to its members makes older serialized copies unreadable.
     */
    public static class ErrorBean implements Serializable{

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
     * One invoice record. Codes, amounts, times and the download link are all kept as text, so
     * callers must parse or convert them and handle null values.
     */
    public static class DataBean implements Serializable{

        private String BuyerName;
        private String SellerTaxCode;
        private String BuyerTaxCode;
        /**
         * The amount is a string, so adding "10.50" and "2.00" needs parsing first; plain string
         * concatenation would give "10.502.00".
         */
        private String InvoiceAmount;
        private String InvoiceChangeFlag;
        private String InvoiceCode;
        private String InvoiceTime;
        private String InvoiceNo;
        private String InvoiceSerialNo;
        private String SellerName;
        private String InvoiceValidateCode;
        private String InvoiceTypeCode;
        private String InvoiceStatusCode;
        /**
         * The link is stored as a raw string with no validation. Converting it to a URI or URL is
         * left to callers, where a malformed value fails.
         */
        private String DownloadUrl;

        public String getBuyerName() {
            return BuyerName;
        }

        /**
         * The parameter starts lowercase, so this plain assignment reaches the capitalized field.
         * Renaming the parameter to match the field would turn it into a self-assignment that
         * leaves the field unchanged.
         */
        public void setBuyerName(String buyerName) {
            BuyerName = buyerName;
        }

        public String getSellerTaxCode() {
            return SellerTaxCode;
        }

        public void setSellerTaxCode(String sellerTaxCode) {
            SellerTaxCode = sellerTaxCode;
        }

        public String getBuyerTaxCode() {
            return BuyerTaxCode;
        }

        public void setBuyerTaxCode(String buyerTaxCode) {
            BuyerTaxCode = buyerTaxCode;
        }

        public String getInvoiceAmount() {
            return InvoiceAmount;
        }

        public void setInvoiceAmount(String invoiceAmount) {
            InvoiceAmount = invoiceAmount;
        }

        public String getInvoiceChangeFlag() {
            return InvoiceChangeFlag;
        }

        public void setInvoiceChangeFlag(String invoiceChangeFlag) {
            InvoiceChangeFlag = invoiceChangeFlag;
        }

        public String getInvoiceCode() {
            return InvoiceCode;
        }

        public void setInvoiceCode(String invoiceCode) {
            InvoiceCode = invoiceCode;
        }

        public String getInvoiceTime() {
            return InvoiceTime;
        }

        public void setInvoiceTime(String invoiceTime) {
            InvoiceTime = invoiceTime;
        }

        public String getInvoiceNo() {
            return InvoiceNo;
        }

        public void setInvoiceNo(String invoiceNo) {
            InvoiceNo = invoiceNo;
        }

        public String getInvoiceSerialNo() {
            return InvoiceSerialNo;
        }

        public void setInvoiceSerialNo(String invoiceSerialNo) {
            InvoiceSerialNo = invoiceSerialNo;
        }

        public String getSellerName() {
            return SellerName;
        }

        public void setSellerName(String sellerName) {
            SellerName = sellerName;
        }

        public String getInvoiceValidateCode() {
            return InvoiceValidateCode;
        }

        public void setInvoiceValidateCode(String invoiceValidateCode) {
            InvoiceValidateCode = invoiceValidateCode;
        }

        public String getInvoiceTypeCode() {
            return InvoiceTypeCode;
        }

        public void setInvoiceTypeCode(String invoiceTypeCode) {
            InvoiceTypeCode = invoiceTypeCode;
        }

        public String getInvoiceStatusCode() {
            return InvoiceStatusCode;
        }

        public void setInvoiceStatusCode(String invoiceStatusCode) {
            InvoiceStatusCode = invoiceStatusCode;
        }

        public String getDownloadUrl() {
            return DownloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            DownloadUrl = downloadUrl;
        }
    }
}
