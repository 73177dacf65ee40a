/*
 * Splits the 23-byte record of the card's 0018 file into fixed slices: transaction sequence,
 * overdraft limit, amount, transaction type, terminal id, date and time.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.Arrays;

public class File0018Content implements Serializable {
	private static final long serialVersionUID = 1L;

	public byte[] ICCardTransID; // IC卡交易顺序号
	public byte[] OverdraftLimit; // 透支限额;
	public byte[] amountForTransaction; // 本次交易金额;
	public byte operationKind; // 交易类型标识;
	public byte[] posID; // 终端标识;
	public byte[] transactionDate; // 交易日期;
	public byte[] transactionTime; // 交易时间;


	/**
	 * Gives each array field its record length, zero-filled, so the fields are never null.
	 */
	public File0018Content() {
		super();
		ICCardTransID = new byte[2];
		OverdraftLimit = new byte[3];
		amountForTransaction = new byte[4];
		posID = new byte[6];
		transactionDate = new byte[4];
		transactionTime = new byte[3];
	}

	/**
	 * With fewer than 23 bytes it returns at once, leaving every array field null and
	 * operationKind 0; bytes past offset 22 are ignored.
	 */
	public File0018Content( byte[] os0018) {
		if( os0018.length < 23 ){
			return ;
		}

		this.ICCardTransID = Arrays.copyOfRange(os0018, 0, 2);
		this.OverdraftLimit = Arrays.copyOfRange(os0018, 2, 5);
		this.amountForTransaction = Arrays.copyOfRange(os0018, 5, 9);
		this.operationKind = os0018[9];
		this.posID = Arrays.copyOfRange(os0018,10, 16);
		this.transactionDate = Arrays.copyOfRange(os0018, 16, 20);
		this.transactionTime = Arrays.copyOfRange(os0018, 20, 23);
	}
}
