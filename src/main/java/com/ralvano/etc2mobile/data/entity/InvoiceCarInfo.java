/*
 * Bean for card and vehicle values: card number, version and expiry date, OBU number, engine
 * number, and plate colour and number. Every value is a String with a plain getter and setter, and
 * the class does not implement Serializable.
 */
package com.ralvano.etc2mobile.data.entity;

public class InvoiceCarInfo {

    /**
     * cardExpiredDate : string
     * cardNo : string
     * cardVersion : string
     * obuNo : string
     * vehicleEngineNumber : string
     * vehiclePlateColor : string
     * vehiclePlateNumber : string
     */

    private String cardExpiredDate;
    private String cardNo;
    private String cardVersion;
    private String obuNo;
    private String vehicleEngineNumber;
    /**
     * vehiclePlateColor is a String here, unlike the int vehPlateColor in
     * InstallActivationResponse, so an unset value reads as null rather than 0.
     */
    private String vehiclePlateColor;
    private String vehiclePlateNumber;

    public String getCardExpiredDate() {
        return cardExpiredDate;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardVersion() {
        return cardVersion;
    }

    public String getObuNo() {
        return obuNo;
    }

    public String getVehicleEngineNumber() {
        return vehicleEngineNumber;
    }

    public String getVehiclePlateColor() {
        return vehiclePlateColor;
    }

    public String getVehiclePlateNumber() {
        return vehiclePlateNumber;
    }

    /**
     * Setter parameters are capitalised while the fields are not; the this. qualifier is what
     * writes the field, so removing it would leave the parameter assigning to nothing.
     */
    public void setCardExpiredDate(String CardExpiredDate) {
        this.cardExpiredDate = CardExpiredDate;
    }

    public void setCardNo(String CardNo) {
        this.cardNo = CardNo;
    }

    public void setCardVersion(String CardVersion) {
        this.cardVersion = CardVersion;
    }

    public void setObuNo(String ObuNo) {
        this.obuNo = ObuNo;
    }

    public void setVehicleEngineNumber(String VehicleEngineNumber) {
        this.vehicleEngineNumber = VehicleEngineNumber;
    }

    public void setVehiclePlateColor(String VehiclePlateColor) {
        this.vehiclePlateColor = VehiclePlateColor;
    }

    public void setVehiclePlateNumber(String VehiclePlateNumber) {
        this.vehiclePlateNumber = VehiclePlateNumber;
    }
}
