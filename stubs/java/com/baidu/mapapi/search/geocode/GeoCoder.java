/*
 * Stand-in for the Baidu map and location SDK, which no package registry serves: only the members
 * this app calls.
 * Geocodes from a small table of cities (CityTable): the address, else the city, gives the point.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityTable;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        LatLng location = CityTable.locate(option.address);
        if (location == null) {
            location = CityTable.locate(option.city);
        }
        if (listener != null) {
            listener.onGetGeoCodeResult(new GeoCodeResult(location));
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
