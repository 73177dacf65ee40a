/*
 * A city name with its district list, as the address picker reads it.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A city of the address picker with its districts.
 */
public class CityModel2 implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    /**
     * Starts empty for the no-argument constructor; the other constructor stores the given list as
     * it is, null included.
     */
    private List<DistrictModel> districtList = new ArrayList<>();

    public CityModel2() {
    }

    public CityModel2(String name, List<DistrictModel> districtList) {
        this.name = name;
        this.districtList = districtList;
    }

    public String getName() {
        return name;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }
}
