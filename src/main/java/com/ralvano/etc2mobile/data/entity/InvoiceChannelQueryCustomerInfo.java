/*
 * Beans for a customer query result: an error block and a list of customer records, each holding
 * address, personal and organisation identity type and number, department, mobile number, user
 * name, user number and user type as strings. The classes only hold values through getters and
 * setters, and none of them implements Serializable.
 */
package com.ralvano.etc2mobile.data.entity;

import java.util.List;

public class InvoiceChannelQueryCustomerInfo {

    /**
     * data : [{"Address":"string","IdentifyNo":"string","IdentifyType":"string","MobileNo":"string","OrgDepartment":"string","OrgIdentifyNo":"string","OrgIdentifyType":"string","UserName":"string","UserNo":"string","UserType":"string"}]
     */

    private ErrorBean error;
    /**
     * Null until setData is called; callers should treat both null and an empty list as no
     * customers found.
     */
    private List<DataBean> data;

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    /**
     * Returns the stored reference, so changes made to the returned list change this result.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Same two-field shape as the other ErrorBean classes in this package but a separate type, and
     * unlike those in the detail and scanner results it is not Serializable.
     */
    public static class ErrorBean {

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
     * One customer record. Its personal identity fields (IdentifyType, IdentifyNo) and
     * organisation fields (OrgIdentifyType, OrgIdentifyNo, OrgDepartment) are separate, and
     * nothing here requires either group to be filled or enforces a rule between them.
     */
    public static class DataBean {
        /**
         * Address : string
         * IdentifyNo : string
         * IdentifyType : string
         * MobileNo : string
         * OrgDepartment : string
         * OrgIdentifyNo : string
         * OrgIdentifyType : string
         * UserName : string
         * UserNo : string
         * UserType : string
         */

        private String Address;
        private String IdentifyNo;
        /**
         * A type string kept beside IdentifyNo; the two are set separately, so a record can hold a
         * number with no type, or the reverse.
         */
        private String IdentifyType;
        private String MobileNo;
        private String OrgDepartment;
        private String OrgIdentifyNo;
        private String OrgIdentifyType;
        private String UserName;
        /**
         * UserNo is the value the submit bean in this package also carries; it is copied by
         * callers, never by this class.
         */
        private String UserNo;
        private String UserType;

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getIdentifyNo() {
            return IdentifyNo;
        }

        public void setIdentifyNo(String IdentifyNo) {
            this.IdentifyNo = IdentifyNo;
        }

        public String getIdentifyType() {
            return IdentifyType;
        }

        public void setIdentifyType(String IdentifyType) {
            this.IdentifyType = IdentifyType;
        }

        public String getMobileNo() {
            return MobileNo;
        }

        public void setMobileNo(String MobileNo) {
            this.MobileNo = MobileNo;
        }

        public String getOrgDepartment() {
            return OrgDepartment;
        }

        public void setOrgDepartment(String OrgDepartment) {
            this.OrgDepartment = OrgDepartment;
        }

        public String getOrgIdentifyNo() {
            return OrgIdentifyNo;
        }

        public void setOrgIdentifyNo(String OrgIdentifyNo) {
            this.OrgIdentifyNo = OrgIdentifyNo;
        }

        public String getOrgIdentifyType() {
            return OrgIdentifyType;
        }

        public void setOrgIdentifyType(String OrgIdentifyType) {
            this.OrgIdentifyType = OrgIdentifyType;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getUserNo() {
            return UserNo;
        }

        public void setUserNo(String UserNo) {
            this.UserNo = UserNo;
        }

        public String getUserType() {
            return UserType;
        }

        public void setUserType(String UserType) {
            this.UserType = UserType;
        }
    }
}
