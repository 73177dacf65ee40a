/*
 * Beans for a transaction query result: an error block and a list of transaction records. Each
 * record holds card, account, OBU, vehicle plate, entry and exit, amount and time values, all as
 * strings, with a getter and setter per field and no logic. All three classes implement
 * Serializable, so a filled result can be written out whole as long as the list put in is
 * serializable.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

public class InoviceScannerInfo implements Serializable {

    /**
     * Declared before data and independent of it; a result may have the error set, the data set,
     * both, or neither.
     */
    private ErrorBean error;
    /**
     * AccountNo : string
     * CardNo : string
     * DeductionFlag : string
     * DepositType : string
     * DiscountAmount : string
     * EntryName : string
     * ExitName : string
     * InvoicingAmount : string
     * ObuNo : string
     * TransAmount : string
     * TransDetail : string
     * TransNo : string
     * TransSourceType : string
     * TransSubType : string
     * TransTime : string
     * VehPlateColor : string
     * VehPlateNo : string
     */

    private List<DataBean> data;

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    /**
     * Returns the stored list reference, which is null until setData is called.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Same shape as the ErrorBean in the detail result but a distinct type, so code that handles
     * errors from both results needs a separate branch or a conversion for each.
     */
    public static class ErrorBean implements Serializable {
        private String errorCode;
        private String errorInfo;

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
     * One transaction record. Its amounts, flags, types, plate colour and time are all strings, so
     * sorting by TransTime or adding up TransAmount values needs explicit parsing, and a null
     * field only fails where it is parsed.
     */
    public static class DataBean implements Serializable {
        private String AccountNo;
        private String CardNo;
        private String DeductionFlag;
        private String DepositType;
        /**
         * DiscountAmount, TransAmount and InvoicingAmount are three separate strings; no code here
         * derives InvoicingAmount from the other two or checks that they agree.
         */
        private String DiscountAmount;
        private String EntryName;
        private String ExitName;
        /**
         * Kept as received; a caller summing this across several records must parse each value
         * first and decide how to treat a null one.
         */
        private String InvoicingAmount;
        private String ObuNo;
        private String TransAmount;
        /**
         * Free-form detail text, stored unchanged with no length or content limit imposed here.
         */
        private String TransDetail;
        private String TransNo;
        private String TransSourceType;
        private String TransSubType;
        /**
         * Stored as text, so any ordering of records by time depends on the caller parsing it or
         * on the string format sorting correctly.
         */
        private String TransTime;
        /**
         * Plate colour is a String here, while InstallActivationResponse keeps the same kind of
         * value as an int; code copying between them must convert.
         */
        private String VehPlateColor;
        private String VehPlateNo;

        public String getAccountNo() {
            return AccountNo;
        }

        public void setAccountNo(String AccountNo) {
            this.AccountNo = AccountNo;
        }

        public String getCardNo() {
            return CardNo;
        }

        public void setCardNo(String CardNo) {
            this.CardNo = CardNo;
        }

        public String getDeductionFlag() {
            return DeductionFlag;
        }

        public void setDeductionFlag(String DeductionFlag) {
            this.DeductionFlag = DeductionFlag;
        }

        public String getDepositType() {
            return DepositType;
        }

        public void setDepositType(String DepositType) {
            this.DepositType = DepositType;
        }

        public String getDiscountAmount() {
            return DiscountAmount;
        }

        public void setDiscountAmount(String DiscountAmount) {
            this.DiscountAmount = DiscountAmount;
        }

        public String getEntryName() {
            return EntryName;
        }

        public void setEntryName(String EntryName) {
            this.EntryName = EntryName;
        }

        public String getExitName() {
            return ExitName;
        }

        public void setExitName(String ExitName) {
            this.ExitName = ExitName;
        }

        public String getInvoicingAmount() {
            return InvoicingAmount;
        }

        public void setInvoicingAmount(String InvoicingAmount) {
            this.InvoicingAmount = InvoicingAmount;
        }

        public String getObuNo() {
            return ObuNo;
        }

        public void setObuNo(String ObuNo) {
            this.ObuNo = ObuNo;
        }

        public String getTransAmount() {
            return TransAmount;
        }

        public void setTransAmount(String TransAmount) {
            this.TransAmount = TransAmount;
        }

        public String getTransDetail() {
            return TransDetail;
        }

        public void setTransDetail(String TransDetail) {
            this.TransDetail = TransDetail;
        }

        public String getTransNo() {
            return TransNo;
        }

        public void setTransNo(String TransNo) {
            this.TransNo = TransNo;
        }

        public String getTransSourceType() {
            return TransSourceType;
        }

        public void setTransSourceType(String TransSourceType) {
            this.TransSourceType = TransSourceType;
        }

        public String getTransSubType() {
            return TransSubType;
        }

        public void setTransSubType(String TransSubType) {
            this.TransSubType = TransSubType;
        }

        public String getTransTime() {
            return TransTime;
        }

        public void setTransTime(String TransTime) {
            this.TransTime = TransTime;
        }

        public String getVehPlateColor() {
            return VehPlateColor;
        }

        public void setVehPlateColor(String VehPlateColor) {
            this.VehPlateColor = VehPlateColor;
        }

        public String getVehPlateNo() {
            return VehPlateNo;
        }

        public void setVehPlateNo(String VehPlateNo) {
            this.VehPlateNo = VehPlateNo;
        }
    }
}
