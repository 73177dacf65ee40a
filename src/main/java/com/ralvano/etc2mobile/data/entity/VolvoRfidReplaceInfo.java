/*
 * Reuses the re-activation fields; the redeclared vehicleInfo hides the inherited field of the
 * same name.
 */
package com.ralvano.etc2mobile.data.entity;

public class VolvoRfidReplaceInfo extends VolvoReActivateInfo {
    public VehicleInfo vehicleInfo;
}
