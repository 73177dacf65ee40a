/*
 * Bundles weather data (o) and restriction data (r) with a string t, typed as TravelServiceData.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * 功能：获取气象信息+获取限行信息
 */
public class WeatherRestrictInfo implements Serializable, TravelServiceData {

    public String t;
    public WeatherInfo o; //气象信息
    public RestrictInfo r; //限行信息
}
