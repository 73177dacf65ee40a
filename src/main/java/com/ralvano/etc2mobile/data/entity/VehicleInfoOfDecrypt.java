package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * Serializable wrapper around one public string field, null until assigned.
 */
public class VehicleInfoOfDecrypt implements Serializable {

    public String vehicleInfoOfDecrypt;

}
