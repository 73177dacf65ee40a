/*
 * Extends ETCCardInfo with plate number, plate color, holder name and OBU number for a card list
 * entry.
 */
package com.ralvano.etc2mobile.data.entity;

public class ChangeETCCardListInfo extends ETCCardInfo {
	public String plateNo;
	public String plateColor;
	public String name;
	public String obuNo;
}
