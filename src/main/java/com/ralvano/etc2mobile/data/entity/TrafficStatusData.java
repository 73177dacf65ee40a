package com.ralvano.etc2mobile.data.entity;

import java.util.ArrayList;

/**
 * Extends PageInfo and implements TravelServiceData, holding the event list in content. toString
 * prints only that list, not any inherited fields.
 */
public class TrafficStatusData extends PageInfo implements TravelServiceData {
    public ArrayList<TrafficStatusInfo> content;

    @Override
    public String toString() {
        return "TrafficStatusData{" +
                "content=" + content +
                '}';
    }
}
