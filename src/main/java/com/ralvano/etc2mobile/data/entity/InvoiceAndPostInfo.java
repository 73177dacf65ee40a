package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The default postal address together with one page of invoice titles.
 */
public class InvoiceAndPostInfo implements Serializable {
    public PostAddressInfo address;
    public InvoiceList invoiceList;

    public static class InvoiceList implements Serializable {
        public ArrayList<InvoiceTitleInfo> records;
    }
}
