/*
 * Calls initializeForLoad on the card with a key byte, a balance and a post ID, each converted to
 * bytes, and delivers the ServiceResult to the response handle unless the request was cancelled.
 */
package com.rennobex.smartcard.client.request;

import com.rennobex.smartcard.client.SmartCardRequest;
import com.rennobex.smartcard.client.SmartResponseHandle;
import com.rennobex.smartcard.service.ServiceResult;
import com.rennobex.smartcard.service.SmartCardService;
import com.rennobex.smartcard.service.SmartCardServiceFactory;
import com.rennobex.smartcard.util.BitConverter;
import com.rennobex.smartcard.util.Hex;

public class CreditGetMacRequest extends SmartCardRequest {

	private final SmartResponseHandle smartResponseHandle;
	
	private final byte key;
	
	private final Integer balance;
	
	private final String postId;

	public CreditGetMacRequest(byte key,Integer balance,String postId,SmartResponseHandle smartResponseHandle) {
		this.smartResponseHandle = smartResponseHandle;
		this.key = key;
		this.balance = balance;
		this.postId = postId;
	}

	@Override
	public void run() {

		if (isCancelled())
			return;
		
		SmartCardService smartCardService = SmartCardServiceFactory.getSmartCardService();
		// Missing inputs become zero-filled arrays of fixed size: a null balance gives 4 zero
		// bytes, and a null or empty postId gives 6 zero bytes. A non-empty postId goes through
		// Hex.toByteArray, and its length is not checked here.
		byte[] balanceByte = balance == null?new byte[4]:BitConverter.fromInt(balance);
		byte[] postIdByte = (postId == null||postId.length() == 0) ?new byte[6]:Hex.toByteArray(postId);
		ServiceResult result = smartCardService.initializeForLoad(key,balanceByte,postIdByte);
		
		if (isCancelled())
			return;
		smartResponseHandle.sendSuccessMessage(result);
		
	}
}
