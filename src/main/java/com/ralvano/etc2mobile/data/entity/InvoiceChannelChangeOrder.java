package com.ralvano.etc2mobile.data.entity;

/**
 * An order that changes the invoice issuing channel of an account.
 */
public class InvoiceChannelChangeOrder extends OrderInfo {
    private static final long serialVersionUID = 1L;
    private String reasonOfFailure;
    private AccountHolderNewInfo accountHolderNewInfo;

    public InvoiceChannelChangeOrder() {
        orderType = OrderType.MODIFY_DATA;
    }

    public String getReasonOfFailure() {
        return reasonOfFailure;
    }

    public AccountHolderNewInfo getAccountHolderNewInfo() {
        return accountHolderNewInfo;
    }
}
