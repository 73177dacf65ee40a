/*
 * Stand-in for the Baidu map and location SDK, which no package registry serves: only the members
 * this app calls.
 * A small table of cities and their centres (BD-09) stands in for the SDK's geocoding service.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public final class CityTable {

    private static final Object[][] CITIES = {
            {"北京", 39.915, 116.404}, {"天津", 39.125, 117.190}, {"石家庄", 38.048, 114.522},
            {"保定", 38.874, 115.464}, {"唐山", 39.636, 118.180}, {"廊坊", 39.538, 116.684},
            {"秦皇岛", 39.935, 119.600}, {"邯郸", 36.625, 114.539}, {"张家口", 40.824, 114.887},
            {"承德", 40.952, 117.963}, {"沧州", 38.304, 116.838}, {"衡水", 37.739, 115.686},
            {"邢台", 37.069, 114.504}, {"上海", 31.230, 121.473}, {"广州", 23.129, 113.264},
    };

    private CityTable() {
    }

    /** The centre of the first city whose name the text contains, or null. */
    public static LatLng locate(String text) {
        if (text != null) {
            for (Object[] city : CITIES) {
                if (text.contains((String) city[0])) {
                    return new LatLng((Double) city[1], (Double) city[2]);
                }
            }
        }
        return null;
    }

    /** The name of the city whose centre lies nearest to the point. */
    public static String nearest(double latitude, double longitude) {
        String best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Object[] city : CITIES) {
            double dLat = (Double) city[1] - latitude, dLng = (Double) city[2] - longitude;
            double distance = dLat * dLat + dLng * dLng;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = (String) city[0];
            }
        }
        return best;
    }
}
