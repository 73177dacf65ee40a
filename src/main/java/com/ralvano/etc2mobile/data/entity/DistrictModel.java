/*
 * Holds one district name, which nothing can change after construction because there is no setter.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * A district of the address picker.
 */
public class DistrictModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;

    public DistrictModel() {
    }

    public DistrictModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
