/*
 * Builds PBOC card command APDUs from caller parameters, sends them to the active mobile reader
 * and returns the card's ResponseAPDU. Card commands go through execute, which uses transceive,
 * and OBU commands go through executeOBU, which uses transceiveOBU; both follow a 61xx status with
 * GET RESPONSE. A missing or unavailable reader, and transfer exceptions in execute, come back as
 * ResponseAPDUs built from error codes rather than as exceptions. getChallenge, getOBURandom and
 * select reject invalid arguments with IllegalArgumentException before any I/O.
 */
package com.rennobex.smartcard.protocal;

import android.util.Log;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.transport.MobileReader;
import com.rennobex.smartcard.transport.MoblieTerminalManager;
import com.rennobex.smartcard.util.BitConverter;
import com.rennobex.smartcard.util.Hex;
import com.rennobex.smartcard.util.LoggerUtils;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * PBOC2.0 协议 具体实现
 */
public class PbocProtocol2Impl implements PbocProtocolInterface {
	
	private static final String TAG = "Pboc2ProtocolImpl";
	
	/**
	 * 贷记初始化过程
	 */
	@Override
	public ResponseAPDU creditForLoad(byte[] terminalCountryCode, byte[] terminalTransType,
			byte[] currentTime){
		// The 11-byte body is filled in this method's parameter order. If the arrays total fewer
		// than 11 bytes, the rest stays zero; if they total more, put throws
		// BufferOverflowException.
		ByteBuffer byteBuffer = ByteBuffer.allocate(11);
		byteBuffer.put(terminalCountryCode).put(terminalTransType).put(currentTime);
		LoggerUtils.i(TAG, "creditForLoad data: " + Arrays.toString(byteBuffer.array()));
		CommandAPDU commandAPDU = new CommandAPDU(0x80, 0x52, 0x00, 0x00,
				byteBuffer.array(), 0);
		return execute(commandAPDU.getBytes());
	}
	
	
	/**
	 * Sends a raw command through the active reader's transceive. The reader lookup is repeated
	 * once if the first call returns null. With no reader, or a reader that reports unavailable,
	 * the method returns a NO_TERMINAL_ERROR response. The do/while never repeats, because each
	 * pass either breaks or returns.
	 */
	public ResponseAPDU execute(byte[] command) {
		LoggerUtils.i(TAG, "execute command: " + Hex.toHexString(command));

		MobileReader mobileReader = MoblieTerminalManager.getActiveReader();
		if(mobileReader == null) {
			mobileReader = MoblieTerminalManager.getActiveReader();
			if(mobileReader == null)
				return new ResponseAPDU(BitConverter.fromInt(SmartCardConstants.NO_TERMINAL_ERROR));
		}

		do {
			if (!mobileReader.isAvailable()) {
				break;
			}
			ResponseAPDU responseAPDU;
			try {
				responseAPDU = mobileReader.transceive(command);
				LoggerUtils.i(TAG, "execute response: " + Hex.toHexString(responseAPDU.getBytes()));
				// Status 61xx means more response bytes are waiting, so SW2 becomes the Le of GET
				// RESPONSE. That request runs through execute too, so a further 61xx is followed
				// recursively. For example, 61 10 sends 00 C0 00 00 10.
				if (responseAPDU.getSW1() == 0x61) {
					LoggerUtils.w(TAG, "getResponse le: " + responseAPDU.getSW2());
					responseAPDU = getResponse(responseAPDU.getSW2());
					LoggerUtils.i(TAG, "execute response sw: " + Hex.toHexString(responseAPDU.getBytes()));
				}

			} catch (Exception e) {
				LoggerUtils.e(TAG, "command execute error. " + e.toString());
				// Any exception from the transfer becomes an RW_CARD_ERROR response instead of
				// propagating.
				responseAPDU = new ResponseAPDU(BitConverter.fromInt(SmartCardConstants.RW_CARD_ERROR));
			}
			// The caller's command is attached last. After a GET RESPONSE chain, the returned
			// response therefore refers to the original command, not to GET RESPONSE.
			responseAPDU.setCommand(command);
			return responseAPDU;
		} while (true);
		return new ResponseAPDU(BitConverter.fromInt(SmartCardConstants.NO_TERMINAL_ERROR));
	}
	
	/**
	 * Follows the same flow as execute but uses transceiveOBU. It has no catch, so transfer
	 * exceptions reach the caller, and it does not attach the command to the response.
	 */
	public ResponseAPDU executeOBU(byte[] command) {
		LoggerUtils.i(TAG, "execute command: " + Hex.toHexString(command));

		MobileReader mobileReader = MoblieTerminalManager.getActiveReader();
		if(mobileReader == null) {
			mobileReader = MoblieTerminalManager.getActiveReader();
			if(mobileReader == null)
				return new ResponseAPDU(BitConverter.fromInt(SmartCardConstants.NO_TERMINAL_ERROR));
		}

		do {
			if (!mobileReader.isAvailable()) {
				break;
			}
			ResponseAPDU responseAPDU;
				responseAPDU = mobileReader.transceiveOBU(command);

			LoggerUtils.e(TAG, "execute response obu 信息查詢: " + Hex.toHexString(responseAPDU.getBytes()));
				LoggerUtils.e("responseAPDU.getSW()",responseAPDU.getSW()+"");
				LoggerUtils.e("",Hex.toHexString(responseAPDU.getBytes()));
				LoggerUtils.e("responseAPDU",responseAPDU.toString());
				// The follow-up GET RESPONSE goes through execute, so it is sent with transceive,
				// not transceiveOBU.
				if (responseAPDU.getSW1() == 0x61) {
					LoggerUtils.e(TAG, "getResponse le obu信息查詢: " + responseAPDU.getSW2());
					responseAPDU = getResponse(responseAPDU.getSW2());
					LoggerUtils.e(TAG, "execute response sw obu 信息查詢: " + Hex.toHexString(responseAPDU.getBytes()));
				}

			return responseAPDU;
		} while (true);
		return new ResponseAPDU(BitConverter.fromInt(SmartCardConstants.NO_TERMINAL_ERROR));
	}
	
	/**
	 * 读余额
	 */
	@Override
	public ResponseAPDU getBalance(boolean isEp) {
		LoggerUtils.i(TAG, "readBinary isEp: " + isEp);
		// P2 is 0x02 when isEp is true and 0x01 otherwise.
		int p2 = isEp ? 0x02 : 0x01;
		CommandAPDU commandAPDU = new CommandAPDU(0x80, 0x5C, 0x00, p2, 0x04);
		return execute(commandAPDU.getBytes());
	}
	
	/**
	 * 用于获取一个不可预知数
	 */
	@Override
	public ResponseAPDU getChallenge(int le) {
		LoggerUtils.i(TAG, "getChallenge le: " + le);
		// Only lengths 4 and 8 are accepted; any other value throws before a reader is contacted.
		if(le == 0x04 || le == 0x08 ) {
			CommandAPDU commandAPDU = new CommandAPDU(0x00, 0x84, 0x00, 0x00, le);
			return execute(commandAPDU.getBytes());
		} else {
			throw new IllegalArgumentException("le for 0x04 or 0x08.");
		}
	}
	@Override
	public ResponseAPDU getOBURandom(int le) {
		// Uses the same GET CHALLENGE command and length check as getChallenge, but sends it over
		// the OBU path.
		if(le == 0x04 || le == 0x08 ) {
			CommandAPDU commandAPDU = new CommandAPDU(0x00, 0x84, 0x00, 0x00, le);
			return executeOBU(commandAPDU.getBytes());
		} else {
			throw new IllegalArgumentException("le for 0x04 or 0x08.");
		}
	}
	
	/**
	 * 获取响应
	 */
	@Override
	public ResponseAPDU getResponse(int le) {
		LoggerUtils.i(TAG, "getResponse le: " + le);
		CommandAPDU commandAPDU = new CommandAPDU(0x00, 0xC0, 0x00, 0x00, le);
		return execute(commandAPDU.getBytes());
	}
	
	@Override
	public ResponseAPDU getTransactionProve(int le, byte[] marks) {
		LoggerUtils.i(TAG, "getTransactionProve mark: " + le + ", data: " + Arrays.toString(marks));
		// le is truncated to a byte and used as P2, and marks form the command data.
		CommandAPDU commandAPDU = new CommandAPDU(0x80, 0x5A, 0x00, (byte) le, marks, 0);
		return execute(commandAPDU.getBytes());
	}
	
	/**
	 * 存款初始化过程
	 */
	@Override
	public ResponseAPDU initializeForLoad(boolean isEp, byte le, byte[] marks, byte[] currentMoney) {
		LoggerUtils.i(TAG, "initializeForLoad isEp: " + isEp);
		int p2 = isEp ? 0x02 : 0x01;
		
		// The body is le followed by marks and currentMoney in an 11-byte buffer. Shorter input
		// leaves trailing zeros, and longer input throws BufferOverflowException.
		ByteBuffer buffer = ByteBuffer.allocate(11);
		buffer.put(le).put(marks).put(currentMoney);
		CommandAPDU commandAPDU;
		// Unlike execute, this lookup is not retried; a null reader returns NO_TERMINAL_ERROR at
		// once.
		MobileReader activeReader = MoblieTerminalManager.getActiveReader();
		if(activeReader == null) {
			return new ResponseAPDU(BitConverter.fromInt(SmartCardConstants.NO_TERMINAL_ERROR));
		}
		// Protocol type 0 builds the command without a trailing argument; any other type adds 0x10
		// as the final argument.
		if(activeReader.getProtocolType() == 0) {
			commandAPDU = new CommandAPDU(0x80, 0x50, 0x00, p2, buffer.array() );
		} else {
			commandAPDU = new CommandAPDU(0x80, 0x50, 0x00, p2, buffer.array(), 0x10);
		}
		return execute(commandAPDU.getBytes());
	}
	
	/**
	 * 读取二进制文件
	 */
	@Override
	public ResponseAPDU readBinary(int sfi, int offset, int le) {
		LoggerUtils.d(TAG, "readBinary sfi: " + sfi + ", le: " + le);
		// Setting bit 8 of P1 addresses the file by short file identifier, masked to 5 bits, and
		// offset becomes P2. For example, sfi 0x15 gives P1 0x95.
		CommandAPDU commandAPDU = new CommandAPDU(0x00, 0xB0, 0x80 | (sfi & 0x1F), offset, le);
		return execute(commandAPDU.getBytes());
	}
	
	@Override
	public ResponseAPDU readCarInfo(byte[] data){
		return executeOBU(data);
	}
	
	@Override
	public ResponseAPDU readOBUBaseInfo(int sfi, int offset, int le){
		LoggerUtils.d(TAG,"readOBUBaseInfo sfi: " + sfi + ", le: " + le);
		// Unlike readBinary, sfi goes into P1 as given, with no 0x80 flag or masking, and the
		// command is sent over the OBU path.
		CommandAPDU commandAPDU = new CommandAPDU(0x00, 0xB0, sfi, offset, le);
		return executeOBU(commandAPDU.getBytes());
	}
	
	/**
	 * 读取记录
	 */
	@Override
	public ResponseAPDU readRecord(int sfi, int le, int le2) {
		LoggerUtils.i(TAG, "readRecord sfi: " + sfi + ", index: " + le + ", le: " + le2);
		// P1 is the record number. P2 puts the SFI in its top five bits, with 0x04 meaning the
		// record number is in P1. For example, sfi 0x18 gives P2 0xC4.
		CommandAPDU commandAPDU = new CommandAPDU(0x00, 0xB2, (byte) le, (byte) ((sfi<<3) | 0x04), (byte) le2);
		return execute(commandAPDU.getBytes());
	}
	
	/**
	 * 选择指定卡片文件名
	 * @param isByName 用于区分根据文件名,还是根据文件短名称来选择相关文件。
	 * @param le P2的b3 ： b2 ： b1 = 00 选择首次出现的相关文件 ， = 01 选择后续出现的相关文件
	 * @param marks 文件名或文件短名称，根据isByName的值确定。
	 */
	@Override
	public ResponseAPDU select(boolean isByName, byte le, byte[] marks) {
		LoggerUtils.d(TAG, "select byName: " + isByName + ", serial: " + le + ", mark: " + Arrays.toString(marks));
		// P2 may only be 0x00 or 0x02, and the data must be non-empty; otherwise
		// IllegalArgumentException is thrown before any I/O.
		if((le != 0x00 && le != 0x02) || marks == null || marks.length == 0) {
			throw new IllegalArgumentException("serial for 0x00 or 0x02, mark length must more than 0.");
		}
		// P1 0x04 selects by name; 0x00 selects by file identifier.
		int p1 = isByName ? 0x04 : 0x00;
		CommandAPDU commandAPDU = new CommandAPDU(0x00, 0xA4, p1, le, marks, 0);
		return execute(commandAPDU.getBytes());
	}
	/**
	 * Sends data unchanged through executeOBU.
	 */
	public ResponseAPDU selectCarRoot(byte[] data){
		CommandAPDU commandAPDU = new CommandAPDU(data);
		LoggerUtils.e("选择目录=====", Hex.toHexString(data));
		return executeOBU(data);
	}
	/**
	 * Behaves like selectCarRoot: data is sent unchanged through executeOBU.
	 */
	public ResponseAPDU selectOBURoot(byte[] data){
		CommandAPDU commandAPDU = new CommandAPDU(data);
		LoggerUtils.e("选择目录=====", Hex.toHexString(data));
		return executeOBU(data);
	}
	
	/**
	 * 校验PIN
	 */
	@Override
	public ResponseAPDU verify(byte[] mark) {
		// Only the PIN length is logged, not its bytes.
		LoggerUtils.i(TAG, "verify mark length: " + (mark == null ? 0 : mark.length));

		CommandAPDU commandAPDU = new CommandAPDU(0x00, 0x20, 0x00, 0x00, mark);
		return execute(commandAPDU.getBytes());
	}


	/**
	 * Works like the three-array form without the country code: two arrays fill an 11-byte body,
	 * zero-padded when shorter. Logging here goes through android.util.Log instead of LoggerUtils.
	 */
	@Override
	public ResponseAPDU creditForLoad(byte[] terminalTransType, byte[] currentTime) {
		ByteBuffer byteBuffer = ByteBuffer.allocate(11);
		byteBuffer.put(terminalTransType).put(currentTime);
		Log.i(TAG, "creditForLoad data: " + Arrays.toString(byteBuffer.array()));
		CommandAPDU commandAPDU = new CommandAPDU(0x80, 0x52, 0x00, 0x00,
				byteBuffer.array(), 0);
		return execute(commandAPDU.getBytes());
	}
}
