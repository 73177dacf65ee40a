package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * The invoice configuration of an account: canSendFlag "0" means the Beijing platform issues its
 * invoices, anything else the national one.
 */
public class InvoiceQueryTransConfigInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
        private String canSendFlag;

        public String getCanSendFlag() {
            return canSendFlag;
        }
    }
}
