/*
 * Holds a response made of an error object and a list of transaction groups. Each group carries
 * its own list of transaction entries, so the data forms a two-level list: the outer DataBean
 * items and their TransListBean children. Both levels add a boolean check flag, and DataBean also
 * adds isAssemble; callers set these through setters alongside the string fields. Every class here
 * implements Serializable, so a whole response graph, lists included, can be written as one Java
 * serialized object.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

public class InvoiceExpandnableListInfo implements Serializable{

    /**
     * Stays null until setError is called, because no constructor or initializer fills it.
     */
    private ErrorBean error;
    /**
     * Outer list of transaction groups, null until set. Java serialization of this object succeeds
     * only if the list instance assigned here is itself serializable, as ArrayList is.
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
     * Static nested, so an ErrorBean can be created and serialized without an enclosing
     * InvoiceExpandnableListInfo. Both of its fields are plain strings with no validation.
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
     * One group of the outer list. Its TransList holds the child entries, and both boolean flags
     * are false on every new instance.
     */
    public static class DataBean implements Serializable{

        /**
         * Amounts, numbers and times below are all kept as strings, so any sum or comparison needs
         * parsing by the caller. A null or non-numeric value fails only at that point.
         */
        private String DeductionFlag;
        private String TransData;
        private String AccountNo;
        private String InvoicingAmount;
        private String CardNo;
        private String TotalAmount;
        private String TransAmount;
        private String TransNo;
        private String TransTime;
        private String TransSourceType;
        private String DepositType;

        public String getDepositType() {
            return DepositType;
        }

        public void setDepositType(String depositType) {
            DepositType = depositType;
        }

        public String getTransSourceType() {
            return TransSourceType;
        }

        public void setTransSourceType(String transSourceType) {
            TransSourceType = transSourceType;
        }

        /**
         *  外加字段
         */
        private boolean isAssemble;
        /**
         * Selection flag, false by default. It is independent of the check flags on the
         * TransListBean children, so nothing here keeps a group and its entries in step.
         */
        private boolean check;

        /**
         * The getter is named isAssemble and the setter setAssemble, so bean-style tools that pair
         * accessors see one boolean property named assemble rather than isAssemble.
         */
        public boolean isAssemble() {
            return isAssemble;
        }

        public void setAssemble(boolean assemble) {
            isAssemble = assemble;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        /**
         * Child entries of this group. The list is null until setTransList is called, so code that
         * iterates it must check for null first.
         */
        private List<TransListBean> TransList;

        public String getDeductionFlag() {
            return DeductionFlag;
        }

        public void setDeductionFlag(String DeductionFlag) {
            this.DeductionFlag = DeductionFlag;
        }

        public String getTransData() {
            return TransData;
        }

        public void setTransData(String TransData) {
            this.TransData = TransData;
        }

        public String getAccountNo() {
            return AccountNo;
        }

        public void setAccountNo(String AccountNo) {
            this.AccountNo = AccountNo;
        }

        public String getInvoicingAmount() {
            return InvoicingAmount;
        }

        public void setInvoicingAmount(String InvoicingAmount) {
            this.InvoicingAmount = InvoicingAmount;
        }

        public String getCardNo() {
            return CardNo;
        }

        public void setCardNo(String CardNo) {
            this.CardNo = CardNo;
        }

        public String getTotalAmount() {
            return TotalAmount;
        }

        public void setTotalAmount(String TotalAmount) {
            this.TotalAmount = TotalAmount;
        }

        public String getTransAmount() {
            return TransAmount;
        }

        public void setTransAmount(String TransAmount) {
            this.TransAmount = TransAmount;
        }

        public String getTransNo() {
            return TransNo;
        }

        public void setTransNo(String TransNo) {
            this.TransNo = TransNo;
        }

        public String getTransTime() {
            return TransTime;
        }

        public void setTransTime(String TransTime) {
            this.TransTime = TransTime;
        }

        public List<TransListBean> getTransList() {
            return TransList;
        }

        public void setTransList(List<TransListBean> TransList) {
            this.TransList = TransList;
        }

        /**
         * Static nested entry of a group. Several of its fields, such as TransNo, CardNo and
         * AccountNo, repeat names found on DataBean, but no code here copies or checks values
         * between the two levels.
         */
        public static class TransListBean implements Serializable{

            private String InvoicingAmount;
            private String AccountNo;
            private String DeductionFlag;
            private String EntryName;
            private String ExitName;
            private String TransMonth;
            private String TransNo;
            private String TransSubType;
            private String TransTime;
            private String CardNo;
            private String TransAmount;

            /**
             * Per-entry selection flag, false on creation and changed only through setCheck.
             */
            private boolean check;

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public String getInvoicingAmount() {
                return InvoicingAmount;
            }

            public void setInvoicingAmount(String InvoicingAmount) {
                this.InvoicingAmount = InvoicingAmount;
            }

            public String getAccountNo() {
                return AccountNo;
            }

            public void setAccountNo(String AccountNo) {
                this.AccountNo = AccountNo;
            }

            public String getDeductionFlag() {
                return DeductionFlag;
            }

            public void setDeductionFlag(String DeductionFlag) {
                this.DeductionFlag = DeductionFlag;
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

            public String getTransMonth() {
                return TransMonth;
            }

            public void setTransMonth(String TransMonth) {
                this.TransMonth = TransMonth;
            }

            public String getTransNo() {
                return TransNo;
            }

            public void setTransNo(String TransNo) {
                this.TransNo = TransNo;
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

            public String getCardNo() {
                return CardNo;
            }

            public void setCardNo(String CardNo) {
                this.CardNo = CardNo;
            }

            public String getTransAmount() {
                return TransAmount;
            }

            public void setTransAmount(String transAmount) {
                TransAmount = transAmount;
            }
        }
    }
}
