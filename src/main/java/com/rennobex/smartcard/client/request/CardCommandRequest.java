/*
 * Sends one caller-supplied hex command string to the card through executeCommand and delivers the
 * ServiceResult to the response handle. There is no catch here, so an exception from the service
 * or from Hex.toByteArray leaves run without sending any message. A cancellation before or after
 * the call also suppresses delivery.
 */
package com.rennobex.smartcard.client.request;

import com.rennobex.smartcard.client.SmartCardRequest;
import com.rennobex.smartcard.client.SmartResponseHandle;
import com.rennobex.smartcard.service.ServiceResult;
import com.rennobex.smartcard.service.SmartCardService;
import com.rennobex.smartcard.service.SmartCardServiceFactory;
import com.rennobex.smartcard.util.Hex;

public class CardCommandRequest extends SmartCardRequest {

	private final SmartResponseHandle smartResponseHandle;
	
	private final String command;
	
	public CardCommandRequest(String command,SmartResponseHandle smartResponseHandle) {
		this.smartResponseHandle = smartResponseHandle;
		this.command = command;
	}

	@Override
	public void run() {

		if (isCancelled())
			return;
		
		SmartCardService smartCardService = SmartCardServiceFactory.getSmartCardService();
		ServiceResult result = smartCardService.executeCommand(Hex.toByteArray(command));
		
		if (isCancelled())
			return;
		smartResponseHandle.sendSuccessMessage(result);
		
	}

}
