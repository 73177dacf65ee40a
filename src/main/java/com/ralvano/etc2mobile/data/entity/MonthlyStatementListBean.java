/*
 * Monthly statement list payload: per-type totals in stat, individual records in data (each with a
 * Properties block of transaction details), and overall income and expenditure strings. None of
 * these classes declares a serialVersionUID. Adding or renaming a field therefore changes the
 * computed value, and older serialized copies can no longer be read.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

public class MonthlyStatementListBean implements Serializable {


    public List<Stat> stat;

    public List<Data> data;

    public String income;
    public String expenditure;

    /**
     * One aggregated row: the count and amount for a message type and subtype.
     */
    public static class Stat implements Serializable {
        public String messageType;
        public String subType;
        public String type;
        public String amount;
        public String count;
    }

    /**
     * One dated record for a message type and subtype, with its amount and transaction details.
     */
    public static class Data implements Serializable {
        public String messageType;
        public String subType;
        public String date;
        public String amount;
        public Properties properties;


    }

    /**
     * Transaction detail fields, all strings; names keep irregular casing such as INSite and
     * cardNO, so they must be spelled exactly.
     */
    public static class Properties implements Serializable {
        public String transId;
        public String transTypeCode;
        public String transMoney;
        public String outMoney;
        public String INSite;
        public String ICTransTime;
        public String tollStation;
        public String enTollStation;
        public String exTollStation;
        public String outSite;
        public String description;
        public String chargeTime;
        public String chargeStatus;
        public String bankChargeTime;
        public String providerId;
        public String serviceType;
        public String cardNO;
        public String accountNO;
        public String ENTime;
        public String passId;
        public String transDes;
        public String exProvince;
        public String packageNo;


    }


}
