/*
 * Plain beans for an invoice detail result: a top-level object holding a list of invoice records
 * and an error block, where each record holds buyer, seller, amount, flag and status strings plus
 * its own list of line items. Nothing here parses, checks or computes anything; values go in
 * through the setters and come back unchanged through the getters. Each field name copies the key
 * spelling listed in the doc comments, capitals included. Every class in the graph implements
 * Serializable, so a whole filled result can be written with Java serialization as long as the
 * List instances put in are serializable too.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or renaming a field here or in a nested class stops earlier serialized copies from
 * loading.
 */
public class InoviceDetailsInfo implements Serializable {

    /**
     * Stays null until setData is called; this class does not tell an absent list apart from an
     * empty one, so readers must check for both.
     */
    private List<DataBean> data;
    /**
     * Set independently of data; no setter clears the other, so a result can carry both records
     * and an error at the same time.
     */
    private ErrorBean error;

    /**
     * Returns the stored list itself rather than a copy, so changes made through the returned list
     * change this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    public ErrorBean getError() {
        return error;
    }

    /**
     * Keeps the caller's list reference, so elements the caller adds afterwards also appear
     * through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }


    /**
     * Pairs an error code with a message, both as strings, so checks against expected codes must
     * compare strings. It is a separate type from the same-shaped ErrorBean classes in the scanner
     * and customer-query results, so instances cannot be passed between them.
     */
    public static class ErrorBean implements Serializable{

        private String errorCode;
        private String errorInfo;

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorInfo() {
            return errorInfo;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorInfo(String errorInfo) {
            this.errorInfo = errorInfo;
        }
    }

    /**
     * One invoice record. Every scalar field, amounts and time included, is a String, so any
     * arithmetic, sorting or date handling must parse these values first, and a null or malformed
     * value only fails at that point.
     */
    public static class DataBean  implements Serializable{
        /**
         * BuyerAddress : string
         * BuyerBankAccountNo : string
         * BuyerBankName : string
         * BuyerName : string
         * BuyerTaxCode : string
         * BuyerTelephoneNo : string
         * DeductFlag : string
         * DownloadUrl : string
         * Email : string
         * InvoiceAmount : string
         * InvoiceChangeFlag : string
         * InvoiceCode : string
         * InvoiceItemList : [{"Amount":"string","GoodsCode":"string","GoodsId":"string","ItemName":"string","ItemType":"string","MetricUnit":"string","PreferentialFlag":"string","Quantity":"string","Specification":"string","TaxAmount":"string","TaxRate":"string","UnitPrice":"string"}]
         * InvoiceItemList_NUM : string
         * InvoiceNo : string
         * InvoiceStatusCode : string
         * InvoiceTime : string
         * InvoiceTypeCode : string
         * InvoiceValidateCode : string
         * OriginalInvoiceCode : string
         * OriginalInvoiceNo : string
         * SellerAddress : string
         * SellerBankAccountNo : string
         * SellerBankName : string
         * SellerName : string
         * SellerTaxCode : string
         * SellerTelephoneNo : string
         * TotalAmount : string
         * TotalTax : string
         */

        private String BuyerAddress;
        private String BuyerBankAccountNo;
        private String BuyerBankName;
        private String BuyerName;
        private String BuyerTaxCode;
        private String BuyerTelephoneNo;
        private String DeductFlag;
        private String DownloadUrl;
        private String Email;
        /**
         * InvoiceAmount, TotalAmount and TotalTax are stored independently, and no code here
         * relates them, so a screen showing all three can show figures that do not agree.
         */
        private String InvoiceAmount;
        private String InvoiceChangeFlag;
        private String InvoiceCode;
        /**
         * A count kept as a string beside InvoiceItemList and not derived from its size. Setting
         * "3" while the list holds two items leaves both values as given, and setInvoiceItemList
         * never updates this field.
         */
        private String InvoiceItemList_NUM;
        private String InvoiceNo;
        private String InvoiceStatusCode;
        private String InvoiceTime;
        private String InvoiceTypeCode;
        private String InvoiceValidateCode;
        /**
         * OriginalInvoiceCode and OriginalInvoiceNo form a second code-and-number pair beside
         * InvoiceCode and InvoiceNo; nothing here links the two pairs or requires the original
         * pair to be filled.
         */
        private String OriginalInvoiceCode;
        private String OriginalInvoiceNo;
        private String SellerAddress;
        private String SellerBankAccountNo;
        private String SellerBankName;
        private String SellerName;
        private String SellerTaxCode;
        private String SellerTelephoneNo;
        private String TotalAmount;
        private String TotalTax;
        /**
         * Nested line items; the list is null until setInvoiceItemList is called, and its elements
         * are the InvoiceItemListBean type declared below.
         */
        private List<InvoiceItemListBean> InvoiceItemList;

        public String getBuyerAddress() {
            return BuyerAddress;
        }

        public String getBuyerBankAccountNo() {
            return BuyerBankAccountNo;
        }

        public String getBuyerBankName() {
            return BuyerBankName;
        }

        public String getBuyerName() {
            return BuyerName;
        }

        public String getBuyerTaxCode() {
            return BuyerTaxCode;
        }

        public String getBuyerTelephoneNo() {
            return BuyerTelephoneNo;
        }

        public String getDeductFlag() {
            return DeductFlag;
        }

        public String getDownloadUrl() {
            return DownloadUrl;
        }

        public String getEmail() {
            return Email;
        }

        public String getInvoiceAmount() {
            return InvoiceAmount;
        }

        public String getInvoiceChangeFlag() {
            return InvoiceChangeFlag;
        }

        public String getInvoiceCode() {
            return InvoiceCode;
        }

        /**
         * Returns the raw count string; compare it with getInvoiceItemList().size() only after
         * parsing it and checking the list for null.
         */
        public String getInvoiceItemList_NUM() {
            return InvoiceItemList_NUM;
        }

        public String getInvoiceNo() {
            return InvoiceNo;
        }

        public String getInvoiceStatusCode() {
            return InvoiceStatusCode;
        }

        public String getInvoiceTime() {
            return InvoiceTime;
        }

        public String getInvoiceTypeCode() {
            return InvoiceTypeCode;
        }

        public String getInvoiceValidateCode() {
            return InvoiceValidateCode;
        }

        public String getOriginalInvoiceCode() {
            return OriginalInvoiceCode;
        }

        public String getOriginalInvoiceNo() {
            return OriginalInvoiceNo;
        }

        public String getSellerAddress() {
            return SellerAddress;
        }

        public String getSellerBankAccountNo() {
            return SellerBankAccountNo;
        }

        public String getSellerBankName() {
            return SellerBankName;
        }

        public String getSellerName() {
            return SellerName;
        }

        public String getSellerTaxCode() {
            return SellerTaxCode;
        }

        public String getSellerTelephoneNo() {
            return SellerTelephoneNo;
        }

        public String getTotalAmount() {
            return TotalAmount;
        }

        public String getTotalTax() {
            return TotalTax;
        }

        /**
         * Hands back the stored reference, which nothing initialises, so callers iterating the
         * items must guard against null.
         */
        public List<InvoiceItemListBean> getInvoiceItemList() {
            return InvoiceItemList;
        }

        public void setBuyerAddress(String BuyerAddress) {
            this.BuyerAddress = BuyerAddress;
        }

        public void setBuyerBankAccountNo(String BuyerBankAccountNo) {
            this.BuyerBankAccountNo = BuyerBankAccountNo;
        }

        public void setBuyerBankName(String BuyerBankName) {
            this.BuyerBankName = BuyerBankName;
        }

        public void setBuyerName(String BuyerName) {
            this.BuyerName = BuyerName;
        }

        public void setBuyerTaxCode(String BuyerTaxCode) {
            this.BuyerTaxCode = BuyerTaxCode;
        }

        public void setBuyerTelephoneNo(String BuyerTelephoneNo) {
            this.BuyerTelephoneNo = BuyerTelephoneNo;
        }

        public void setDeductFlag(String DeductFlag) {
            this.DeductFlag = DeductFlag;
        }

        public void setDownloadUrl(String DownloadUrl) {
            this.DownloadUrl = DownloadUrl;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public void setInvoiceAmount(String InvoiceAmount) {
            this.InvoiceAmount = InvoiceAmount;
        }

        public void setInvoiceChangeFlag(String InvoiceChangeFlag) {
            this.InvoiceChangeFlag = InvoiceChangeFlag;
        }

        public void setInvoiceCode(String InvoiceCode) {
            this.InvoiceCode = InvoiceCode;
        }

        public void setInvoiceItemList_NUM(String InvoiceItemList_NUM) {
            this.InvoiceItemList_NUM = InvoiceItemList_NUM;
        }

        public void setInvoiceNo(String InvoiceNo) {
            this.InvoiceNo = InvoiceNo;
        }

        public void setInvoiceStatusCode(String InvoiceStatusCode) {
            this.InvoiceStatusCode = InvoiceStatusCode;
        }

        public void setInvoiceTime(String InvoiceTime) {
            this.InvoiceTime = InvoiceTime;
        }

        public void setInvoiceTypeCode(String InvoiceTypeCode) {
            this.InvoiceTypeCode = InvoiceTypeCode;
        }

        public void setInvoiceValidateCode(String InvoiceValidateCode) {
            this.InvoiceValidateCode = InvoiceValidateCode;
        }

        public void setOriginalInvoiceCode(String OriginalInvoiceCode) {
            this.OriginalInvoiceCode = OriginalInvoiceCode;
        }

        public void setOriginalInvoiceNo(String OriginalInvoiceNo) {
            this.OriginalInvoiceNo = OriginalInvoiceNo;
        }

        public void setSellerAddress(String SellerAddress) {
            this.SellerAddress = SellerAddress;
        }

        public void setSellerBankAccountNo(String SellerBankAccountNo) {
            this.SellerBankAccountNo = SellerBankAccountNo;
        }

        public void setSellerBankName(String SellerBankName) {
            this.SellerBankName = SellerBankName;
        }

        public void setSellerName(String SellerName) {
            this.SellerName = SellerName;
        }

        public void setSellerTaxCode(String SellerTaxCode) {
            this.SellerTaxCode = SellerTaxCode;
        }

        public void setSellerTelephoneNo(String SellerTelephoneNo) {
            this.SellerTelephoneNo = SellerTelephoneNo;
        }

        public void setTotalAmount(String TotalAmount) {
            this.TotalAmount = TotalAmount;
        }

        public void setTotalTax(String TotalTax) {
            this.TotalTax = TotalTax;
        }

        /**
         * Stores the list reference as given; neither the InvoiceItemList_NUM count nor any total
         * is recalculated.
         */
        public void setInvoiceItemList(List<InvoiceItemListBean> InvoiceItemList) {
            this.InvoiceItemList = InvoiceItemList;
        }

        /**
         * One invoice line. Quantity, UnitPrice, Amount, TaxRate and TaxAmount are independent
         * strings with no check tying one to another, so a caller that derives one value from the
         * others must parse them and handle any mismatch itself. The class is Serializable, which
         * the enclosing DataBean relies on because it holds a list of these.
         */
        public static class InvoiceItemListBean implements Serializable {
            /**
             * Amount : string
             * GoodsCode : string
             * GoodsId : string
             * ItemName : string
             * ItemType : string
             * MetricUnit : string
             * PreferentialFlag : string
             * Quantity : string
             * Specification : string
             * TaxAmount : string
             * TaxRate : string
             * UnitPrice : string
             */

            private String Amount;
            private String GoodsCode;
            private String GoodsId;
            private String ItemName;
            private String ItemType;
            private String MetricUnit;
            private String PreferentialFlag;
            private String Quantity;
            private String Specification;
            private String TaxAmount;
            /**
             * Kept as text in whatever form it arrives, so its format is not fixed by this class.
             */
            private String TaxRate;
            private String UnitPrice;

            public String getAmount() {
                return Amount;
            }

            public String getGoodsCode() {
                return GoodsCode;
            }

            public String getGoodsId() {
                return GoodsId;
            }

            public String getItemName() {
                return ItemName;
            }

            public String getItemType() {
                return ItemType;
            }

            public String getMetricUnit() {
                return MetricUnit;
            }

            public String getPreferentialFlag() {
                return PreferentialFlag;
            }

            public String getQuantity() {
                return Quantity;
            }

            public String getSpecification() {
                return Specification;
            }

            public String getTaxAmount() {
                return TaxAmount;
            }

            public String getTaxRate() {
                return TaxRate;
            }

            public String getUnitPrice() {
                return UnitPrice;
            }

            public void setAmount(String Amount) {
                this.Amount = Amount;
            }

            public void setGoodsCode(String GoodsCode) {
                this.GoodsCode = GoodsCode;
            }

            public void setGoodsId(String GoodsId) {
                this.GoodsId = GoodsId;
            }

            public void setItemName(String ItemName) {
                this.ItemName = ItemName;
            }

            public void setItemType(String ItemType) {
                this.ItemType = ItemType;
            }

            public void setMetricUnit(String MetricUnit) {
                this.MetricUnit = MetricUnit;
            }

            public void setPreferentialFlag(String PreferentialFlag) {
                this.PreferentialFlag = PreferentialFlag;
            }

            public void setQuantity(String Quantity) {
                this.Quantity = Quantity;
            }

            public void setSpecification(String Specification) {
                this.Specification = Specification;
            }

            public void setTaxAmount(String TaxAmount) {
                this.TaxAmount = TaxAmount;
            }

            public void setTaxRate(String TaxRate) {
                this.TaxRate = TaxRate;
            }

            public void setUnitPrice(String UnitPrice) {
                this.UnitPrice = UnitPrice;
            }
        }
    }
}
