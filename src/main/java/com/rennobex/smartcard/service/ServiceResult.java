package com.rennobex.smartcard.service;

import com.rennobex.smartcard.client.SmartCardConstants;

/**
 * Result of one card, OBU or device operation: a code (0xAA00 success, other SmartCardConstants
 * codes or a card status word) and the data the operation returned.
 */
public class ServiceResult {

    private final int serviceCode;

    private Object serviceObject;

    public ServiceResult(int serviceCode) {
        this.serviceCode = serviceCode;
    }

    public int getServiceCode() {
        return serviceCode;
    }

    /**
     * The text for the code, as SmartCardConstants.getErrorMsg gives it.
     */
    public String getServiceInfo() {
        return SmartCardConstants.getErrorMsg(serviceCode);
    }

    public Object getServiceObject() {
        return serviceObject;
    }

    public void setServiceObject(Object serviceObject) {
        this.serviceObject = serviceObject;
    }

    @Override
    public String toString() {
        return "ServiceResult{code=" + Integer.toHexString(serviceCode) + "}";
    }
}
