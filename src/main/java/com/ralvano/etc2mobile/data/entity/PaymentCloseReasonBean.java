/*
 * Holds whether a payment option is available and a text explaining why it is closed.
 */
package com.ralvano.etc2mobile.data.entity;

public class PaymentCloseReasonBean {

    private boolean isAvailable;
    private String explain;

    public String getExplain() {
        return explain;
    }

    /**
     * Bean tools read this getter and setIsAvailable as the property isAvailable.
     */
    public boolean isIsAvailable() {
        return isAvailable;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setIsAvailable(boolean available) {
        isAvailable = available;
    }
}
