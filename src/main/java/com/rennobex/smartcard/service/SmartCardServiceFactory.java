package com.rennobex.smartcard.service;

/**
 * Gives each request its own service, so directory and verification state never outlives the
 * request that set it (a card may be swapped between requests).
 */
public class SmartCardServiceFactory {

    public static SmartCardService getSmartCardService() {
        return new SuTongSmartCardService();
    }
}
