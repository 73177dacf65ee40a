/*
 * Serializable group of a vehicle's length, width and height, each kept as a string.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class VehicleSize implements Serializable {
    public String vehicleLength;
    public String vehicleWidth;
    public String vehicleHeight;
}
