/*
 * Sorts promotion entries into four lists, one each for courier, home service, OBU and recharge. A
 * list stays null until it is assigned.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查询推广码接口配置
 */

public class ApplyCardPromotionConfigInfo implements Serializable {
    public ArrayList<PromotionInfo> courier;
    public ArrayList<PromotionInfo> homeService;
    public ArrayList<PromotionInfo> obu;
    public ArrayList<PromotionInfo> recharge;
}
