/*
 * One payment part of a parking order; the amount is a decimal string like the sample.
 */
package com.ralvano.etc2mobile.data.entity;

public class ParkPayInfo {

    /**
     * payMethodCode2 : 1
     * payAmount : 0.58
     */

    public String payMethodCode2;
    public String payAmount;
}
