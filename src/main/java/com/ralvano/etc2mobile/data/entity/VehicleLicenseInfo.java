package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * 车辆行驶证类
 */
public class VehicleLicenseInfo implements Serializable {
    /**
     * 行驶证正面信息
     */
    public String vehicleLicenseSideA;
    /**
     * 行驶证背面信息
     */
    public String vehicleLicenseSideB;
    /**
     * 使用性质
     */
    public String useType;
    /**
     * 注册时间
     */
    public String registerDate;
    /**
     * 车辆长度
     */
    public String vehLength;
    /**
     * 车辆核定载人数
     */
    public String vehLimitManned;
    /**
     * 车辆事业体
     */
    public OwnerType vehicleOwnerType;
    /**
     * 品牌型号
     */
    public String typeOfVehicle;

    /**
     * 车辆所有者
     */
    public String vehicleOwner;
    /**
     * 所有人地址
     */
    public String addressOfOwner;
    /**
     * 优先车辆类别
     */
    public String carType;
    /**
     * 车牌号
     */
    public String licensePlateNumber;
    /**
     * 发证时间
     */
    public String issueDate;
    /**
     * 发动机号
     */
    public String engineNo;
    /**
     * 车辆核定载人数或车辆载质量
     */
    public ApprovedCapacity approvedCapacity;
    public String vin;
    /**
     * 是否修改过车牌号
     */
    public boolean modifyPlateNumber;

    /**
     * 车辆所有者类别: 个人或单位
     */
    public enum OwnerType {
        PERSONAL, ENTERPRISE
    }

    /**
     * 车辆核定载人数或车辆载质量
     * <p>
     * 0:UNKNOWN
     * 1:SEAT7
     * 2:SEAT19
     * 3:SEAT39
     * 4:SEAT40
     * 5:LOAD2
     * 6:LOAD5
     * 7:LOAD10
     * 8:LOAD15
     * 9:LOADE
     * 10:LOADWITHOUTTAG
     */
    public enum ApprovedCapacity {
        /**
         * The numbers in the list above equal ordinal(): LOAD2 is 5 and LOADWITHOUTTAG is 10. Add
         * constants only at the end; inserting one before LOAD2 would move LOAD2 to 6 and shift
         * every later value.
         */
        UNKNOWN, SEAT7, SEAT19, SEAT39, SEAT40, LOAD2, LOAD5, LOAD10, LOAD15, LOADE,LOADWITHOUTTAG
    }
}
