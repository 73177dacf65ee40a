package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 下单时GZT配置信息
 */

public class ApplyRfidInstallWayConfigInfo implements Serializable {
    /**
     * 安装方式
     */
    public ArrayList<ConfigurationInfo<ApplyRfidOrderInfo.InstallWay>> installWay;
    /**
     * GZT(新)
     */
    public ApplyCardPriceConfigNewInfo priceConfiguration;
    /**
     * 可以使用安装方式的地址范围
     */
    public ArrayList<ConfigurationInfo> addressScope;
}
