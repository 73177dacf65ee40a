/*
 * Describes one invoice-issuing platform a user can choose; its values are fixed at construction
 * because there are no setters.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * An invoice issuing platform: its id, name and the hint text resource.
 */
public class SingleInvoiceModifyChannelInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String title;
    /**
     * An int rather than text, so it holds a resource id for the hint string and not the hint
     * itself.
     */
    private int hint;

    public SingleInvoiceModifyChannelInfo() {
    }

    public SingleInvoiceModifyChannelInfo(String id, String title, int hint) {
        this.id = id;
        this.title = title;
        this.hint = hint;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getHint() {
        return hint;
    }
}
