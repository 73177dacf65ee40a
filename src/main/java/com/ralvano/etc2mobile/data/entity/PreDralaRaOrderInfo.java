/*
 * Pre-report-loss order subtype that carries a PreDralaRaInfo; the constructor sets orderType to
 * PRE_REPORT_LOSS.
 */
package com.ralvano.etc2mobile.data.entity;

public class PreDralaRaOrderInfo extends OrderInfo {

    public PreDralaRaInfo preDralaRaInfo;

    public PreDralaRaOrderInfo() {
        orderType = OrderType.PRE_REPORT_LOSS;
    }
}
