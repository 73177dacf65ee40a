/*
 * Calls the card's creditForLoad with a MAC and a timestamp, then delivers the ServiceResult to
 * the response handle. The timestamp arrives either as one combined dateTime array or as separate
 * date and time arrays, depending on which constructor built the request.
 */
package com.rennobex.smartcard.client.request;

import com.rennobex.smartcard.client.SmartCardRequest;
import com.rennobex.smartcard.client.SmartResponseHandle;
import com.rennobex.smartcard.service.ServiceResult;
import com.rennobex.smartcard.service.SmartCardService;
import com.rennobex.smartcard.service.SmartCardServiceFactory;

public class CreditForLoadRequest extends SmartCardRequest {

	private final SmartResponseHandle smartResponseHandle;
	private byte[] date;
	private byte[] time;
	private byte[] dateTime;
	private final byte[] mac2;

	public CreditForLoadRequest(byte[] date,byte[] time, byte[] mac2,
			SmartResponseHandle smartResponseHandle) {
		this.smartResponseHandle = smartResponseHandle;
		this.date = date;
		this.time = time;
		this.mac2 = mac2;
	}

	public CreditForLoadRequest(byte[] dateTime, byte[] mac2,
								SmartResponseHandle smartResponseHandle) {
		this.smartResponseHandle = smartResponseHandle;
		this.dateTime = dateTime;
		this.mac2 = mac2;
	}

	@Override
	public void run() {
		if (isCancelled())
			return;

		SmartCardService smartCardService = SmartCardServiceFactory
				.getSmartCardService();
		ServiceResult result;
		// A non-null dateTime wins: the two-argument overload is used, and date and time, which
		// that constructor leaves null, are ignored. Otherwise the date-and-time overload runs
		// with whatever the first constructor stored.
		if (dateTime!=null) {
			result = smartCardService.creditForLoad(dateTime, mac2);
		}else{
			result = smartCardService.creditForLoad(date,time,mac2);
		}
		if (isCancelled())
			return;
		smartResponseHandle.sendSuccessMessage(result);
	}
}
