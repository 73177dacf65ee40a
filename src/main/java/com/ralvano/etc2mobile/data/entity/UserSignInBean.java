/*
 * Wraps a sign-in response: the top level holds one DataBean, which carries a voucher marker, the
 * user's sign-in record and a list of per-date entries. The record keeps a sign-in count, the last
 * sign-in time as a string, and the history as a list of Long values. All nested types except
 * DataStatusBean implement Serializable, so the object graph reached from getData can go through
 * Java serialization. Markers such as isVoucher and isSignIn are strings, not booleans, and
 * nothing here parses them.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

public class UserSignInBean implements Serializable {

    /**
     * Null until set, so callers must check getData before reading deeper.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Unlike the other nested types, it does not implement Serializable, and its status is
     * compared as text.
     */
    public static class DataStatusBean {
        //0代表已经用，1代表可用
        private String statu;

        public String getStatu() {
            return statu;
        }

        public void setStatu(String statu) {
            this.statu = statu;
        }
    }

    public static class DataBean implements Serializable{

        /**
         * A string, not a boolean, so callers must compare its text.
         */
        private String isVoucher;
        private SignInRecordBean signInRecord;
        /**
         * One entry per date, kept in whatever order the setter was given.
         */
        private List<ResultListDateBean> resultListDate;

        public String getIsVoucher() {
            return isVoucher;
        }

        public SignInRecordBean getSignInRecord() {
            return signInRecord;
        }

        public List<ResultListDateBean> getResultListDate() {
            return resultListDate;
        }

        public void setIsVoucher(String isVoucher) {
            this.isVoucher = isVoucher;
        }

        public void setSignInRecord(SignInRecordBean signInRecord) {
            this.signInRecord = signInRecord;
        }

        public void setResultListDate(List<ResultListDateBean> resultListDate) {
            this.resultListDate = resultListDate;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "isVoucher='" + isVoucher + '\'' +
                    ", signInRecord=" + signInRecord +
                    ", resultListDate=" + resultListDate +
                    '}';
        }

        /**
         * Static nested class, so a record can exist without an enclosing DataBean instance.
         */
        public static class SignInRecordBean implements Serializable{

            private String id;
            /**
             * 用户ID
             */
            private String gid;
            /**
             * 签到次数
             */
            private int signInTimes;
            /**
             * 上次签到时间
             */
            private String lastSignInTime;
            /**
             * 签到历史列表
             */
            private List<Long> signInRecordList;

            public String getId() {
                return id;
            }

            public String getGid() {
                return gid;
            }

            /**
             * An int that is 0 until set; it is stored on its own, not computed from the history
             * list's size.
             */
            public int getSignInTimes() {
                return signInTimes;
            }

            public String getLastSignInTime() {
                return lastSignInTime;
            }

            /**
             * Returns the stored list itself, so changes made through it show in this record; Long
             * elements may be null.
             */
            public List<Long> getSignInRecordList() {
                return signInRecordList;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

            public void setSignInTimes(int signInTimes) {
                this.signInTimes = signInTimes;
            }

            public void setLastSignInTime(String lastSignInTime) {
                this.lastSignInTime = lastSignInTime;
            }

            public void setSignInRecordList(List<Long> signInRecordList) {
                this.signInRecordList = signInRecordList;
            }

            @Override
            public String toString() {
                // Prints lastSignInTime without quotes, unlike the other string fields.
                return "SignInRecordBean{" +
                        "id='" + id + '\'' +
                        ", gid='" + gid + '\'' +
                        ", signInTimes=" + signInTimes +
                        ", lastSignInTime=" + lastSignInTime +
                        ", signInRecordList=" + signInRecordList +
                        '}';
            }
        }

        /**
         * One calendar entry pairing a date string with an isSignIn string.
         */
        public static class ResultListDateBean implements Serializable{

            private String date;
            /**
             * A string rather than a boolean, so any text can appear and nothing here checks it.
             */
            private String isSignIn;

            public String getDate() {
                return date;
            }

            public String getIsSignIn() {
                return isSignIn;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setIsSignIn(String isSignIn) {
                this.isSignIn = isSignIn;
            }

            @Override
            public String toString() {
                return "ResultListDateBean{" +
                        "date='" + date + '\'' +
                        ", isSignIn='" + isSignIn + '\'' +
                        '}';
            }
        }
    }

}
