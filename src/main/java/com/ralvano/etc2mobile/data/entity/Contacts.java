package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * A city found by the city search: the name shown and the city it stands for.
 */
public class Contacts implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String name;
    private final CityModel city;

    public Contacts(String name, CityModel city) {
        this.name = name;
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public CityModel getCity() {
        return city;
    }
}
