/*
 * Named place with longitude and latitude kept as strings; ParkListInfo holds a list of these.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class ParkInfo implements Serializable {
    public String longitude;
    public String latitude;
    public String name;
}
