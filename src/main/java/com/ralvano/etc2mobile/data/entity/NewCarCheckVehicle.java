package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * Result of the vehicle-licence check: success is "true" when the licence matched.
 */
public class NewCarCheckVehicle implements Serializable {
    private String success;
    private String vin;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
