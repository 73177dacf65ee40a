/*
 * Map overlay item with a title, a category, text content and a position given as longitude and
 * latitude strings.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class OverLayInfo implements Serializable {
    public String title;
    public TypeOfCategorg typeOfCategorg;
    public String content;
    /**
     * Coordinates are strings, so callers parse them before placing anything on a map.
     */
    public String longitude;
    public String latitude;
    /**
     * HEAVYTRAFFIC and TROUBLETRUCK carry no description, unlike the other constants.
     */
    public  enum TypeOfCategorg {
        TRAFFICACCIDENT,    // 交通事故
        TRAFFICCONTROL,     // 交通管制
        ROADCONSTRUCTION,   // 道路施工
        TRAFFICCONGESTION,  // 交通拥堵
        PARKING,            // 停车
        HALL,               // 便民服务中心
        OTHER,              // 其他
        HEAVYTRAFFIC,
        TROUBLETRUCK,
        ROADCLOSURE;        // 道路封闭
    }
}
