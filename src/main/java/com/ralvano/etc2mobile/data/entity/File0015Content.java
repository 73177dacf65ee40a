/*
 * Parses the raw bytes of the card's 0015 issuer file into named byte fields and then into a
 * File0015Friendly view of hex strings and the decoded plate. init slices a buffer of at least 43
 * bytes at fixed offsets, blanks the plate bytes when CardUtils rejects the plate, and builds the
 * friendly view last, so that view always reflects the already checked bytes.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import app.util.ByteUtils;
import app.util.CardUtils;
import app.util.LxLog;

/**
 * PBOC os0015 详细信息
 */
public class File0015Content implements Serializable {
	/**
	 * Fixed so that serialized instances stay compatible as long as the layout of the fields is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public static final int VERSION_CAR = 0x10;
	public static final int VERSION_TRUCK = 0x40;

	public byte[] CardIssuersNo; // 发行机构代码
	public byte[] cardType; // 卡类型
	public byte CardType; // 卡类型
	public byte CardVersionNo; // 卡版本
	public byte[] CardNet; // 卡网络编号
	public byte[] CardSerialNo; // 卡序列号
	public byte[] OpenTime; // 开户时间
	public byte[] EndTime; // 有效截止时间
	public byte[] NumOfPlate; // 车牌号
	public byte UserType; // 用户类型
	public byte[] FCIContent; // 发卡信息内容
	public byte[] colorOfPlate; // 车牌颜色
	public File0015Friendly file0015Friendly;

	/**
	 * Inner, non-static class, so each instance also holds a reference to the enclosing
	 * File0015Content.
	 */
	public class File0015Friendly implements Serializable {

		public byte cardVersionNo; // 卡版本
		public String cardNo;//卡序列号
		public String cardNetNo;//卡网络编号
		public String cardNumber;//卡网络编号 + 卡序列号
		public String cardSerialNo;
		public String cardType; // 卡类型
		public String endTime; // 有效截止时间
		public String openTime;  // 开户时间
		public String cardIssuersNo; // 发行机构代码
		public String numOfPlate; // 车牌号
		public String colorOfPlate; //车牌颜色编码

		/**
		 * Converts every byte field of param to a hex string; cardNumber is the hex of the 2
		 * network bytes followed by the hex of the 8 serial bytes.
		 */
		public File0015Friendly(File0015Content param) {
			this.cardVersionNo = param.CardVersionNo;
			this.cardIssuersNo = ByteUtils.toHexString(param.CardIssuersNo);
			this.cardNetNo = ByteUtils.toHexString(param.CardNet);
			this.cardNo = ByteUtils.toHexString( param.CardSerialNo);
			this.cardNumber = this.cardNetNo + this.cardNo;
			this.cardType = ByteUtils.toHexString(param.cardType);
			this.openTime = ByteUtils.toHexString(param.OpenTime);
			this.endTime = ByteUtils.toHexString(param.EndTime);

			// Decodes the 12 plate bytes as GBK and checks them again, so a plate that fails
			// CardUtils.isPlateNumber becomes an empty string rather than whatever the bytes
			// decode to.
			this.numOfPlate = ByteUtils.bytesToString(param.NumOfPlate, "GBK");
			if (!CardUtils.isPlateNumber(this.numOfPlate) ) {
				this.numOfPlate =  "";
				LxLog.error("车牌号校验不通过，置空！！！！！");
			}
			this.colorOfPlate = ByteUtils.toHexString(param.colorOfPlate);
		}

		/**
		 * cardVersionNo is a signed byte widened to int before base-16 formatting, so a version
		 * byte at or above 0x80 prints with a minus sign.
		 */
		@Override
		public String toString() {
			return "File0015Friendly{" +
					"cardVersionNo=" + Integer.toString(cardVersionNo, 16) +
					", cardNo='" + cardNo + '\'' +
					", cardNetNo='" + cardNetNo + '\'' +
					", cardNumber='" + cardNumber + '\'' +
					", cardSerialNo='" + cardSerialNo + '\'' +
					", cardType='" + cardType + '\'' +
					", endTime='" + endTime + '\'' +
					", openTime='" + openTime + '\'' +
					", cardIssuersNo='" + cardIssuersNo + '\'' +
					", numOfPlate='" + numOfPlate + '\'' +
					", colorOfPlate='" + colorOfPlate + '\'' +
					'}';
		}
	}

	/**
	 * Returns false and leaves every field untouched when the buffer is shorter than 43 bytes; any
	 * bytes after offset 42 are ignored.
	 */
	public boolean init(byte[] os0015) {
		byte[] IC0015 = os0015;
		if (IC0015.length < 43) {
			return false;
		}


		// Offsets run 0–7 issuer, 8 type, 9 version, 10–11 network, 12–19 serial, 20–23 open date,
		// 24–27 end date, 28–39 plate, 40 user type and 41–42 FCI content.
		this.CardIssuersNo = Arrays.copyOfRange(IC0015, 0, 8);
		// Takes the first four bytes, which are also the first half of CardIssuersNo.
		this.cardType = Arrays.copyOfRange(IC0015, 0, 4);     // 前四个字节为 车辆卡类型
		this.CardType = IC0015[8];
		this.CardVersionNo = IC0015[9];
		this.CardNet = Arrays.copyOfRange(IC0015, 10, 12);
		this.CardSerialNo = Arrays.copyOfRange(IC0015, 12, 20);
		this.OpenTime = Arrays.copyOfRange(IC0015, 20, 24);
		this.EndTime = Arrays.copyOfRange(IC0015, 24, 28);

		// The plate occupies 12 bytes.
		this.NumOfPlate = Arrays.copyOfRange(IC0015, 28, 40);
		try {
			//车牌号校验，不通过时置空
			String plateNo = new String(NumOfPlate, "GBK").trim();
			// Trailing padding is trimmed before the check; on failure all 12 bytes are zeroed in
			// place, so NumOfPlate and the friendly view both end up without a plate.
			if (!CardUtils.isPlateNumber(plateNo)) {
				Arrays.fill(NumOfPlate, (byte) 0x00);
				LxLog.error("车牌号校验不通过，置空！！！！！");
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		this.UserType = IC0015[40];
		this.FCIContent = Arrays.copyOfRange(IC0015, 41, 43);
		// A single byte read from offset 41, the same byte that begins FCIContent.
		this.colorOfPlate = Arrays.copyOfRange(IC0015, 41, 42);
		// Built after every field is set, because the File0015Friendly constructor reads them all.
		file0015Friendly = new File0015Friendly(this);
		return true;
	}

	/**
	 * Creates zero-filled arrays at the lengths init would produce; file0015Friendly stays null
	 * until init runs.
	 */
	public File0015Content() {
		super();
		CardIssuersNo = new byte[8];
		cardType = new byte[4];
		CardType = new Byte((byte) 0x00);
		CardVersionNo = new Byte((byte) 0x00);
		CardNet = new byte[2];
		CardSerialNo = new byte[8];
		OpenTime = new byte[4];
		EndTime = new byte[4];
		NumOfPlate = new byte[12];
		UserType = new Byte((byte) 0x00);
		FCIContent = new byte[2];
		FCIContent = new byte[2];
		colorOfPlate = new byte[1];
	}

	/**
	 * The boolean from init is discarded, so a buffer under 43 bytes leaves every array field and
	 * file0015Friendly null.
	 */
	public File0015Content(byte[] os0015) {
		super();
		init(os0015);
	}
}
