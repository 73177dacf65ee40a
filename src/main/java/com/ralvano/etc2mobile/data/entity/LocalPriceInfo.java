/*
 * Holds a locally built price breakdown: a list of labelled price rows plus an integer total, a
 * price string and promotion text.
 */
package com.ralvano.etc2mobile.data.entity;

import android.text.Spanned;

import java.util.ArrayList;

public class LocalPriceInfo {
    public ArrayList<PriceItemInfo> itemInfos;
    public int totalPrice;
    public String price;
    public String promotion;
    public String promotionStatus;

    /**
     * The list starts empty rather than null, so rows can be added straight away.
     */
    public LocalPriceInfo() {
        itemInfos = new ArrayList<>();
    }

    public static class PriceItemInfo {
        public String priceTitle;
        public String priceInfo;
        public boolean selectable;
        public int option;
        /**
         * Styled title that neither constructor sets; it stays null unless assigned.
         */
        public Spanned title;

        /**
         * Plain display row: selectable stays false and option stays 0.
         */
        public PriceItemInfo(String priceTitle, String priceInfo) {
            this.priceTitle = priceTitle;
            this.priceInfo = priceInfo;
        }

        /**
         * Marks the row selectable and records which option it stands for.
         */
        public PriceItemInfo(String priceTitle, String priceInfo, int option) {
            this.priceTitle = priceTitle;
            this.priceInfo = priceInfo;
            this.selectable = true;
            this.option = option;
        }

    }
}
