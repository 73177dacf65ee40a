/*
 * Holds the home-screen functions a user picked for one city type. Plain setters and getters let
 * it be filled and then read back.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The home functions a user chose for a city, as saved on the server.
 */
public class SaveIconInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String gid;
    private String cityType;
    /**
     * Stored as given, so a later change to the caller's list also changes what this object holds.
     */
    private List<FunctionModel> functionList;

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setCityType(String cityType) {
        this.cityType = cityType;
    }

    public void setFunctionList(List<FunctionModel> functionList) {
        this.functionList = functionList;
    }

    public String getGid() {
        return gid;
    }

    public String getCityType() {
        return cityType;
    }

    public List<FunctionModel> getFunctionList() {
        return functionList;
    }
}
