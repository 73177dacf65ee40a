/*
 * Reads vehicle base information from the card, choosing the readCarBaseInfo arguments from the
 * OBU type byte and supplying a random value as bytes. The result goes to the response handle
 * unless the request was cancelled.
 */
package com.rennobex.smartcard.client.request;

import android.text.TextUtils;

import com.rennobex.smartcard.client.SmartCardRequest;
import com.rennobex.smartcard.client.SmartResponseHandle;
import com.rennobex.smartcard.service.ServiceResult;
import com.rennobex.smartcard.service.SmartCardService;
import com.rennobex.smartcard.service.SmartCardServiceFactory;
import com.rennobex.smartcard.util.Hex;

public class CarInfoRequest extends SmartCardRequest {

	private final SmartResponseHandle smartResponseHandle;

	private final byte obuType;

	private final String randomOfTrans;

	public CarInfoRequest(byte obuType, String randomOfTrans,
			SmartResponseHandle smartResponseHandle) {
		this.smartResponseHandle = smartResponseHandle;
		this.obuType = obuType;
		this.randomOfTrans = randomOfTrans;
	}

	@Override
	public void run() {
		if (isCancelled())
			return;

		SmartCardService smartCardService = SmartCardServiceFactory
				.getSmartCardService();
		// A null or empty randomOfTrans falls back to Hex.getHexByte(8). Either way the hex string
		// is converted to bytes by Hex.toByteArray.
		byte[] randomData = Hex
				.toByteArray(TextUtils.isEmpty(randomOfTrans) ? Hex.getHexByte(8) : randomOfTrans);
		ServiceResult result;
		if (obuType == (byte) 0x40) {// 客货车
			result = smartCardService.readCarBaseInfo((byte) 0, randomData,
					(byte) 0x4F);
		} else if (obuType >= (byte) 0x48) {//货车
			result = smartCardService.readCarBaseInfo((byte) 0x40, randomData,
					(byte) 0x4F);
		} else {//默认客车
			result = smartCardService.readCarBaseInfo((byte) 0, randomData,
					(byte) 0x3B);
		}

		if (isCancelled())
			return;
		smartResponseHandle.sendSuccessMessage(result);
	}
}
