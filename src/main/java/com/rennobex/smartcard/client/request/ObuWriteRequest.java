/*
 * Sends a caller-supplied hex command string to the OBU through executeOBUCommand and delivers the
 * ServiceResult to the response handle. There is no catch, so an exception from the service or
 * from Hex.toByteArray ends run without a message. A cancellation before or after the call also
 * suppresses delivery.
 */
package com.rennobex.smartcard.client.request;

import com.rennobex.smartcard.client.SmartCardRequest;
import com.rennobex.smartcard.client.SmartResponseHandle;
import com.rennobex.smartcard.service.ServiceResult;
import com.rennobex.smartcard.service.SmartCardService;
import com.rennobex.smartcard.service.SmartCardServiceFactory;
import com.rennobex.smartcard.util.Hex;

public class ObuWriteRequest extends SmartCardRequest {

	private final SmartResponseHandle smartResponseHandle;
	
	private final String cmd;
	
	public ObuWriteRequest(String cmd,SmartResponseHandle smartResponseHandle) {
		this.smartResponseHandle = smartResponseHandle;
		this.cmd = cmd;
	}

	@Override
	public void run() {

		if (isCancelled())
			return;
		
		SmartCardService smartCardService = SmartCardServiceFactory.getSmartCardService();
		ServiceResult result = smartCardService.executeOBUCommand(Hex.toByteArray(cmd));
		
		if (isCancelled())
			return;
		smartResponseHandle.sendSuccessMessage(result);

	}
}
