package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * A card recharge an invoice can be asked for. rechargeWay is the channel code (100, 101, 200,
 * 201, 202); amount is in fen and operationTime in epoch milliseconds.
 */
public class InvoiceAskRechargeInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String serialNo;
    public String cardNo;
    public long amount;
    public String operationTime;
    public int rechargeWay;
}
