/*
 * Fetches a challenge number from the card. The user variant is used only when type equals
 * SmartCardConstants.USER_RANDOM, and the plain variant for every other value. Service exceptions
 * become an RW_CARD_ERROR result. A cancellation seen before the read, after a failure or before
 * delivery stops the request without sending a message.
 */
package com.rennobex.smartcard.client.request;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.client.SmartCardRequest;
import com.rennobex.smartcard.client.SmartResponseHandle;
import com.rennobex.smartcard.service.ServiceResult;
import com.rennobex.smartcard.service.SmartCardService;
import com.rennobex.smartcard.service.SmartCardServiceFactory;

public class CardRandomRequest extends SmartCardRequest {

	private final SmartResponseHandle smartResponseHandle;

	private final int type;

	public CardRandomRequest(int type,SmartResponseHandle smartResponseHandle) {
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
			if (type==SmartCardConstants.USER_RANDOM) {
				result = smartCardService.readChallengeNumberUser();
			}else{
				result = smartCardService.readChallengeNumber();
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
