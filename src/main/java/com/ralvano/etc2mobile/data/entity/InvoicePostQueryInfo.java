package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A posted-invoice record and its post details.
 */
public class InvoicePostQueryInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public InvoicePostInfo postInfo;
    public List<InvoiceAskRechargeInfo> rechargeInfos;
}
