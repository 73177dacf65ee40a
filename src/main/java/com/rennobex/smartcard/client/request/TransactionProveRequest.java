/*
 * Reads a transaction proof from the card by calling readTransactionProve with the fixed argument
 * 0x02, and delivers the ServiceResult to the response handle unless the request was cancelled. No
 * exception is caught here, so a throwing service ends run without any message.
 */
package com.rennobex.smartcard.client.request;

import com.rennobex.smartcard.client.SmartCardRequest;
import com.rennobex.smartcard.client.SmartResponseHandle;
import com.rennobex.smartcard.service.ServiceResult;
import com.rennobex.smartcard.service.SmartCardService;
import com.rennobex.smartcard.service.SmartCardServiceFactory;

public class TransactionProveRequest extends SmartCardRequest {

	private final SmartResponseHandle smartResponseHandle;
	
	public TransactionProveRequest(SmartResponseHandle smartResponseHandle) {
		this.smartResponseHandle = smartResponseHandle;
	}

	@Override
	public void run() {

		if (isCancelled())
			return;
		
		SmartCardService smartCardService = SmartCardServiceFactory.getSmartCardService();
		ServiceResult result = smartCardService.readTransactionProve(0x02);
		
		if (isCancelled())
			return;
		smartResponseHandle.sendSuccessMessage(result);
	}
}
