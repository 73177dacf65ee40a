/*
 * Models an authentication result: one TgtPrincipal plus a list of StPrincipals. Each of these
 * pairs a token string with a Principal and an expiry kept as an unparsed string. A Principal
 * holds an id and its attributes, typed as AccountInfo. The toString methods chain through this
 * nesting, so logging the outer object calls each nested toString in turn. String concatenation
 * prints null for any part that is unset.
 */
package com.ralvano.etc2mobile.data.entity;

import java.util.List;

public class AuthPrincipal {

    private TgtPrincipal tgtPrincipal;
    /**
     * Null until set. Nothing here limits the size of the list, checks its order or removes
     * duplicates.
     */
    private List<StPrincipals> stPrincipals;

    public TgtPrincipal getTgtPrincipal() {
        return tgtPrincipal;
    }

    public void setTgtPrincipal(TgtPrincipal tgtPrincipal) {
        this.tgtPrincipal = tgtPrincipal;
    }

    public List<StPrincipals> getStPrincipals() {
        return stPrincipals;
    }

    public void setStPrincipals(List<StPrincipals> stPrincipals) {
        this.stPrincipals = stPrincipals;
    }

    @Override
    public String toString() {
        // Output begins with the label ThirdLoginInfo and shows the list under the key
        // stprincipals. The list is printed with List.toString, which calls each element's
        // toString.
        return "ThirdLoginInfo{" +
                "tgtPrincipal=" + tgtPrincipal +
                ", stprincipals=" + stPrincipals +
                '}';
    }

    /**
     * Pairs the tgt string with its Principal and expiry. toString quotes the two strings but
     * prints the nested principal through its own toString.
     */
    public static class TgtPrincipal {

        private String tgt;
        private Principal principal;
        /**
         * The expiry is kept as raw text. No date parsing or comparison with the current time
         * happens here.
         */
        private String expires;

        public String getTgt() {
            return tgt;
        }

        public void setTgt(String tgt) {
            this.tgt = tgt;
        }

        public Principal getPrincipal() {
            return principal;
        }

        public void setPrincipal(Principal principal) {
            this.principal = principal;
        }

        public String getExpires() {
            return expires;
        }

        public void setExpires(String expires) {
            this.expires = expires;
        }

        @Override
        public String toString() {
            return "Tgtprincipal{" +
                    "tgt='" + tgt + '\'' +
                    ", principal=" + principal +
                    ", expires='" + expires + '\'' +
                    '}';
        }
    }

    /**
     * Same shape as TgtPrincipal, but with an st string. AuthPrincipal keeps these in a list, so a
     * login result can carry zero or many of them.
     */
    public static class StPrincipals {

        private String st;
        private Principal principal;
        private String expires;

        public String getSt() {
            return st;
        }

        public void setSt(String st) {
            this.st = st;
        }

        public Principal getPrincipal() {
            return principal;
        }

        public void setPrincipal(Principal principal) {
            this.principal = principal;
        }

        public String getExpires() {
            return expires;
        }

        public void setExpires(String expires) {
            this.expires = expires;
        }

        @Override
        public String toString() {
            return "Stprincipals{" +
                    "st='" + st + '\'' +
                    ", principal=" + principal +
                    ", expires='" + expires + '\'' +
                    '}';
        }
    }

    public static class Principal {

        private String id;
        /**
         * Typed as AccountInfo rather than the nested Attributes class, so any code that fills a
         * Principal must supply an AccountInfo.
         */
        private AccountInfo attributes;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public AccountInfo getAttributes() {
            return attributes;
        }

        public void setAttributes(AccountInfo attributes) {
            this.attributes = attributes;
        }

        @Override
        public String toString() {
            return "Principal{" +
                    "id='" + id + '\'' +
                    ", attributes=" + attributes +
                    '}';
        }
    }

    /**
     * User fields: a mobile-login permission flag, gid, user name, mobile and an integer user
     * type. The boolean and int default to false and 0 when unset.
     */
    public static class Attributes {

        private boolean allowMobileLogin;
        private String gid;
        private String userName;
        private String mobile;
        private int userType;

        public boolean getAllowMobileLogin() {
            return allowMobileLogin;
        }

        public void setAllowMobileLogin(boolean allowMobileLogin) {
            this.allowMobileLogin = allowMobileLogin;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        @Override
        public String toString() {
            // toString writes the keys in lower case (allowmobilelogin, username, usertype), so
            // log text does not match the field names exactly.
            return "Attributes{" +
                    "allowmobilelogin=" + allowMobileLogin +
                    ", gid='" + gid + '\'' +
                    ", username='" + userName + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", usertype=" + userType +
                    '}';
        }
    }
}
