/*
 * Reads the user information from the card and passes the ServiceResult to the response handle. If
 * getting the service or reading throws, the stack trace is printed and an RW_CARD_ERROR result is
 * sent instead, unless the request has been cancelled. A cancellation at any of the three checks
 * means nothing is delivered.
 */
package com.rennobex.smartcard.client.request;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.client.SmartCardRequest;
import com.rennobex.smartcard.client.SmartResponseHandle;
import com.rennobex.smartcard.service.ServiceResult;
import com.rennobex.smartcard.service.SmartCardService;
import com.rennobex.smartcard.service.SmartCardServiceFactory;

public class CardUserRequest extends SmartCardRequest {

	private final SmartResponseHandle smartResponseHandle;

	public CardUserRequest( SmartResponseHandle smartResponseHandle) {
		this.smartResponseHandle = smartResponseHandle;
	}

	@Override
	public void run() {

		if (isCancelled())
			return;

		ServiceResult result = null;
		try {
			SmartCardService smartCardService = SmartCardServiceFactory
					.getSmartCardService();
			result = smartCardService.readUserInfo();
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
