/*
 * Stand-in for the Baidu map and location SDK, which no package registry serves: only the members
 * this app calls. The map draws nothing; it keeps its overlays and state so the code runs.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public final class InfoWindow {

    final View view;
    final LatLng position;
    final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }
}
