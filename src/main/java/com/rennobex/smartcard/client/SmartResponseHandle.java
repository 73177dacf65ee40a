/*
 * Response handle whose sendSuccessMessage wraps a ServiceResult in a message with code 1, through
 * the inherited obtainMessage and sendMessage; onResult is left empty for subclasses to override.
 */
package com.rennobex.smartcard.client;

import com.rennobex.smartcard.client.response.BaseResponseHandle;
import com.rennobex.smartcard.service.ServiceResult;

public class SmartResponseHandle extends BaseResponseHandle {

    public final void sendSuccessMessage(ServiceResult serviceResult) {
        sendMessage(obtainMessage(1, serviceResult));
    }

    @Override
    protected void onResult(ServiceResult serviceResult) {
    }

}
