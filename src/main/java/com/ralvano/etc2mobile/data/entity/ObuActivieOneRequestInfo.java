/*
 * Request fields for an OBU activation step: city type, a numeric posTSN, OBU number, a random
 * value for MAC, and posID.
 */
package com.ralvano.etc2mobile.data.entity;

public class ObuActivieOneRequestInfo {
    public String cityType;
    public int posTSN;
    public String obuNo;
    public String randomForMAC;
    public String posID;

    /**
     * Omits cityType and posID from the printed text.
     */
    @Override
    public String toString() {
        return "ObuActivieOneRequestInfo{" +
                "posTSN=" + posTSN +
                ", obuNo='" + obuNo + '\'' +
                ", randomForMAC='" + randomForMAC + '\'' +
                '}';
    }
}
