/*
 * Holds one page of a paged result: four paging and status values kept as text, a merchant id, and
 * three lists of detail records, each list typed by its own nested bean class. Values enter only
 * through the setters and leave only through the getters, with no parsing, checks or defaults, so
 * every field is null until it is set. The three nested classes each declare the same fifteen
 * String fields with matching accessors, yet they share no code, so a record of one type cannot go
 * into another type's list. The outer class and the three nested ones implement Serializable, so
 * the object can be written out whole as long as the List instances set into it are serializable
 * too.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so the runtime computes one from
 * each class's shape. Adding, removing or retyping a field changes that value, and copies
 * serialized before the change then fail to read back.
 */
public class CouponParkInfo implements Serializable {
    /**
     * The paging values are Strings, and nothing in the class converts them. A caller comparing
     * currentPage with totalPage must parse both first, because as text "10" sorts before "9".
     */
    private String currentPage;
    /**
     * Each list holds only its own nested bean type. The setter keeps the reference it is given,
     * with no copy and no null check, so the field may be null, and changes made through the
     * caller's reference show up here as well.
     */
    private List<DetailListBABean> detailListBA;
    private List<DetailListBEBean> detailListBE;
    private List<DetailListBUBean> detailListBU;
    private String merchantId;
    /**
     * Stored as received. Nothing in this class reads it or turns it into a success or failure
     * result.
     */
    private String returnCode;
    /**
     * totalPage and totalRow are set independently. Nothing derives one from the other or checks
     * totalRow against the sizes of the three lists.
     */
    private String totalPage;
    private String totalRow;

    public String getCurrentPage() {
        return currentPage;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * object. The getters for the other two lists behave the same way, and each returns null if
     * its setter was never called.
     */
    public List<DetailListBABean> getDetailListBA() {
        return detailListBA;
    }

    public List<DetailListBEBean> getDetailListBE() {
        return detailListBE;
    }

    public List<DetailListBUBean> getDetailListBU() {
        return detailListBU;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public String getTotalRow() {
        return totalRow;
    }

    /**
     * The setters do no trimming and no format checks. An empty string and null are both stored
     * unchanged.
     */
    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Replaces the whole list, and passing null clears it. If the List implementation passed in is
     * not Serializable, serializing this object throws NotSerializableException.
     */
    public void setDetailListBA(List<DetailListBABean> detailListBA) {
        this.detailListBA = detailListBA;
    }

    public void setDetailListBE(List<DetailListBEBean> detailListBE) {
        this.detailListBE = detailListBE;
    }

    public void setDetailListBU(List<DetailListBUBean> detailListBU) {
        this.detailListBU = detailListBU;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalRow(String totalRow) {
        this.totalRow = totalRow;
    }

    /**
     * One record of the BE list. Its fields match DetailListBUBean and DetailListBABean one for
     * one, but the three classes are unrelated types, so moving a record between lists means
     * copying it field by field.
     */
    public static class DetailListBEBean implements Serializable {
        /**
         * Each date and each time sits in its own String with no format enforced. Any comparison
         * of the effective pair with the finish pair needs the caller to join and parse each pair
         * first.
         */
        private String activity_effective_date;
        private String activity_effective_time;
        private String activity_finish_date;
        private String activity_finish_time;
        private String activity_name;
        private String activity_no;
        /**
         * An amount held as text. No arithmetic is done here, so summing amounts means parsing
         * each one, and the caller must handle null or empty values.
         */
        private String bankdraft_amt;
        private String bankdraft_name;
        private String bankdraft_no;
        private String consumman_mobileno;
        private String coupon_no;
        private String coupon_status;
        private String issuer_name;
        private String issuer_no;
        /**
         * Held as a String rather than a boolean, and never interpreted here, the same as
         * coupon_status. The class gives no meaning to any value of either field.
         */
        private String useable;

        /**
         * The accessor names keep the fields' underscores. A tool that derives property names from
         * getters therefore sees names such as activity_effective_date, not camelCase names.
         */
        public String getActivity_effective_date() {
            return activity_effective_date;
        }

        public String getActivity_effective_time() {
            return activity_effective_time;
        }

        public String getActivity_finish_date() {
            return activity_finish_date;
        }

        public String getActivity_finish_time() {
            return activity_finish_time;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public String getActivity_no() {
            return activity_no;
        }

        public String getBankdraft_amt() {
            return bankdraft_amt;
        }

        public String getBankdraft_name() {
            return bankdraft_name;
        }

        public String getBankdraft_no() {
            return bankdraft_no;
        }

        public String getConsumman_mobileno() {
            return consumman_mobileno;
        }

        public String getCoupon_no() {
            return coupon_no;
        }

        public String getCoupon_status() {
            return coupon_status;
        }

        public String getIssuer_name() {
            return issuer_name;
        }

        public String getIssuer_no() {
            return issuer_no;
        }

        public String getUseable() {
            return useable;
        }

        /**
         * Each setter writes exactly one field and touches no other. A record can therefore be
         * filled in any order, or only in part.
         */
        public void setActivity_effective_date(String activity_effective_date) {
            this.activity_effective_date = activity_effective_date;
        }

        public void setActivity_effective_time(String activity_effective_time) {
            this.activity_effective_time = activity_effective_time;
        }

        public void setActivity_finish_date(String activity_finish_date) {
            this.activity_finish_date = activity_finish_date;
        }

        public void setActivity_finish_time(String activity_finish_time) {
            this.activity_finish_time = activity_finish_time;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public void setActivity_no(String activity_no) {
            this.activity_no = activity_no;
        }

        public void setBankdraft_amt(String bankdraft_amt) {
            this.bankdraft_amt = bankdraft_amt;
        }

        public void setBankdraft_name(String bankdraft_name) {
            this.bankdraft_name = bankdraft_name;
        }

        public void setBankdraft_no(String bankdraft_no) {
            this.bankdraft_no = bankdraft_no;
        }

        public void setConsumman_mobileno(String consumman_mobileno) {
            this.consumman_mobileno = consumman_mobileno;
        }

        public void setCoupon_no(String coupon_no) {
            this.coupon_no = coupon_no;
        }

        public void setCoupon_status(String coupon_status) {
            this.coupon_status = coupon_status;
        }

        public void setIssuer_name(String issuer_name) {
            this.issuer_name = issuer_name;
        }

        public void setIssuer_no(String issuer_no) {
            this.issuer_no = issuer_no;
        }

        public void setUseable(String useable) {
            this.useable = useable;
        }
    }

    /**
     * Same fifteen fields and accessors as DetailListBEBean, so the notes there on dates, amounts,
     * status values and underscored names apply field for field.
     */
    public static class DetailListBUBean implements Serializable {
        private String activity_effective_date;
        private String activity_effective_time;
        private String activity_finish_date;
        private String activity_finish_time;
        private String activity_name;
        private String activity_no;
        private String bankdraft_amt;
        private String bankdraft_name;
        private String bankdraft_no;
        private String consumman_mobileno;
        private String coupon_no;
        private String coupon_status;
        private String issuer_name;
        private String issuer_no;
        private String useable;

        public String getActivity_effective_date() {
            return activity_effective_date;
        }

        public String getActivity_effective_time() {
            return activity_effective_time;
        }

        public String getActivity_finish_date() {
            return activity_finish_date;
        }

        public String getActivity_finish_time() {
            return activity_finish_time;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public String getActivity_no() {
            return activity_no;
        }

        public String getBankdraft_amt() {
            return bankdraft_amt;
        }

        public String getBankdraft_name() {
            return bankdraft_name;
        }

        public String getBankdraft_no() {
            return bankdraft_no;
        }

        public String getConsumman_mobileno() {
            return consumman_mobileno;
        }

        public String getCoupon_no() {
            return coupon_no;
        }

        public String getCoupon_status() {
            return coupon_status;
        }

        public String getIssuer_name() {
            return issuer_name;
        }

        public String getIssuer_no() {
            return issuer_no;
        }

        public String getUseable() {
            return useable;
        }

        public void setActivity_effective_date(String activity_effective_date) {
            this.activity_effective_date = activity_effective_date;
        }

        public void setActivity_effective_time(String activity_effective_time) {
            this.activity_effective_time = activity_effective_time;
        }

        public void setActivity_finish_date(String activity_finish_date) {
            this.activity_finish_date = activity_finish_date;
        }

        public void setActivity_finish_time(String activity_finish_time) {
            this.activity_finish_time = activity_finish_time;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public void setActivity_no(String activity_no) {
            this.activity_no = activity_no;
        }

        public void setBankdraft_amt(String bankdraft_amt) {
            this.bankdraft_amt = bankdraft_amt;
        }

        public void setBankdraft_name(String bankdraft_name) {
            this.bankdraft_name = bankdraft_name;
        }

        public void setBankdraft_no(String bankdraft_no) {
            this.bankdraft_no = bankdraft_no;
        }

        public void setConsumman_mobileno(String consumman_mobileno) {
            this.consumman_mobileno = consumman_mobileno;
        }

        public void setCoupon_no(String coupon_no) {
            this.coupon_no = coupon_no;
        }

        public void setCoupon_status(String coupon_status) {
            this.coupon_status = coupon_status;
        }

        public void setIssuer_name(String issuer_name) {
            this.issuer_name = issuer_name;
        }

        public void setIssuer_no(String issuer_no) {
            this.issuer_no = issuer_no;
        }

        public void setUseable(String useable) {
            this.useable = useable;
        }
    }

    /**
     * The third copy of the same record shape, used only by the BA list. Any field added to one
     * bean must be added separately to each other bean that should carry it.
     */
    public static class DetailListBABean implements Serializable {
        private String activity_effective_date;
        private String activity_effective_time;
        private String activity_finish_date;
        private String activity_finish_time;
        private String activity_name;
        private String activity_no;
        private String bankdraft_amt;
        private String bankdraft_name;
        private String bankdraft_no;
        private String consumman_mobileno;
        private String coupon_no;
        private String coupon_status;
        private String issuer_name;
        private String issuer_no;
        private String useable;

        public String getActivity_effective_date() {
            return activity_effective_date;
        }

        public String getActivity_effective_time() {
            return activity_effective_time;
        }

        public String getActivity_finish_date() {
            return activity_finish_date;
        }

        public String getActivity_finish_time() {
            return activity_finish_time;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public String getActivity_no() {
            return activity_no;
        }

        public String getBankdraft_amt() {
            return bankdraft_amt;
        }

        public String getBankdraft_name() {
            return bankdraft_name;
        }

        public String getBankdraft_no() {
            return bankdraft_no;
        }

        public String getConsumman_mobileno() {
            return consumman_mobileno;
        }

        public String getCoupon_no() {
            return coupon_no;
        }

        public String getCoupon_status() {
            return coupon_status;
        }

        public String getIssuer_name() {
            return issuer_name;
        }

        public String getIssuer_no() {
            return issuer_no;
        }

        public String getUseable() {
            return useable;
        }

        public void setActivity_effective_date(String activity_effective_date) {
            this.activity_effective_date = activity_effective_date;
        }

        public void setActivity_effective_time(String activity_effective_time) {
            this.activity_effective_time = activity_effective_time;
        }

        public void setActivity_finish_date(String activity_finish_date) {
            this.activity_finish_date = activity_finish_date;
        }

        public void setActivity_finish_time(String activity_finish_time) {
            this.activity_finish_time = activity_finish_time;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public void setActivity_no(String activity_no) {
            this.activity_no = activity_no;
        }

        public void setBankdraft_amt(String bankdraft_amt) {
            this.bankdraft_amt = bankdraft_amt;
        }

        public void setBankdraft_name(String bankdraft_name) {
            this.bankdraft_name = bankdraft_name;
        }

        public void setBankdraft_no(String bankdraft_no) {
            this.bankdraft_no = bankdraft_no;
        }

        public void setConsumman_mobileno(String consumman_mobileno) {
            this.consumman_mobileno = consumman_mobileno;
        }

        public void setCoupon_no(String coupon_no) {
            this.coupon_no = coupon_no;
        }

        public void setCoupon_status(String coupon_status) {
            this.coupon_status = coupon_status;
        }

        public void setIssuer_name(String issuer_name) {
            this.issuer_name = issuer_name;
        }

        public void setIssuer_no(String issuer_no) {
            this.issuer_no = issuer_no;
        }

        /**
         * Like every setter in the three beans, this stores null as given, so a caller reading a
         * record back must expect null in any field.
         */
        public void setUseable(String useable) {
            this.useable = useable;
        }
    }
}
