package com.ralvano.etc2mobile.data.entity;

/**
 * Adds nothing to DralaRaInfo; it is a distinct type for PreDralaRaOrderInfo.
 */
public class PreDralaRaInfo extends DralaRaInfo {
    public PreDralaRaInfo() {
    }
}
