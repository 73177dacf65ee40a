/*
 * Defines a one-method listener that is handed a ServiceResult.
 */
package com.rennobex.smartcard.callback;

import com.rennobex.smartcard.service.ServiceResult;

public interface ResultCallback {
    void onResult(ServiceResult serviceResult);
}
