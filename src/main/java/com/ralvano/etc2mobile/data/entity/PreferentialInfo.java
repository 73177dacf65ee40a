/*
 * One discount on a parking order, with its type and amount both as strings.
 */
package com.ralvano.etc2mobile.data.entity;

public class PreferentialInfo {
    /**
     * preferentialType : 1
     * preferentialAmount : 0.58
     */

    public String preferentialType;
    public String preferentialAmount;

}
