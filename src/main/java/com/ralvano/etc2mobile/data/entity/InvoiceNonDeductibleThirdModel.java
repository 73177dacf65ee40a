package com.ralvano.etc2mobile.data.entity;

/**
 * Third level of the non-deductible invoice tree: one record with its place.
 */
public class InvoiceNonDeductibleThirdModel extends Node {
    private static final long serialVersionUID = 1L;
    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
