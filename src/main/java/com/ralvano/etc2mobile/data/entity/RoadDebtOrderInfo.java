/*
 * Order for paying a road debt, with delivery and invoice choices.
 */
package com.ralvano.etc2mobile.data.entity;

public class RoadDebtOrderInfo extends OrderInfo {
    public PostAddressInfo address;//可能为null
    public int obtainType;//0-网点自取, 1-快递
    public InvoiceTitleInfo invoiceTitle;//可能为null
    public boolean needInvoice;//true-需要发票, false-无需发票
    public RoadDebtInfo roadDebt; //欠费列表

    /**
     * Sets the inherited orderType so every new instance starts tagged ROAD_DEBT.
     */
    public RoadDebtOrderInfo() {
        orderType = OrderType.ROAD_DEBT;
    }
}
