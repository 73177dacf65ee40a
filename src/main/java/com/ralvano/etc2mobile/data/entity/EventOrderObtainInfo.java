/*
 * Serializable holder of an ArrayList of ConfigurationInfo entries, each parameterized by
 * EventOrderInfo.ObtainWay.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class EventOrderObtainInfo implements Serializable {

    public ArrayList<ConfigurationInfo<EventOrderInfo.ObtainWay>> obtainWay; // 领取方式
}
