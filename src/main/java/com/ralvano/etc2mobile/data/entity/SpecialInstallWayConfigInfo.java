/*
 * Serializable configuration for install options, prices, promotion prices and address scope.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SpecialInstallWayConfigInfo implements Serializable {
    /**
     * Uses the InstallWay enum from LabelReplaceOrderInfo, not the one in SpecialGetPriceInfo.
     */
    public ArrayList<ConfigurationInfo<LabelReplaceOrderInfo.InstallWay>> installWay;
    public ApplyCardPriceConfigNewInfo priceConfiguration;
    public ApplyCardPromotionConfigInfo promotionPriceConfiguration;
    public ArrayList<ConfigurationInfo> addressScope;
}
