/*
 * Passes maxNumber unchanged to readTransactionRecords and delivers the ServiceResult to the
 * response handle. If the service throws, an RW_CARD_ERROR result is sent instead. Cancellation
 * before the read, after a failure or before delivery means no message is sent.
 */
package com.rennobex.smartcard.client.request;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.client.SmartCardRequest;
import com.rennobex.smartcard.client.SmartResponseHandle;
import com.rennobex.smartcard.service.ServiceResult;
import com.rennobex.smartcard.service.SmartCardService;
import com.rennobex.smartcard.service.SmartCardServiceFactory;

public class TransactionRecordsRequest extends SmartCardRequest {

	private final SmartResponseHandle responseHandle;
	
	private final int maxNumber;

	/**
	 * Takes the handle first and maxNumber second, the reverse of the argument order the other
	 * requests use. maxNumber is not range-checked here.
	 */
	public TransactionRecordsRequest( SmartResponseHandle smartResponseHandle,int maxNumber) {
		this.responseHandle = smartResponseHandle;
		this.maxNumber = maxNumber;
	}

	@Override
	public void run() {

		if (isCancelled())
			return;

		ServiceResult result = null;
		try {
			SmartCardService smartCardService = SmartCardServiceFactory.getSmartCardService();
			result = smartCardService.readTransactionRecords(maxNumber);

		} catch (Exception e) {
			e.printStackTrace();
			if (isCancelled())
				return;
			result = new ServiceResult(SmartCardConstants.RW_CARD_ERROR);
		}

		if (isCancelled())
			return;
		responseHandle.sendSuccessMessage(result);
	}
}
