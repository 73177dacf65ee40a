/*
 * Holds the parks list of ParkInfo entries, which may be null when not set.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ParkListInfo implements Serializable{
    public ArrayList<ParkInfo> parks;
}
