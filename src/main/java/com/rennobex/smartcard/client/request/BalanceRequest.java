/*
 * Reads the card balance in run() and hands the ServiceResult to the response handle. Any
 * exception from getting the service or reading the balance is turned into an RW_CARD_ERROR
 * result. Cancellation is checked before the read, after a failure and before delivery, so a
 * cancelled request delivers nothing.
 */
package com.rennobex.smartcard.client.request;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.client.SmartCardRequest;
import com.rennobex.smartcard.client.SmartResponseHandle;
import com.rennobex.smartcard.service.ServiceResult;
import com.rennobex.smartcard.service.SmartCardService;
import com.rennobex.smartcard.service.SmartCardServiceFactory;

public class BalanceRequest extends SmartCardRequest {

	private final SmartResponseHandle smartResponseHandle;

	public BalanceRequest(SmartResponseHandle smartResponseHandle) {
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
			result = smartCardService.readBalance();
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
