/*
 * Serializable settings for moving a card to the second generation: the address areas, the install
 * ways typed by ExchangeCardOrderInfo.InstallWay, and the price configuration.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 可更换为第二代的安装方式信息
 */

public class ExchangeCardInstallWayConfigInfo implements Serializable {

    public ArrayList<ConfigurationInfo> addressScope; //地址区域
    /**
     * Each entry's type parameter ties its value to one InstallWay constant, so the offered ways
     * map directly onto an order's installWay field.
     */
    public ArrayList<ConfigurationInfo<ExchangeCardOrderInfo.InstallWay>> installWay;
    public ApplyCardPriceConfigNewInfo priceConfiguration;

}
