/*
 * Sends PBOC-style APDU commands to a card and an OBU through one PbocProtocol2Impl and wraps each
 * response in a ServiceResult. commonResultParse normalises status words: 0x9000 becomes SUCCESS,
 * 0x9303 becomes CARD_ECPECTION, other words pass through, and a null response becomes
 * RW_CARD_ERROR. Boolean flags record which directory is selected and whether verification is
 * done, so each operation selects its directory and verifies only when needed. The static
 * City_Card_Vpn_Type is set by the info reads from a byte of the returned data and picks the key
 * that verify() presents, so an info read must come before verification.
 */
package com.rennobex.smartcard.service;

import android.util.Log;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.protocal.PbocProtocol2Impl;
import com.rennobex.smartcard.protocal.ResponseAPDU;
import com.rennobex.smartcard.service.Result.Result4Item;
import com.rennobex.smartcard.util.BitConverter;
import com.rennobex.smartcard.util.Hex;
import com.rennobex.smartcard.util.LoggerUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SuTongSmartCardService implements SmartCardService {
 
	private static final String TAG = "BaseService";

	// -------------------------------------------------------
	// DFI types
	// -------------------------------------------------------
	protected static final byte[] DFI_DF = new byte[] { 0x10, 0x01 };
	/**
	 * File identifiers for select(): selectRootDir uses DFI_DF and selectAppDir uses DFI_MF,
	 * despite the names.
	 */
	protected static final byte[] DFI_MF = new byte[] { 0x3F, 0x00 };
	/**
	 * Complete SELECT APDUs: CLA 0, INS A4, P1 0, P2 0, Lc 2, then a two-byte identifier. They go
	 * to the OBU-root and vehicle-root selects unchanged.
	 */
	protected static final byte[] OS_CATLOG = new byte[] { 0, (byte) 0xA4, 0, 0, 0x02, 0x3F, 0 };
	protected static final byte[] CAR_CATLOG = new byte[] { 0, (byte) 0xA4, 0, 0, 0x02, (byte) 0xDF, 1 };

	/**
	 * The CARD_VPN arrays are the keys verify() presents; City_Card_Vpn_Type values 1 to 4 each
	 * choose one of them.
	 */
	protected static final byte[] CARD_VPN = new byte[] { 0x31, 0x32, 0x33, 0x34, 0x35, 0x36 };

	protected static final byte[] CARD_VPN_TJ = new byte[] { (byte) 0x12, (byte) 0x34, (byte) 0x56 };
	/**
	 * Static, so every instance shares it. At 0, or any value outside 1 to 4, verify sends no
	 * command at all.
	 */
	public static int City_Card_Vpn_Type = 0;

	protected static final byte[] CARD_VPN_HB = new byte[] { (byte) 0x12, (byte) 0x34, (byte) 0x56 };
	protected static final byte[] CARD_VPN_HB_4X = new byte[] { (byte) 0x31, (byte) 0x32, (byte) 0x33, (byte) 0x34, (byte) 0x35, (byte) 0x36 };

	/**
	 * Expected lengths and short file identifiers for the reads below. For example, the card-info
	 * read asks SFI 0x15 for 0x2B bytes, and the truck variant asks the same file for 0x32 bytes.
	 */
	protected final static int CHALLENGE_NUMBER_LE = 0x04;
	protected final static int TRANSACTION_RECORD_EF_LE = 0x17;
	protected final static int TRANSACTION_RECORD_EF_SFI = 0x18;
	protected final static int CARD_INFO_EF_LE = 0x2B;
	protected final static int CARD_INFO_EF_SFI = 0x15;
	protected final static int USER_INFO_EF_LE = 0x37;
	protected final static int USER_INFO_EF_SFI = 0x16;
	protected final static int TRUCK_CARD_INFO_EF_LE = 0x32;

	// -------------------------------------------------------

	protected boolean isSelectRootDir;

	/**
	 * After any successful select, exactly one of the four directory flags is true, because each
	 * select method sets its own flag and clears the other three.
	 */
	protected boolean isSelectAppDir;

	/**
	 * Set by verify on status 0x9000 or 0x9403. Cleared by selectRootDir and selectAppDir, but not
	 * by the OS or vehicle selects.
	 */
	protected boolean isVerify;

	protected boolean isSelectOSRootDir;

	protected boolean isSelectCarRootDir;

	private final PbocProtocol2Impl pboc;

	public SuTongSmartCardService() {
		pboc = new PbocProtocol2Impl();
	}

	/**
	 * Builds the result that every operation returns. Data is kept for any non-null response, and
	 * the code is either a mapped constant or the raw status word. A null response carries no
	 * data.
	 */
	private Result4Item commonResultParse(ResponseAPDU rspApdu) {
		Result4Item rtn = new Result4Item();

		boolean isValid = (rspApdu == null) ? false : true;

		if (isValid && (rspApdu.getSW() == 0x9000)) {
			rtn.data = rspApdu.getBytes();
			rtn.code = SmartCardConstants.SUCCESS;
		} else if (rspApdu != null && rspApdu.getSW() == 0x9303) {
			rtn.data = rspApdu.getBytes();
			rtn.code = SmartCardConstants.CARD_ECPECTION;
		} else if (isValid) {
			rtn.data = rspApdu.getBytes();
			rtn.code = rspApdu.getSW();
		} else {
			rtn.code = SmartCardConstants.RW_CARD_ERROR;
		}

		return rtn;
	}

	@Override
	public ServiceResult executeCommand(byte[] cmdApdu) {
		Log.i(TAG, "execute command: " + Arrays.toString(cmdApdu));

		Result4Item rtn = commonResultParse(pboc.execute(cmdApdu));
		
		ServiceResult result = new ServiceResult(rtn.code);
		result.setServiceObject(rtn.data);
		return result;
	}

	@Override
	public ServiceResult executeOBUCommand(byte[] cmdApdu) {
		Result4Item item = commonResultParse(pboc.executeOBU(cmdApdu));
		ServiceResult result = new ServiceResult(item.code);
		result.setServiceObject(item.data);
		return result;
	}

	@Override
	public ServiceResult initializeForLoad(byte keyIndex, byte[] amount, byte[] terminalNumber) {
		Log.i(TAG, "initializeForLoad --" + City_Card_Vpn_Type);
		Result4Item rtn = null;

		// The do/while(false) runs once. Each break skips the remaining steps, and the Result4Item
		// from the step that failed becomes the returned result.
		do {
			// 若无根目录，则选择根目录
			if (!isSelectRootDir) {
				rtn = selectRootDir();
				if (rtn.code != SmartCardConstants.SUCCESS) {
					break;
				}
			}

			// 若无身份鉴别，则身份鉴别
			if (!isVerify) {
				rtn = verify();
				if (rtn.code != SmartCardConstants.SUCCESS) {
					break;
				}
			}

			// Reached only after the root directory is selected and verification has passed, in
			// this call or an earlier one.
			rtn = commonResultParse(pboc.initializeForLoad(true, keyIndex, amount, terminalNumber));
		} while (false);
		ServiceResult result = new ServiceResult(rtn.code);
		result.setServiceObject(rtn.data);
		return result;
	}

	@Override
	public ServiceResult readBalance() {
		Log.i(TAG, "getBalance");
		Result4Item rtn = null;

		do {
			// 若无根目录，则选择根目录
			if (!isSelectRootDir) {
				rtn = selectRootDir();
				if (rtn.code != SmartCardConstants.SUCCESS) {
					break;
				}

			}

			rtn = commonResultParse(pboc.getBalance(true));
		} while (false);
		ServiceResult result = new ServiceResult(rtn.code);
		result.setServiceObject(rtn.data);
		return result;
	}

	@Override
	public ServiceResult readBaseInfo() {
		Log.i(TAG, "readBaseInfo");
		Result4Item rtn = null;

		do {
			// 若无根目录，则选择根目录
			if (!isSelectRootDir) {
				rtn = selectRootDir();
				if (rtn.code != SmartCardConstants.SUCCESS) {
					break;
				}
			}
			rtn = commonResultParse(pboc.readBinary(CARD_INFO_EF_SFI, 0, CARD_INFO_EF_LE));
			// Failures with no data, or responses shorter than 20 bytes, skip the type update and
			// leave City_Card_Vpn_Type as an earlier read set it.
			if (rtn.data == null || rtn.data.length < 20) {
				break;
			}
			byte[] temp = new byte[10];
			System.arraycopy(rtn.data, 10, temp, 0, 10);
			LoggerUtils.d(TAG, Hex.toHexString(temp));
			LoggerUtils.w(TAG, Hex.toHexString(rtn.data));
			LoggerUtils.i(TAG, Hex.toHexString(rtn.data));
			// The byte at offset 10 of the data chooses the type: 0x12 gives 2, 0x11 gives 1, and
			// 0x13 gives 3 or 4 depending on offset 9. Any other value leaves the type unchanged.
			if (temp[0] == 0x12) {
				City_Card_Vpn_Type = 2;// 天津卡
			} else if (temp[0] == 0x11) {
				City_Card_Vpn_Type = 1;
			} else if (temp[0] == 0x13) {
				byte key = rtn.data[9];
				LoggerUtils.e(TAG, "readBaseInfo -- " + key);
				// Java bytes are signed, so offset-9 values from 0x80 to 0xFF compare as negative
				// and also give type 3. For example, 0x3F gives 3 and 0x40 gives 4.
				if (key < 0x40) {
					City_Card_Vpn_Type = 3;// 河北卡 12 34 56 认证
				} else {
					City_Card_Vpn_Type = 4;// 河北卡 31 32 33 34 35 36 认证
				}
			}
		} while (false);
		ServiceResult result = new ServiceResult(rtn.code);
		result.setServiceObject(rtn.data);
		return result;
	}

	@Override
	public ServiceResult readCarBaseInfo(byte k, byte[] rsudata, byte initMode) {
		Log.i(TAG, "readCarBaseInfo");
		Result4Item rtn = null;

		do {
			// 若无车辆根目录，则选择车辆根目录
			if (!isSelectCarRootDir) {
				rtn = readCarInfoCatalog();
				if (rtn.code != SmartCardConstants.SUCCESS) {
					break;
				}
			}
			Log.e("randomRsu", Hex.toHexString(rsudata));
			// Builds a 15-byte command: header 00 B4 00 00, Lc 0x0A, the first eight rsudata
			// bytes, then initMode and k. rsudata must hold at least eight bytes.
			byte[] cmd = new byte[] { 0, (byte) 0xB4, 0, 0, 0x0A, rsudata[0], rsudata[1], rsudata[2], rsudata[3], rsudata[4], rsudata[5], rsudata[6], rsudata[7], initMode, k };
			Log.e("读取车辆信息密文", Hex.toHexString(cmd));
			rtn = commonResultParse(pboc.readCarInfo(cmd));
			if (rtn.data == null || rtn.data.length < 20) {
				break;
			}

			byte[] temp = new byte[10];
			System.arraycopy(rtn.data, 10, temp, 0, 10);
			if (temp[0] == 0x12) {
				City_Card_Vpn_Type = 2;// 天津卡
			} else if (temp[0] == 0x11) {
				City_Card_Vpn_Type = 1;
			} else if (temp[0] == 0x13) {
				// Here the choice between type 3 and type 4 follows the caller's initMode, where
				// 0x4F gives 4, rather than a data byte.
				if (initMode != 0x4F) {
					City_Card_Vpn_Type = 3;// 河北卡 12 34 56 认证
				} else {
					City_Card_Vpn_Type = 4;// 河北卡 31 32 33 34 35 36 认证
				}
			}
		} while (false);
		ServiceResult result = new ServiceResult(rtn.code);
		result.setServiceObject(rtn.data);
		return result;
	}

	/**
	 * Selects the vehicle root with CAR_CATLOG. Only a 0x9000 reply changes the flags, and
	 * isVerify is left untouched.
	 */
	public Result4Item readCarInfoCatalog() {
		Log.e("读车辆根目录", ("readCatalog"));
		Result4Item rtn;
		ResponseAPDU rspApdu = pboc.selectCarRoot(CAR_CATLOG);
		if (rspApdu != null && rspApdu.getSW() == 0x9000) {
			Log.e("读车辆根目录成功并且置为true", ("isSelectCarRootDir====:" + isSelectCarRootDir));
			isSelectCarRootDir = true;
			isSelectOSRootDir = false;
			isSelectAppDir = false;
			isSelectRootDir = false;// 目录切换至车辆目录
		}
		rtn = commonResultParse(rspApdu);
		return rtn;
	}

	/**
	 * Returns CHALLENGE_NUMBER_LE (4) random bytes with the root directory selected;
	 * readChallengeNumberUser sends the same request from the application directory instead.
	 */
	@Override
	public ServiceResult readChallengeNumber() {
		Log.i(TAG, ("ReadChallengeNumber"));
		Result4Item rtn = null;

		do {

			// 若无根目录，则选择根目录
			if (!isSelectRootDir) {
				rtn = selectRootDir();
				if (rtn.code != SmartCardConstants.SUCCESS) {
					break;
				}
			}
			rtn = commonResultParse(pboc.getChallenge(CHALLENGE_NUMBER_LE));
		} while (false);
		ServiceResult result = new ServiceResult(rtn.code);
		result.setServiceObject(rtn.data);
		return result;
	}

	@Override
	public ServiceResult readChallengeNumberUser() {
		Log.i(TAG, ("ReadChallengeNumber"));
		Result4Item rtn = null;

		do {

			// 若无应用目录，则选择应用目录
			if (!isSelectAppDir) {
				rtn = selectAppDir();
				if (rtn.code != SmartCardConstants.SUCCESS) {
					break;
				}
			}
			rtn = commonResultParse(pboc.getChallenge(CHALLENGE_NUMBER_LE));
		} while (false);
		ServiceResult result = new ServiceResult(rtn.code);
		result.setServiceObject(rtn.data);
		return result;
	}

	@Override
	public ServiceResult readOBUBaseInfo() {
		Log.i(TAG, ("readOBUBaseInfo"));
		Result4Item rtn = null;

		do {
			// 若无OS根目录，则选择OS根目录
			if (!isSelectOSRootDir) {
				rtn = readOSCatalog();
				if (rtn.code != SmartCardConstants.SUCCESS) {
					break;
				}
			}
			// Reads 0x1B bytes from offset 0 with parameter 0x81 once the OS root is selected. The
			// same offset-10 and offset-9 rules as readBaseInfo then set the type.
			rtn = commonResultParse(pboc.readOBUBaseInfo(0x81, 0, 0x1B));
			if (rtn.data == null || rtn.data.length < 20) {
				break;
			}
			byte[] temp = new byte[10];
			System.arraycopy(rtn.data, 10, temp, 0, 10);
			if (temp[0] == 0x12) {
				City_Card_Vpn_Type = 2;// 天津卡
			} else if (temp[0] == 0x11) {
				City_Card_Vpn_Type = 1;
			} else if (temp[0] == 0x13) {
				byte key = rtn.data[9];
				if (key < 0x40) {
					City_Card_Vpn_Type = 3;// 河北卡 12 34 56 认证
				} else {
					City_Card_Vpn_Type = 4;// 河北卡 31 32 33 34 35 36 认证
				}
			}
		} while (false);
		ServiceResult result = new ServiceResult(rtn.code);
		result.setServiceObject(rtn.data);
		return result;
	}

	/**
	 * Same random request as readOBUGetRandom, but made from the vehicle root instead of the OS
	 * root.
	 */
	@Override
	public ServiceResult readOBUGetCarRandom() {
		Log.e("", "readOBUGetRandom");
		Result4Item rtn = null;

		do {
			// 若无车辆根目录，则选择车辆根目录
			if (!isSelectCarRootDir) {
				rtn = readCarInfoCatalog();
				if (rtn.code != SmartCardConstants.SUCCESS) {
					break;
				}
			}
			rtn = commonResultParse(pboc.getOBURandom(CHALLENGE_NUMBER_LE));
		} while (false);
		ServiceResult result = new ServiceResult(rtn.code);
		result.setServiceObject(rtn.data);
		return result;
	}

	@Override
	public ServiceResult readOBUGetRandom() {
		Log.i(TAG, ("readOBUGetRandom"));
		Result4Item rtn = null;

		do {
			// 若无OS根目录，则选择OS根目录
			if (!isSelectOSRootDir) {
				rtn = readOSCatalog();
				if (rtn.code != SmartCardConstants.SUCCESS) {
					break;
				}
			}
			rtn = commonResultParse(pboc.getOBURandom(CHALLENGE_NUMBER_LE));
		} while (false);
		ServiceResult result = new ServiceResult(rtn.code);
		result.setServiceObject(rtn.data);
		return result;
	}

	/**
	 * Selects the OS root with OS_CATLOG. On 0x9000 it switches the flags to that directory
	 * without touching isVerify.
	 */
	public Result4Item readOSCatalog() {
		Log.i(TAG, ("readCatalog"));
		Result4Item rtn;
		ResponseAPDU rspApdu = pboc.selectOBURoot(OS_CATLOG);
		if (rspApdu != null && rspApdu.getSW() == 0x9000) {
			isSelectOSRootDir = true;
			isSelectAppDir = false;
			isSelectCarRootDir = false;
			isSelectRootDir = false;// 目录切换至OS根目录
		}
		rtn = commonResultParse(rspApdu);
		return rtn;
	}

	/**
	 * Before the proof command, scans transaction records from 1 upward for the first one whose
	 * byte 9 equals ins, and takes its first two bytes as termTc. The scan stops at the first
	 * unsuccessful read, leaving termTc as 00 00 if nothing matched. The record reads already
	 * select the root directory and verify, so the checks that follow usually pass straight
	 * through.
	 */
	@Override
	public ServiceResult readTransactionProve(int ins) {
		Log.i(TAG, ("readRansactionProve"));
		byte[] termTc = { 0, 0 };
		Result4Item rtn = null;
		do {
			// 查找交易类型匹配的记录，取其前两个字节
			for (int i = 1; ; i++) {
				Result4Item record = readTransactionRecord(i);
				if (record != null && record.code == SmartCardConstants.SUCCESS) {
					if (record.data[9] == ins) {
						termTc = Arrays.copyOfRange(record.data, 0, 2);
						break;
					}
				} else {
					break;
				}
			}

			// 若无根目录，则选择根目录
			if (!isSelectRootDir) {
				rtn = selectRootDir();
				if (rtn.code != SmartCardConstants.SUCCESS) {
					break;
				}
			}

			// 若无身份鉴别，则身份鉴别
			if (!isVerify) {
				rtn = verify();
				if (rtn.code != SmartCardConstants.SUCCESS) {
					break;
				}
			}
			ResponseAPDU rspApdu = pboc.getTransactionProve(ins, termTc);
			rtn = new Result4Item();
			boolean isValid = rspApdu == null ? false : true;
			if (isValid && rspApdu.getSW() == 0x9000) {
				rtn.data = rspApdu.getBytes();
				rtn.code = SmartCardConstants.SUCCESS;
			} else if (rspApdu != null && rspApdu.getSW() == 0x9406) {
				rtn.data = new byte[10];
				rtn.code = SmartCardConstants.SUCCESS;
			} else if (isValid) {
				rtn.data = rspApdu.getBytes();
				rtn.code = rspApdu.getSW();
			} else {
				rtn.code = SmartCardConstants.RW_CARD_ERROR;
			}

		} while (false);
		ServiceResult result = new ServiceResult(rtn.code);
		result.setServiceObject(rtn.data);
		return result;
	}

	/**
	 * Returns the Result4Item directly: either the failed select or verify result, or the parse of
	 * record seq from SFI 0x18 with 0x17 bytes. It is never null.
	 */
	@Override
	public Result4Item readTransactionRecord(int seq) {
		Log.i(TAG, ("readRecord"));
		Result4Item rtn = null;

		do {
			// 若无根目录，则选择根目录
			if (!isSelectRootDir) {
				rtn = selectRootDir();
				if (rtn.code != SmartCardConstants.SUCCESS) {
					break;
				}
 
			}

			// 若无身份鉴别，则身份鉴别
			if (!isVerify) {
				rtn = verify();
				if (rtn.code != SmartCardConstants.SUCCESS) {
					break;
				}
			}
			rtn = commonResultParse(pboc.readRecord(TRANSACTION_RECORD_EF_SFI, seq, TRANSACTION_RECORD_EF_LE));
		} while (false);

		Log.i(TAG, ("readRecord over."));
		return rtn;
	}

	/**
	 * Reads records 1, 2 and onward up to count, or with no limit when count is negative. Reading
	 * stops at the first failure, or at a record whose bytes 16 to 19 convert to 0 or whose bytes
	 * 5 to 8 convert to a negative value. The code is always SUCCESS, so a card error shows up
	 * only as a shorter or empty list.
	 */
	@Override
	public ServiceResult readTransactionRecords(int count) {
		List<byte[]> elementList = new ArrayList<byte[]>();
		int i = 1;

		for (; i <= count || count < 0; i++) {

			Result4Item element = readTransactionRecord(i);
			// 遇到读取失败或无效记录则停止读取
			if (element.code == SmartCardConstants.SUCCESS && BitConverter.toInt(Arrays.copyOfRange(element.data, 16, 20)) != 0&&BitConverter.toInt(Arrays.copyOfRange(element.data, 5, 9)) >= 0) {
				elementList.add(element.data);
			} else {
				break;
			}
		}
		ServiceResult result = new ServiceResult(SmartCardConstants.SUCCESS);
		result.setServiceObject(elementList);
		return result;
	}

	/**
	 * Works like readBaseInfo but reads TRUCK_CARD_INFO_EF_LE (0x32) bytes from the same file.
	 */
	@Override
	public ServiceResult readTruckBaseInfo() {
		Log.i(TAG, ("readBaseInfo"));
		Result4Item rtn = null;

		do {
			// 若无根目录，则选择根目录
			if (!isSelectRootDir) {
				rtn = selectRootDir();
				if (rtn.code != SmartCardConstants.SUCCESS) {
					break;
				}
			}
			rtn = commonResultParse(pboc.readBinary(CARD_INFO_EF_SFI, 0, TRUCK_CARD_INFO_EF_LE));
			if (rtn.data == null || rtn.data.length < 20) {
				break;
			}
			byte[] temp = new byte[10];
			System.arraycopy(rtn.data, 10, temp, 0, 10);
			if (temp[0] == 0x12) {
				City_Card_Vpn_Type = 2;// 天津卡
			} else if (temp[0] == 0x11) {
				City_Card_Vpn_Type = 1;
			} else if (temp[0] == 0x13) {
				byte key = rtn.data[9];
				if (key < 0x40) {
					City_Card_Vpn_Type = 3;// 河北卡 12 34 56 认证
				} else {
					City_Card_Vpn_Type = 4;// 河北卡 31 32 33 34 35 36 认证
				}
			}
		} while (false);
		ServiceResult result = new ServiceResult(rtn.code);
		result.setServiceObject(rtn.data);
		return result;
	}

	/**
	 * Reads 0x37 bytes of SFI 0x16 from the application directory without verifying first.
	 */
	@Override
	public ServiceResult readUserInfo() {
		Log.i(TAG, ("readUserInfo"));
		Result4Item rtn = null;

		do {
			// 若无应用目录，则选择应用目录
			if (!isSelectAppDir) {
				rtn = selectAppDir();
				if (rtn.code != SmartCardConstants.SUCCESS) {
					break;
				}
			}
			rtn = commonResultParse(pboc.readBinary(USER_INFO_EF_SFI, 0, USER_INFO_EF_LE));
		} while (false);
		ServiceResult result = new ServiceResult(rtn.code);
		result.setServiceObject(rtn.data);
		return result;
	}

	/**
	 * A successful select also clears isVerify, so the next operation that needs verification runs
	 * verify() again.
	 */
	public Result4Item selectAppDir() {
		Log.i(TAG, ("selectAppDir"));
		Result4Item rtn;
		ResponseAPDU rspApdu = pboc.select(false, (byte) 0, DFI_MF);
		if (rspApdu != null && rspApdu.getSW() == 0x9000) {
			isVerify = false;
			isSelectAppDir = true;
			isSelectRootDir = false;
			isSelectOSRootDir = false;
			isSelectCarRootDir = false;
		}
		rtn = commonResultParse(rspApdu);
		return rtn;
	}

	/**
	 * Switching to the root directory drops any earlier verification, for the same reason as
	 * selectAppDir.
	 */
	public Result4Item selectRootDir() {
		Log.i(TAG, ("selectRootDir"));
		Result4Item rtn;
		ResponseAPDU rspApdu = pboc.select(false, (byte) 0, DFI_DF);

		if (rspApdu != null && rspApdu.getSW() == 0x9000) {
			isVerify = false;
			isSelectAppDir = false;
			isSelectOSRootDir = false;
			isSelectCarRootDir = false;
			isSelectRootDir = true;// 目录切换至根目录
		}
		rtn = commonResultParse(rspApdu);
		return rtn;
	}

	// 身份鉴别
	public Result4Item verify() {
		// For a type outside 1 to 4, rspApdu stays null: the result is RW_CARD_ERROR and isVerify
		// keeps its previous value.
		Log.i(TAG, ("verify -- " + City_Card_Vpn_Type));
		Result4Item result = null;
		ResponseAPDU rspApdu = null;
		if (City_Card_Vpn_Type == 1) {
			rspApdu = pboc.verify(CARD_VPN);
		} else if (City_Card_Vpn_Type == 2) {
			rspApdu = pboc.verify(CARD_VPN_TJ);
		} else if (City_Card_Vpn_Type == 3) {
			rspApdu = pboc.verify(CARD_VPN_HB);
		} else if (City_Card_Vpn_Type == 4) {
			rspApdu = pboc.verify(CARD_VPN_HB_4X);
		}
		// Status 0x9403 also counts as verified and returns the success code, as 0x9000 does.
		if (rspApdu != null && (rspApdu.getSW() == 0x9000 || rspApdu.getSW() == 0x9403)) {
			isVerify = true;
		}
		Log.i(TAG, ("verify over. success: " + isVerify));
		result = commonResultParse(rspApdu);
		if (rspApdu != null && rspApdu.getSW() == 0x9403) {
			result.code = SmartCardConstants.SUCCESS;
		}
		return result;
	}

	/**
	 * Sends the credit command directly, with no directory select or verification. It relies on
	 * the state left by earlier calls such as initializeForLoad.
	 */
	@Override
	public ServiceResult creditForLoad(byte[] challenge, byte[] mac) {
		Log.i(TAG, "creditForLoad");
		Result4Item rtn = commonResultParse(pboc.creditForLoad(challenge, mac));
		ServiceResult result = new ServiceResult(rtn.code);
		result.setServiceObject(rtn.data);
		return result;
	}

	@Override
	public ServiceResult creditForLoad(byte[] challenge, byte[] mac,byte[] tac) {
		Log.i(TAG, "creditForLoad");
		Result4Item rtn = commonResultParse(pboc.creditForLoad(challenge, mac,tac));
		ServiceResult result = new ServiceResult(rtn.code);
		result.setServiceObject(rtn.data);
		return result;
	}
}
