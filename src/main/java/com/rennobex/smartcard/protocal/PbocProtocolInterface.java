/*
 * Declares the card and OBU operations a protocol implementation provides, each sending one
 * command and returning the resulting ResponseAPDU.
 */
package com.rennobex.smartcard.protocal;

/**
 * Pboc协议接口
 */
public interface PbocProtocolInterface {
	
	/**
	 * 贷记初始化过程
	 */
	public ResponseAPDU creditForLoad(byte[] terminalTransType, byte[] currentTime);

	/**
	 * Variant with a third array; implementations combine all three into one command body.
	 */
	ResponseAPDU creditForLoad(byte[] terminalTransType, byte[] currentTime, byte[] terminalCountryCode);

	/**
	 * 读余额
	 */
	public ResponseAPDU getBalance(boolean isEp);
	
	/**
	 * 用于获取一个不可预知数
	 */
	public ResponseAPDU getChallenge(int le);

	/**
	 * Requests a random number of 4 or 8 bytes from the OBU instead of the card.
	 */
	public ResponseAPDU getOBURandom(int le);
	
	/**
	 * 获取响应
	 */
	public ResponseAPDU getResponse(int le);
	
	/**
	 * In the implementation, le is used as P2, not as a response length.
	 */
	public ResponseAPDU getTransactionProve(int le, byte[] marks);

	/**
	 * isEp chooses between two P2 values, and le, marks and currentMoney form the command body.
	 */
	public ResponseAPDU initializeForLoad(boolean isEp, byte le, byte[] marks, byte[] currentMoney);
	
	/**
	 * 读取二进制文件
	 */
	public ResponseAPDU readBinary(int sfi, int offset, int le);
	/**
	 * Sends data as an already encoded command over the OBU path.
	 */
	public ResponseAPDU readCarInfo(byte[] data);
	/**
	 * OBU counterpart of readBinary, sending sfi directly as P1.
	 */
	public ResponseAPDU readOBUBaseInfo(int sfi, int offset, int le);
	
	/**
	 * 读取记录
	 */
	public ResponseAPDU readRecord(int sfi, int le, int le2);
	
	/**
	 * 选择指定卡片文件名
	 */
	public ResponseAPDU select(boolean isByName, byte serial, byte[] adf);
	
	/**
	 * 校验PIN
	 */
	public ResponseAPDU verify(byte[] mark);
}
