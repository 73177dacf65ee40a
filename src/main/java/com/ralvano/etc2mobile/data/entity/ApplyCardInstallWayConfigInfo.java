/*
 * Serializable system configuration for card applications. It holds install-way entries typed by
 * BatchApplyCardOrderInfo.InstallWay, the price and promotion configuration, and address scope
 * entries.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ApplyCardInstallWayConfigInfo implements Serializable {
    /**
     * 安装方式（系统配置 - 安装方式）
     */
    public ArrayList<ConfigurationInfo<BatchApplyCardOrderInfo.InstallWay>> installWay;

    /**
     * 价格配置（系统配置 - 价格配置）
     */
    public ApplyCardPriceConfigNewInfo priceConfiguration;

    /**
     * 优惠价格配置（系统配置 - 优惠价格配置）
     */
    public ApplyCardPromotionConfigInfo promotionPriceConfiguration;

    /**
     * 地址配置（系统配置 - 地址配置）
     */
    public ArrayList<ConfigurationInfo> addressScope;
}
