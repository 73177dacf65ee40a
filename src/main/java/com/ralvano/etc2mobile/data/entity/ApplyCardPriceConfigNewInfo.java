/*
 * Adds to the card price configuration a map of new home service fees, with names and values both
 * held as strings.
 */
package com.ralvano.etc2mobile.data.entity;

import java.util.HashMap;

public class ApplyCardPriceConfigNewInfo extends ApplyCardPriceConfigInfo {

    /**
     * 新服务费
     */
    public HashMap<String, String> homeServiceConfig;
}
