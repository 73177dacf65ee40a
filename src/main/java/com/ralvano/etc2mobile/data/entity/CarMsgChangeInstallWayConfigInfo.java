package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 下单时车辆信息变更配置信息
 */

public class CarMsgChangeInstallWayConfigInfo implements Serializable {
    /**
     * 安装方式
     */
    public ArrayList<ConfigurationInfo<CarMsgInfo.InstallWay>> installWay;
    /**
     * 上门安装和代收费用(新)
     */
    public ApplyCardPriceConfigNewInfo priceConfiguration;
    /**
     * OBU推广价格配置
     */
    public ApplyCardPromotionConfigInfo promotionPriceConfiguration;
    /**
     * 可以使用安装方式的地址范围
     */
    public ArrayList<ConfigurationInfo> addressScope;

}
