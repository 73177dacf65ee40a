/*
 * Serializable vehicle record whose type and plate color are enums, each constant carrying a
 * display label in a public name field, alongside a nested license object.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class VehicleInfo implements Serializable {
    // 是否车主
    public boolean carOwner;
    // 品牌code
    public String brandCode;

    /**
     * A free-text color kept alongside the vehicleColor enum; nothing here keeps the two
     * consistent.
     */
    public String color;
    // 车辆类型
    public VehicleType vehicleType;
    // 车辆颜色
    public VehicleColor vehicleColor;

    // 车辆图片
    public String vehicleImage;

    // 车辆行驶证
    public VehicleLicenseInfo vehicleLicense;

    // 车辆类型
    public static enum VehicleType {
        TRUCK("货车"),
        PASSENGER_CAR("客车"),
        SPECIALWORK_CAR("专项作业车");
        /**
         * Set once by the constructor and read as, for example, VehicleType.TRUCK.name, which is
         * separate from Enum.name() returning the constant name.
         */
        public String name;

        VehicleType(String name) {
            this.name = name;
        }
    }

    // 车牌颜色
    public static enum VehicleColor {
        /**
         * Seven plate colors; valueOf and Java serialization use the constant names, not these
         * labels.
         */
        BLUE("蓝色"), YELLOW("黄色"), BLACK("黑色"), WHITE("白色"), GREENWHITE("渐变绿"), GREENYELLOW("绿黄"), GREEN("绿色");
        public String name;

        VehicleColor(String name) {
            this.name = name;
        }
    }

}
