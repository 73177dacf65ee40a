/*
 * Order for cancelling a pre-report of loss. The constructor sets orderType to
 * CANCEL_PRE_REPORT_LOSS, and the order carries the loss details.
 */
package com.ralvano.etc2mobile.data.entity;

/**
 * 取消预挂失订单信息
 */

public class CancelPreDralaRaOrderInfo extends OrderInfo  {
    /**
     * 挂失信息
     * */
    public CancelPreDralaRaInfo cancelPreDralaRaInfo;

    public CancelPreDralaRaOrderInfo(){
        orderType= OrderType.CANCEL_PRE_REPORT_LOSS;
    }
}
