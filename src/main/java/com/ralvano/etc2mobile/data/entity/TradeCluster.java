package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable group of trade items for one month string; the float total is stored on its own,
 * not computed from the list.
 */
public class TradeCluster implements Serializable {
	public String month;
	public float totalMoney;
	public List<TradeItem> customerTransInfos;
}
