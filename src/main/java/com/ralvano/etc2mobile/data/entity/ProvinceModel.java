/*
 * Pairs a province name with its list of cities for an address picker.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A province of the address picker with its cities.
 */
public class ProvinceModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    /**
     * Starts empty, so a default-built province returns a list and not null; the two-argument
     * constructor stores the given list instead, even a null one.
     */
    private List<CityModel2> cityList = new ArrayList<>();

    public ProvinceModel() {
    }

    public ProvinceModel(String name, List<CityModel2> cityList) {
        this.name = name;
        this.cityList = cityList;
    }

    public String getName() {
        return name;
    }

    public List<CityModel2> getCityList() {
        return cityList;
    }
}
