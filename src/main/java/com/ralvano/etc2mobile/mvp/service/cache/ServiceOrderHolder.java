package com.ralvano.etc2mobile.mvp.service.cache;

import com.ralvano.etc2mobile.mvp.service.model.ApplyRfidApi;

/**
 * ApplyRfidApi under the name the RFID certificate step uses for the cached RFID order.
 */
public class ServiceOrderHolder extends ApplyRfidApi {
}
