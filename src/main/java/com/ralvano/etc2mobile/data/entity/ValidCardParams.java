/*
 * Wraps a single card number that can be given at construction or set later.
 */
package com.ralvano.etc2mobile.data.entity;

public class ValidCardParams {
    private String etcCardNo;

    public ValidCardParams(){

    }

    public ValidCardParams(String etcCardNo){
        // Goes through the setter, so construction and later updates share one assignment path.
        setEtcCardNo(etcCardNo);
    }

    public String getEtcCardNo() {
        return etcCardNo;
    }

    public void setEtcCardNo(String etcCardNo) {
        this.etcCardNo = etcCardNo;
    }
}
