/*
 * Two switches for whether license recognition and license checking are enabled.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class ModifyVehicleNoConfigInfo implements Serializable {
    public boolean vehicleLicenseRecognition;
    public boolean vehicleLicenseCheck;
}
