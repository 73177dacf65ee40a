package com.rennobex.smartcard.service;

/**
 * Intermediate results of the card service.
 */
public class Result {

    /**
     * One step's code (0xAA00 on status 9000, else the status word or 0xAA03) and the response
     * bytes, status word included.
     */
    public static class Result4Item {
        public int code;
        public byte[] data;
    }
}
