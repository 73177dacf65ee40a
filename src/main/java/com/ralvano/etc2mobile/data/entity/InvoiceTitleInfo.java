package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * An invoice title (payer name) of the user. type 1 is a person, 2 a company.
 */
public class InvoiceTitleInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public String title;
    public short type;
    public boolean is_default;

    public static InvoiceTitleInfo getNewInstance(String title, short type) {
        InvoiceTitleInfo info = new InvoiceTitleInfo();
        info.title = title;
        info.type = type;
        return info;
    }
}
