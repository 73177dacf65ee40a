/*
 * Reads the OBU base information through readOBUBaseInfo and sends the ServiceResult to the
 * response handle. A thrown exception is printed and replaced by an RW_CARD_ERROR result. Three
 * cancellation checks, before the read, after a failure and before delivery, ensure a cancelled
 * request sends nothing.
 */
package com.rennobex.smartcard.client.request;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.client.SmartCardRequest;
import com.rennobex.smartcard.client.SmartResponseHandle;
import com.rennobex.smartcard.service.ServiceResult;
import com.rennobex.smartcard.service.SmartCardService;
import com.rennobex.smartcard.service.SmartCardServiceFactory;

public class SystemRequest extends SmartCardRequest {

	private final SmartResponseHandle smartResponseHandle;
	
	public SystemRequest(SmartResponseHandle smartResponseHandle) {
		this.smartResponseHandle = smartResponseHandle;
	}

	@Override
	public void run() {

		if (isCancelled())
			return;
		
		ServiceResult result = null;
		try {
			SmartCardService smartCardService = SmartCardServiceFactory.getSmartCardService();
			result = smartCardService.readOBUBaseInfo();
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
