package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The recharges an invoice can be asked for, with their sum in fen.
 */
public class InvoiceAskInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<InvoiceAskRechargeInfo> data;
    public String sum_money;
}
