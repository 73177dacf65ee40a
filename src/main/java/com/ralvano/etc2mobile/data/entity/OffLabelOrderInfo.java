/*
 * Order for taking a label off, holding phone, label and card numbers, a selection flag and
 * vehicle details.
 */
package com.ralvano.etc2mobile.data.entity;

public class OffLabelOrderInfo extends OrderInfo {
    public String phone;
    public String labelNo;
    public String cardNo;
    public boolean isSelected;

    public VehicleInfo vehicleInfo;

    /**
     * Fixes the inherited orderType to OFF_LABEL.
     */
    public OffLabelOrderInfo() {
        orderType = OrderType.OFF_LABEL;
    }

    /**
     * Leaves isSelected out of the printed text.
     */
    @Override
    public String toString() {
        return "OffLabelOrderInfo{" +
                "phone='" + phone + '\'' +
                ", labelNo='" + labelNo + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", vehicleInfo=" + vehicleInfo +
                '}';
    }
}
