/*
 * A Serializable price table. It holds integer prices for courier delivery and for home
 * installation in maps keyed by strings, an OBU price, and the recharge amounts on offer. All are
 * ints, and the class does not define their unit.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.HashMap;

public class ApplyCardPriceConfigInfo implements Serializable {

    ///////////////////////////////////////////////////////////////////////////
    // 成员变量
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 邮寄
     */
    public HashMap<String, Integer> courier;

    /**
     * 上门安装
     */
    public HashMap<String, Integer> homeService;

    /**
     * OBU 价格
     */
    public int obuPrice;

    /**
     * 充值面额选项
     */
    public int[] recharge;
}
