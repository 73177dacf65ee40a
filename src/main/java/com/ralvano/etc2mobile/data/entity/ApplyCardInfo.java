/*
 * A Serializable bundle of what is gathered for one card application: verification video, account
 * holder, a vehicle and a list of vehicles, extra info and a plate check result. The local video
 * path is marked JsonIgnore, so Jackson leaves it out of JSON while the other public fields are
 * mapped.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

public class ApplyCardInfo implements Serializable {

    ///////////////////////////////////////////////////////////////////////////
    // 成员变量
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 身份验证视频
     */
    public String identificationVideo;

    /**
     * 户主信息
     */
    public AccountHolderInfo accountHolderInfo;

    /**
     * 车辆信息
     */
    public VehicleInfo vehicleInfo;

    /**
     * Held next to the single vehicleInfo field; nothing here keeps the two consistent.
     */
    public List<VehicleInfo> vehicleInfoList;

    public GbossInfo gbossInfo;

    /**
     * 车辆校验
     */
    public PlateCheckResult plateCheckResult;

    /**
     * 本地识别视频
     */
    @JsonIgnore
    public String localIdentificationVideo;
}
