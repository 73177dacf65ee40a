/*
 * Reads the card's base information and, when its type byte matches the truck values, replaces
 * that result with readTruckBaseInfo. The final result, or an RW_CARD_ERROR, goes to the response
 * handle.
 */
package com.rennobex.smartcard.client.request;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.client.SmartCardRequest;
import com.rennobex.smartcard.client.SmartResponseHandle;
import com.rennobex.smartcard.service.ServiceResult;
import com.rennobex.smartcard.service.SmartCardService;
import com.rennobex.smartcard.service.SmartCardServiceFactory;

public class CardInfoRequest extends SmartCardRequest {
	
	private final SmartResponseHandle smartResponseHandle;
	
	public CardInfoRequest(SmartResponseHandle smartResponseHandle) {
		this.smartResponseHandle = smartResponseHandle;
	}
	
	@Override
	public void run() {

		if (isCancelled())
			return;
		
		ServiceResult result = null;
		try {
			SmartCardService smartCardService = SmartCardServiceFactory.getSmartCardService();
			result = smartCardService.readBaseInfo();
			// Expects the base-info result to wrap a byte array of at least ten bytes. A null
			// result or object, a non-array, or a shorter array throws, and the catch below
			// reports it as RW_CARD_ERROR.
			byte[] res = (byte[]) result.getServiceObject();
			byte cardType = res[9];
			// Signed compare: 0x40 or 0x48 to 0x7F switch to truck info, while 0x80 to 0xFF are
			// negative and keep the base info.
			if ( cardType >= (byte) 0x48||cardType == (byte)0x40) {
				result = smartCardService.readTruckBaseInfo();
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
