/*
 * Serializable response wrapper whose nested ResultContent carries the values returned for a card
 * purse recharge, including byte arrays for the date-time and mac2.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class CardPurseResponseInfoHB implements Serializable {

    public ResultContent resultContent;

    public static class ResultContent implements Serializable {

        private static final long serialVersionUID = 7467691640343005224L;

        public String timeStamp; // 时间戳

        /**
         * Boxed Long and Integer fields let these values stay null when the response leaves them
         * out.
         */
        public Long posID; // 充值序列号

        public Integer admID; // 营业机构

        public Long transactionKind; // 交易种类

        public Integer amountForTransaction; // 交易金额

        public byte[] pbocdateTime; // PBOC格式日期时间

        public byte[] mac2; // mac2

    }
}
