/*
 * Price response for a special case: three fee strings plus the allowed install ways.
 */
package com.ralvano.etc2mobile.data.entity;

import java.util.ArrayList;

public class SpecialGetPriceInfo {
    public Fee fee;
    public ArrayList<ConfigurationInfo<InstallWay>> installWay;

    public enum InstallWay {
        BUSINESS_HALL("网点办理"),
        POST("邮寄");
        /**
         * Human-readable label kept alongside each constant.
         */
        public String alias;

        InstallWay(String alias) {
            this.alias = alias;
        }
    }

    public static class Fee {
        public String exterExpFee;
        public String issuingFee;
        public String localExpFee;
    }
}
