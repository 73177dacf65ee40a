/*
 * Pairs a VehicleInfo.VehicleColor with a VehicleLicenseInfo, and toString prints both, embedding
 * the license's own toString output or "null" when unset. The nested ExVehicleLicense holds two
 * license-side strings and a plate number, each printed by its own toString. It is not the type of
 * the vehicleLicense field, which stays VehicleLicenseInfo.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class ExCardChangeVehicleInfo implements Serializable {
    public VehicleInfo.VehicleColor vehicleColor;
    public VehicleLicenseInfo vehicleLicense;

    @Override
    public String toString() {
        return "ExCardChangeVehicleInfo{" +
                "vehicleColor=" + vehicleColor +
                ", vehicleLicense=" + vehicleLicense +
                '}';
    }

    public static class ExVehicleLicense implements Serializable {
        public String vehicleLicenseSideA; // 行驶证正面
        public String vehicleLicenseSideB; // 行驶证反面
        public String licensePlateNumber; // 车牌号

        @Override
        public String toString() {
            return "ExVehicleLicense{" +
                    "vehicleLicenseSideA='" + vehicleLicenseSideA + '\'' +
                    ", vehicleLicenseSideB='" + vehicleLicenseSideB + '\'' +
                    ", licensePlateNumber='" + licensePlateNumber + '\'' +
                    '}';
        }
    }

}
