/*
 * Holds the amount and options chosen for a payment: a recharge amount and three int flags.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class PayItemInfo implements Serializable, Cloneable {
    public double rechargeMoney; // 充值金额

    /**
     * 0: 未选中 其他：选中
     */
    public int           homeService;
    /**
     * Ints, like homeService above, with 0 as the default.
     */
    public int           courier;
    public int           obu;

    public PayItemInfo() {
    }

    /**
     * Copies all four values from other; a null other leaves the defaults, 0.0 for rechargeMoney
     * and 0 for the flags.
     */
    public PayItemInfo(PayItemInfo other) {
        if (other != null) {
            this.rechargeMoney = other.rechargeMoney;
            this.homeService = other.homeService;
            this.courier = other.courier;
            this.obu = other.obu;
        }
    }
}
