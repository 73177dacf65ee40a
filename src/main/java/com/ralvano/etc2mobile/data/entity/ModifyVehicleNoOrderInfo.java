/*
 * Order for changing a vehicle's plate number, carrying card, contact, vehicle, plate check and
 * failure details.
 */
package com.ralvano.etc2mobile.data.entity;

public class ModifyVehicleNoOrderInfo extends OrderInfo {
    public String cardNo;
    public String phone;
    public String userName;

    public VehicleInfo vehicleInfo;
    public GbossInfo gbossInfo;
    public PlateCheckResult plateCheckResult;
    public String reasonOfFailure;

    /**
     * Fixes the inherited orderType to MODIFY_VEHICLE_NO for every instance.
     */
    public ModifyVehicleNoOrderInfo() {
        orderType = OrderType.MODIFY_VEHICLE_NO;
    }

    /**
     * Omits cardNo, phone and userName, so the printed text shows no card or contact data for this
     * order.
     */
    @Override
    public String toString() {
        return "ModifyVehicleNoOrderInfo{" +
                "vehicleInfo=" + vehicleInfo +
                ", gbossInfo=" + gbossInfo +
                ", plateCheckResult=" + plateCheckResult +
                ", reasonOfFailure='" + reasonOfFailure + '\'' +
                '}';
    }
}
