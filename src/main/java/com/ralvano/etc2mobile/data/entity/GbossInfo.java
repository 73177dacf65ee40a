/*
 * Ties one transaction id to the set of enabled checks and the results of those checks.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class GbossInfo implements Serializable {
	/**
	 * Identifies the transaction that both status objects refer to.
	 */
	public String transactionId; //事务id
	public GbossSwitchStatus gbossSwitchStatus;
	public GbossCheckStatus gbossCheckStatus;

	@Override
	public String toString() {
		return "GbossInfo{" +
				"gbossSwitchStatus=" + gbossSwitchStatus +
				", gbossCheckStatus=" + gbossCheckStatus +
				", transactionId='" + transactionId + '\'' +
				'}';
	}
}
