/*
 * Gets a random value from the OBU. readOBUGetRandom is used only when type equals
 * SmartCardConstants.OBU_RANDOM, and readOBUGetCarRandom for any other value. Exceptions turn into
 * an RW_CARD_ERROR result. Cancellation is checked before the read, after a failure and before
 * delivery, and nothing is sent once the request is cancelled.
 */
package com.rennobex.smartcard.client.request;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.client.SmartCardRequest;
import com.rennobex.smartcard.client.SmartResponseHandle;
import com.rennobex.smartcard.service.ServiceResult;
import com.rennobex.smartcard.service.SmartCardService;
import com.rennobex.smartcard.service.SmartCardServiceFactory;

public class ObuRandomRequest extends SmartCardRequest {

	private final SmartResponseHandle smartResponseHandle;

	private final int type;

	public ObuRandomRequest(int type,SmartResponseHandle smartResponseHandle) {
		this.smartResponseHandle = smartResponseHandle;
		this.type = type;
	}

	@Override
	public void run() {

		if (isCancelled())
			return;

		ServiceResult result = null;
		try {
			SmartCardService smartCardService = SmartCardServiceFactory
					.getSmartCardService();
			if (type==SmartCardConstants.OBU_RANDOM) {
				result = smartCardService.readOBUGetRandom();
			}else{
				result = smartCardService.readOBUGetCarRandom();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (isCancelled())
				return;
			result = new ServiceResult(SmartCardConstants.RW_CARD_ERROR);
		}

		if (isCancelled())
			return;
		smartResponseHandle.sendSuccessMessage(result);
	}
}
